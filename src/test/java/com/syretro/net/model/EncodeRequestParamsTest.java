/*
 * Puts a value with multibyte characters, a pipe, JSON quotes, a newline and a 100-character run
 * into EncodeRequestParams, then checks that the text after the first '=' of toString() decodes
 * back to that exact value.
 */
package com.syretro.net.model;

import static org.junit.Assert.assertEquals;

import com.syretro.net.network.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A value put into EncodeRequestParams is what HttpUtils.base64Decode reads back. */
@RunWith(RobolectricTestRunner.class)
public class EncodeRequestParamsTest {
    @Test
    public void encodedValueDecodesToTheOriginal() {
        String value = "客厅空调|{\"vc2DevName\":\"灯\"}\n" + "x".repeat(100);
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("vc2DevName", value);
        String pair = params.toString();
        String encoded = pair.substring(pair.indexOf('=') + 1);
        assertEquals(value, HttpUtils.base64Decode(encoded));
    }
}
