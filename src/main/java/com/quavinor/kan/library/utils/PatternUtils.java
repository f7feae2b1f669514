package com.quavinor.kan.library.utils;

/**
 * Picks characters of a kind out of a string.
 */
public class PatternUtils {

    /**
     * @return the Chinese characters (CJK unified ideographs U+4E00..U+9FA5) of str, in order;
     *         "" for null
     */
    public static String getChineseChars(String str) {
        StringBuilder chars = new StringBuilder();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c >= '\u4e00' && c <= '\u9fa5') {
                    chars.append(c);
                }
            }
        }
        return chars.toString();
    }
}
