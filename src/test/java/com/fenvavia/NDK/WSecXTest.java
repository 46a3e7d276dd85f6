/*
 * Starts the activity, which makes a key pair through the native library and logs the number of
 * parts under tag "ret" and each part's size under tag "xxx". The test then asks for a 1024-bit
 * pair itself and checks the first three parts really form an RSA key.
 */
package com.fenvavia.NDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The activity opens and logs the sizes of the eight parts of an RSA key pair made by the native
 * library, not the parts themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class WSecXTest {
    @Test
    public void opensAndLogsTheSizesOfTheEightPartsOfA1024BitKeyPair() {
        Robolectric.buildActivity(WSecX.class).setup();
        assertEquals("8", ShadowLog.getLogsForTag("ret").get(0).msg);
        List<ShadowLog.LogItem> sizes = ShadowLog.getLogsForTag("xxx");
        assertEquals(8, sizes.size());
        for (ShadowLog.LogItem size : sizes) {
            assertTrue(size.msg, size.msg.matches("\\d+"));
        }
        byte[][] parts = WSecX.genRSAKeyPair(1024);
        // Each part is read as an unsigned big-endian number (signum 1), so a leading byte of 0x80
        // or more is not taken as negative.
        BigInteger n = new BigInteger(1, parts[0]), e = new BigInteger(1, parts[1]),
                d = new BigInteger(1, parts[2]);
        assertEquals(1024, n.bitLength());
        BigInteger m = BigInteger.valueOf(123456789);
        // Raising m to e and then to d, both mod n, must give m back, which holds only if e and d
        // belong together for n.
        assertEquals(m, m.modPow(e, n).modPow(d, n));
    }
}
