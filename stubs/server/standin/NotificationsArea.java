package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in server, notifications: {@code GET message/message/notice} answers the user's notices (comments on
 * their azkar, system news), {@code GET message/message/system_notice} the system notices, each newest first
 * with its read flag (status 2 unread, 1 read); {@code PUT message/message/notice/{id}} marks that notice read
 * and answers it. Seeded from data/notifications.json; the read flags change in memory for this started server.
 */
public final class NotificationsArea {
    private static final Map<StandInServer, NotificationsArea> STARTED = Collections.synchronizedMap(new WeakHashMap<>());

    public final JSONArray notices;
    public final JSONArray systemNotices;

    NotificationsArea(StandInServer server) {
        JSONObject seed = server.seed("notifications");
        notices = seed.getJSONArray("notice");
        systemNotices = seed.getJSONArray("system_notice");
        for (Object notice : notices) {
            ((JSONObject) notice).put("avatar", server.url() + ((JSONObject) notice).getString("avatar"));
        }
        server.files("message/files/");
        STARTED.put(server, this);

        server.route("GET", "message/message/notice", call -> newestFirst(notices));
        server.route("GET", "message/message/system_notice", call -> newestFirst(systemNotices));
        server.route("PUT", "message/message/notice/{id}", call -> {
            for (Object notice : notices) {
                if (call.param("id").equals(((JSONObject) notice).getString("id"))) return ((JSONObject) notice).fluentPut("status", 1);
            }
            return null;
        });
    }

    /** The state of the notifications area of a started server. */
    public static NotificationsArea of(StandInServer server) {
        return STARTED.get(server);
    }

    private static JSONArray newestFirst(JSONArray list) {
        JSONArray sorted = new JSONArray(new ArrayList<>(list));
        sorted.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("create_date"), ((JSONObject) a).getLongValue("create_date")));
        return sorted;
    }
}
