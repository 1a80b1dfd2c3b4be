package com.base.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * TEMP for issue 5: only the member the database layer calls. Issue 4 brings the real class; this
 * commit is dropped at merge.
 */
public class AbDateUtil {

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format).format(new Date(milliseconds));
    }
}
