package com.base.library.utils;

public class AbStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
