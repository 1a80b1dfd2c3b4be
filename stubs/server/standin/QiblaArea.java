package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server, Qibla tab: the compass skins ({@code kaabas}), each with its dial and needle image served as a
 * placeholder file under files/qibla/. Addresses come from TodayArea's geocoding routes.
 */
final class QiblaArea {
    QiblaArea(StandInServer server) {
        JSONObject seed = server.seed("qibla");
        server.files("files/qibla/");
        server.route("GET", "kaabas", call -> {
            JSONArray skins = new JSONArray();
            for (Object item : seed.getJSONArray("kaabas")) {
                JSONObject skin = new JSONObject(new java.util.LinkedHashMap<>((JSONObject) item));
                skin.put("pathBg", server.url() + skin.getString("pathBg"));
                skin.put("pathPointer", server.url() + skin.getString("pathPointer"));
                skins.add(skin);
            }
            return skins;
        });
    }
}
