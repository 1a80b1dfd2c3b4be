package com.base.share_data;

import com.base.share_data.share_msg.ShareDataDb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that every screen shares in memory, by key: "1" is the one User of the app.
 */
public class ShareSparse {
    public static final String USER = "1";
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    /** Loads the saved User, or a new one, as the shared instance; the Application calls it at start. */
    public static void init() {
        // Returns null for a key never stored, including USER before init has run, so a caller
        // casting to User depends on init running first.
        values.put(USER, ShareDataDb.getInstance().queryUser());
    }

    public static Object getValueBy(String key) {
        return values.get(key);
    }
}
