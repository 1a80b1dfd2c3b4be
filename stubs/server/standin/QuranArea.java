package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server, Quran tab (data/quran.json): {@code GET languages} (the transliteration, translation and
 * reciter lists), {@code GET quran?mp3_lang=&phonetic_lang=&translation_lang=&local_lang=} (every chapter with its
 * verses in the requested transliteration and translation and with the requested reciter's mp3 urls; an unknown
 * code is 404, an empty one gives empty text), {@code GET quran_background}, {@code GET tajweed_rules.json}, and
 * the placeholder files behind the urls: icons, backgrounds and verse mp3s.
 */
final class QuranArea {
    private final StandInServer server;
    private final JSONObject seed;

    QuranArea(StandInServer server) {
        this.server = server;
        this.seed = server.seed("quran");
        server.route("GET", "languages", call -> languages());
        server.route("GET", "quran", call -> book(call.query("mp3_lang"), call.query("phonetic_lang"),
                call.query("translation_lang"), call.query("local_lang")));
        server.route("GET", "quran_background", call -> {
            List<JSONObject> backgrounds = new ArrayList<>();
            for (Object name : seed.getJSONArray("backgrounds"))
                backgrounds.add(new JSONObject().fluentPut("path", server.url() + "quran/backgrounds/" + name));
            return backgrounds;
        });
        server.route("GET", "tajweed_rules.json", call -> seed.getJSONArray("tajweed_rules"));
        server.files("quran/icons/");
        server.files("quran/backgrounds/");
        server.files("quran/mp3/");
    }

    private JSONObject languages() {
        JSONObject languages = (JSONObject) seed.getJSONObject("languages").clone();
        for (String list : languages.keySet()) {
            JSONArray withIcons = new JSONArray();
            for (Object language : languages.getJSONArray(list)) {
                JSONObject copy = (JSONObject) ((JSONObject) language).clone();
                withIcons.add(copy.fluentPut("icon", server.url() + "quran/icons/" + copy.getString("lang_code") + ".png"));
            }
            languages.put(list, withIcons);
        }
        return languages;
    }

    private boolean known(String list, String code) {
        if (code == null) return false;
        if (code.isEmpty()) return true;
        for (Object language : seed.getJSONObject("languages").getJSONArray(list))
            if (code.equals(((JSONObject) language).getString("lang_code"))) return true;
        return false;
    }

    /** A verse's line in that transliteration or translation, "" for no code. */
    private static String line(JSONObject sura, String field, String code, int verse) {
        return code.isEmpty() ? "" : sura.getJSONObject(field).getJSONArray(code).getString(verse);
    }

    private JSONObject book(String mp3, String phonetic, String translation, String local) {
        if (!known("mp3_lang", mp3) || !known("phonetic_lang", phonetic) || !known("translation_lang", translation))
            return null;
        String key = mp3 + "|" + phonetic + "|" + translation;
        JSONArray suras = new JSONArray();
        for (Object item : seed.getJSONArray("suras")) {
            JSONObject sura = (JSONObject) item;
            int number = sura.getIntValue("number");
            JSONArray text = sura.getJSONArray("ayas");
            JSONArray ayas = new JSONArray();
            for (int i = 0; i < text.size(); i++) {
                String aya = String.valueOf(i + 1);
                ayas.add(new JSONObject()
                        .fluentPut("uuid", key + "|" + number + "|" + aya)
                        .fluentPut("sura_title", sura.getString("title"))
                        .fluentPut("sura_number", number)
                        .fluentPut("aya_number", aya)
                        .fluentPut("quran", text.getString(i))
                        .fluentPut("quran_indopak", text.getString(i))
                        .fluentPut("phonetic", line(sura, "phonetic", phonetic, i))
                        .fluentPut("translation", line(sura, "translation", translation, i))
                        .fluentPut("mp3", mp3.isEmpty() ? "" : server.url() + "quran/mp3/" + mp3 + "/" + number + "_" + aya + ".mp3"));
            }
            suras.add(new JSONObject()
                    .fluentPut("display_id", (local == null || local.isEmpty() ? "en" : local) + "_" + number)
                    .fluentPut("title", sura.getString("title"))
                    .fluentPut("translate_title", sura.getString("translate_title"))
                    .fluentPut("arabic_title", sura.getString("arabic_title"))
                    .fluentPut("number", number)
                    .fluentPut("count", text.size())
                    .fluentPut("ayas", ayas));
        }
        return new JSONObject().fluentPut("suras", suras);
    }
}
