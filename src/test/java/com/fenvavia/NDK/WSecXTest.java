package com.fenvavia.NDK;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The activity opens and logs the eight parts of an RSA key pair made by the native library. */
@RunWith(RobolectricTestRunner.class)
public class WSecXTest {
    @Test
    public void opensAndLogsTheEightPartsOfA1024BitKeyPair() {
        Robolectric.buildActivity(WSecX.class).setup();
        List<BigInteger> parts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("xxx")) {
            parts.add(new BigInteger(item.msg, 16));
        }
        assertEquals("8", ShadowLog.getLogsForTag("ret").get(0).msg);
        assertEquals(8, parts.size());
        BigInteger n = parts.get(0), e = parts.get(1), d = parts.get(2), p = parts.get(3), q = parts.get(4);
        assertEquals(1024, n.bitLength());
        assertEquals(n, p.multiply(q));
        BigInteger m = BigInteger.valueOf(123456789);
        assertEquals(m, m.modPow(e, n).modPow(d, n));
    }
}
