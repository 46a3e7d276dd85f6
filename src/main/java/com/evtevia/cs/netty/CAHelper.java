/*
 * Creates, stores and uses the client's keys for the payment channel. getInstance builds one
 * shared instance from the application context. The constructor loads the Base64 public key and
 * DESede key from private preferences; if either is missing, it generates both and saves them.
 * getPublicKey and getDesKey feed the obtain-CA request, and getKeyId derives the id the server
 * files the key under. loginEncrypt and loginDecrypt wrap request fields and unwrap reply frames
 * with the stored DESede key, both through the shared cipher helper.
 */
package com.evtevia.cs.netty;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * The client's CA keys for the payment channel: an RSA key pair whose public half is sent with a
 * DESede session key in the obtain-CA request (070052), and the DESede cipher that protects the
 * fields of every other request and reply; each request names its key by getKeyId. The keys are
 * made once and kept in the app's private preferences.
 */
public class CAHelper {
    private static CAHelper instance;
    private String publicKey;
    private String desKey;

    private CAHelper(Context context) {
        // With a null context nothing is read or saved, so fresh keys are generated and live only
        // in this instance.
        SharedPreferences prefs = context == null ? null
                : context.getSharedPreferences("syretro_ca", Context.MODE_PRIVATE);
        publicKey = prefs == null ? null : prefs.getString("publicKey", null);
        desKey = prefs == null ? null : prefs.getString("desKey", null);
        // Both keys are regenerated together when either is absent, because the key id comes from
        // the public key and names the DES key; keeping one old key and one new key would break
        // that link.
        if (publicKey == null || desKey == null) {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                rsa.initialize(1024);
                KeyPair pair = rsa.generateKeyPair();
                // NO_WRAP keeps the Base64 text on one line, with no line breaks to disturb the
                // stored value or a request field.
                publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
                desKey = Base64.encodeToString(KeyGenerator.getInstance("DESede").generateKey().getEncoded(),
                        Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (prefs != null) {
                // commit writes synchronously, so the keys are saved before the constructor
                // returns.
                prefs.edit().putString("publicKey", publicKey).putString("desKey", desKey).commit();
            }
        }
    }

    /**
     * synchronized so two threads can't each build an instance and generate different keys.
     */
    public static synchronized CAHelper getInstance() {
        if (instance == null) {
            instance = new CAHelper(com.syretro.net.SyreTroNetDataApplication.context);
        }
        return instance;
    }

    /** Base64 of the X.509 public key, for ObtainCARequestEnity. */
    public String getPublicKey() {
        return publicKey;
    }

    /** Base64 of the DESede session key, for ObtainCARequestEnity. */
    public String getDesKey() {
        return desKey;
    }

    /**
     * The id the server files the DES key under at obtain-CA: hex SHA-1 of the Base64 public key.
     */
    public String getKeyId() {
        try {
            StringBuilder id = new StringBuilder();
            // The digest covers the UTF-8 bytes of the Base64 text, not the raw key bytes; each of
            // the 20 SHA-1 bytes becomes two lowercase hex digits, giving a 40-character id, e.g.
            // byte 0x0a appends "0a".
            for (byte b : MessageDigest.getInstance("SHA-1").digest(publicKey.getBytes(StandardCharsets.UTF_8))) {
                id.append(String.format("%02x", b));
            }
            return id.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "f1|f2|…|" → "|" + key id + "|" + Base64(DESede(UTF-8 fields)) + "|". */
    public String loginEncrypt(Context context, String fields) {
        return "|" + getKeyId() + "|" + Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE,
                fields.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP) + "|";
    }

    /** "NNNNN" + "|" + Base64(DESede(fields)) + "|" → "NNNNN" + fields, the length prefix kept. */
    public String loginDecrypt(Context context, String frame) {
        // Skips the 5-character prefix, then drops every '|' so only the Base64 cipher text
        // remains, e.g. "00032|xyz=|" gives body "xyz="; a frame shorter than 5 characters throws.
        String body = frame.substring(5).replace("|", "").trim();
        // The prefix is copied back unchanged, so the result carries the frame's original length
        // digits rather than the length of the decrypted text.
        return frame.substring(0, 5) + new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(body, Base64.DEFAULT)),
                StandardCharsets.UTF_8);
    }

    private byte[] cipher(int mode, byte[] data) {
        try {
            // A new Cipher is made per call because a Cipher holds state between init and doFinal;
            // PKCS5 padding grows input to a multiple of 8 bytes, e.g. 13 bytes encrypt to 16.
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Base64.decode(desKey, Base64.DEFAULT), "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any crypto failure, such as bad padding when decrypting with a different key,
            // reaches the caller as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
