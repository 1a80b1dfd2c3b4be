package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server, tasbih and the 99 names: {@code GET daily_proverb?lang_type=&count=} answers the first
 * count phrases of that language, {@code GET celebrities?lang_type=} the names of that language, each with
 * the address of its picture under celebrities/images/ on this server (data/tasbih.json). A language with
 * no data gets the app's fallback language, ar_IL.
 */
final class TasbihArea {
    private static final String FALLBACK = "ar_IL";

    TasbihArea(StandInServer server) {
        JSONObject seed = server.seed("tasbih");
        JSONObject proverbs = seed.getJSONObject("daily_proverb");
        JSONObject names = seed.getJSONObject("celebrities");
        server.route("GET", "daily_proverb", call -> {
            JSONArray all = inLanguage(proverbs, call.query("lang_type"));
            int count = Math.min(Integer.parseInt(call.query("count")), all.size());
            return all.subList(0, count);
        });
        server.route("GET", "celebrities", call -> {
            JSONArray all = inLanguage(names, call.query("lang_type"));
            for (int i = 0; i < all.size(); i++) {
                all.getJSONObject(i).put("imgUrl", server.url() + "celebrities/images/" + (i + 1) + ".png");
            }
            return all;
        });
        server.files("celebrities/images/");
    }

    private static JSONArray inLanguage(JSONObject byLanguage, String language) {
        JSONArray list = byLanguage.getJSONArray(language == null ? FALLBACK : language);
        return list != null ? list : byLanguage.getJSONArray(FALLBACK);
    }
}
