package com.quavinor.kan.library.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The encoding of values kept in ACache: Base64 of their UTF-8 bytes.
 */
public class EncodeUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * @return the decoded value, or null when str is not Base64
     */
    public static String decode(String str) {
        try {
            return new String(Base64.decode(str, Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
