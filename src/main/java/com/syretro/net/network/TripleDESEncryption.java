/*
 * The constructor turns the key string into a fixed 24-byte Triple DES key. encrypt and decrypt
 * both go through run(), which builds a fresh Cipher on every call, so no cipher state carries
 * over between calls.
 */
package com.syretro.net.network;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Long-connection payload cipher: DESede/ECB/PKCS5Padding keyed by the first 24 bytes of the key
 * string's UTF-8 (msgId + timestamp + timestamp).
 */
public class TripleDESEncryption {
    private final SecretKeySpec key;

    public TripleDESEncryption(String keyString) throws UnsupportedEncodingException {
        // Shorter key strings leave the rest of the 24 bytes at zero, and longer ones are cut at
        // 24. For example, a 20-byte string gets four trailing zero bytes.
        byte[] keyBytes = new byte[24];
        byte[] raw = keyString.getBytes("UTF-8");
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 24));
        key = new SecretKeySpec(keyBytes, "DESede");
    }

    public byte[] encrypt(String text, String charset) throws UnsupportedEncodingException {
        return run(Cipher.ENCRYPT_MODE, text.getBytes(charset));
    }

    public String decrypt(byte[] data, String charset) throws UnsupportedEncodingException {
        return new String(run(Cipher.DECRYPT_MODE, data), charset);
    }

    private byte[] run(int mode, byte[] data) {
        try {
            // With PKCS5 padding, the ciphertext is always a multiple of 8 bytes. For example, 5
            // bytes of text encrypt to 8 bytes, and exactly 8 bytes encrypt to 16.
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Cipher errors, such as bad padding from a wrong key, become unchecked. That way
            // callers only handle UnsupportedEncodingException.
            throw new IllegalStateException(e);
        }
    }
}
