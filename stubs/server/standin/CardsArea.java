package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server, greeting cards (data/cards.json): {@code GET greetingcard_wallpaper} the card backgrounds,
 * {@code GET gif_greeting_card} the GIFs, {@code GET trans_clifford_text?lang_type=} the card texts in that language
 * (ar_IL's for a language with none).
 * The seed names its files by path; replies give them as URLs on this server, which serves them under cards/.
 */
final class CardsArea {
    CardsArea(StandInServer server) {
        JSONObject cards = server.seed("cards");
        server.route("GET", "greetingcard_wallpaper", call -> withUrls(server, cards.getJSONArray("greetingcard_wallpaper")));
        server.route("GET", "gif_greeting_card", call -> withUrls(server, cards.getJSONArray("gif_greeting_card")));
        server.route("GET", "trans_clifford_text", call -> withUrls(server, StandInServer.ofLanguage(cards.getJSONArray("trans_clifford_text"),
                call.query("lang_type"))));
        server.files("cards/");
    }

    /** Copies of the records with every file path ("cards/...") made a URL on this server. */
    private static JSONArray withUrls(StandInServer server, JSONArray records) {
        JSONArray replies = new JSONArray();
        for (Object record : records) {
            JSONObject reply = new JSONObject();
            ((JSONObject) record).forEach((key, value) -> reply.put(key,
                    value instanceof String && ((String) value).startsWith("cards/") ? server.url() + value : value));
            replies.add(reply);
        }
        return replies;
    }
}
