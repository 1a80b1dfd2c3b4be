package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.stream.Collectors;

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
        server.route("GET", "trans_clifford_text", call -> withUrls(server, inLanguage(cards.getJSONArray("trans_clifford_text"),
                call.query("lang_type"))));
        server.files("cards/");
    }

    /** The card texts of that language, or of the app's fallback language, ar_IL, when it has none. */
    private static JSONArray inLanguage(JSONArray texts, String language) {
        JSONArray found = texts.stream().filter(text -> ((JSONObject) text).getString("lang_type").equals(language))
                .collect(Collectors.toCollection(JSONArray::new));
        return found.isEmpty() && !"ar_IL".equals(language) ? inLanguage(texts, "ar_IL") : found;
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
