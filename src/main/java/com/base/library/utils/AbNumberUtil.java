package com.base.library.utils;

public class AbNumberUtil {

    /**
     * Replaces the digits 0-9 with the Arabic-Indic digits ٠-٩; other characters stay.
     */
    public static String convertToNumber(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Each digit is offset from U+0660, e.g. '7' becomes '٧' (U+0667).
            builder.append(c >= '0' && c <= '9' ? (char) ('\u0660' + c - '0') : c);
        }
        return builder.toString();
    }
}
