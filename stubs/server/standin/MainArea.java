package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server, main screen: the update check, {@code GET version_info?os_type=} answers the version record
 * seeded for that os type (data/main.json).
 */
final class MainArea {
    MainArea(StandInServer server) {
        JSONObject versions = server.seed("main").getJSONObject("version_info");
        server.route("GET", "version_info", call -> versions.get(call.query("os_type")));
    }
}
