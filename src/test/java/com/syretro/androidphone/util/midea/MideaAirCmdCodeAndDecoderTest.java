/*
 * Decodes one air-conditioner status frame and checks its power, mode, set-temperature, wind and
 * sleep fields, then checks the separate static wind and mode lookups.
 */
package com.syretro.androidphone.util.midea;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MideaAirCmdCodeAndDecoderTest {

    @Test
    public void statusFrameIsRead() {
        String header = "AA23AC" + "00000000000000" + "02C00000"; // 14 bytes
        // on; cooling (010) at 24 °C (8 + 16); wind 60 (middle); sleep curve 2; then the 2 check bytes
        AirCmdDev dev = new MideaAirCmdCodeAndDecoder().decodeControlInCmd(new CmdControl(header + "01483C020000" + "ABCD"));
        // The five fields are joined with spaces so that one assertion shows every mismatch
        // together.
        assertEquals("01 2 24 3 02", dev.getOpenFlag() + " " + dev.getMode() + " " + dev.getSet_temp() + " "
                + dev.getWind() + " " + dev.getSleepType());
        assertEquals("1", MideaAirCmdCodeAndDecoder.getWind("66")); // auto
        // getModeTemp returns an array, and its first element is the mode in the app's numbering.
        assertEquals("3", MideaAirCmdCodeAndDecoder.getModeTemp("8A")[0]); // heating (100) reads as the app's 3
    }
}
