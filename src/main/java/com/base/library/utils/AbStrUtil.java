package com.base.library.utils;

import java.util.List;

public class AbStrUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A file-name-safe form of a URL: every character other than a letter, digit, '.', '-' or '_'
     * becomes '_'.
     */
    public static String http2String(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
