/*
 * Static helpers for signing requests. sign turns any string into a lowercase hex md5, encrypt
 * applies it to the device's ANDROID_ID, generateNonce draws random tokens, and toJson writes
 * request bodies with one shared Gson.
 */
package com.valrirel.money.util;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Request signing helpers: md5 digests, request nonces, the client id and JSON request bodies.
 */
public class SignUtil {

    /**
     * Content type for JSON request bodies.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final String NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * HTML escaping is off, so characters such as < > & = in values are written as they are
     * instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** md5 of the UTF-8 bytes as 32 lowercase hex digits, e.g. "abc" gives 900150983cd24fb0d6963f7d28e17f72. */
    public static String sign(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes UTF-8 bytes so the digest does not depend on the device's default charset.
            byte[] digest = md.digest(source.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two digits, high half first; & 0x0f drops the sign bits the
                // shift brings in, e.g. byte -1 (0xff) gives "ff".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client id sent at login: md5 of the device's ANDROID_ID. */
    public static String encrypt(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.valueOf turns a null id into "null" before hashing.
        return sign(String.valueOf(androidId));
    }

    /** A fresh random nonce of 16 letters and digits. */
    public static String generateNonce() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // Each character is drawn uniformly from the 62 in NONCE_CHARS.
            sb.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    /** The map as a JSON object, the body of the JSON requests. */
    public static String toJson(Map<String, ?> map) {
        return GSON.toJson(map);
    }
}
