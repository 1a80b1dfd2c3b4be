package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in server, Today tab: the home recommendations (paged by offset/limit, each item's instance as a JSON
 * string), the wallpapers, the alarm rings of a language (English when it has none) and the geocoding host's
 * {@code json}: by {@code latlng} the nearest seeded city, by {@code address} the city of that name, in the
 * geocoding reply's shape. Paths in the seed data are served as placeholder files under files/today/.
 */
final class TodayArea {
    private static final List<String> LINKS = Arrays.asList("avatar", "video_url", "video_thumbnail", "ad_url",
            "ad_img", "path", "remarkF", "urlPath");

    private final StandInServer server;

    TodayArea(StandInServer server) {
        this.server = server;
        JSONObject seed = server.seed("today");
        server.files("files/today/");
        server.route("GET", "homepage_recommend/recommend_show", call -> {
            List<Object> rows = seed.getJSONArray("recommends");
            int offset = Integer.parseInt(call.query("offset"));
            return rows.stream().skip(offset).limit(Integer.parseInt(call.query("limit"))).map(row -> {
                JSONObject recommend = (JSONObject) row;
                JSONArray data = new JSONArray();
                for (Object item : recommend.getJSONArray("data")) {
                    data.add(new JSONObject().fluentPut("instance", linked((JSONObject) item).toJSONString()));
                }
                return new JSONObject().fluentPut("type", recommend.get("type")).fluentPut("data", data);
            }).collect(Collectors.toList());
        });
        server.route("GET", "index_wallpapers", call -> linkedAll(seed.getJSONArray("wallpapers")));
        server.route("GET", "clock_mp3s", call -> {
            JSONObject rings = seed.getJSONObject("clock_mp3s");
            String language = String.valueOf(call.query("lang_code")).split("_")[0];
            return linkedAll(rings.getJSONArray(rings.containsKey(language) ? language : "en"));
        });
        server.route("GET", "maps/api/geocode/json", call -> {
            List<JSONObject> cities = seed.getJSONArray("cities").toJavaList(JSONObject.class);
            JSONArray results = new JSONArray();
            if (call.query("latlng") != null) {
                String[] latLng = call.query("latlng").split(",");
                double lat = Double.parseDouble(latLng[0]), lng = Double.parseDouble(latLng[1]);
                // Reverse lookup always gives the one nearest seeded city, however far away,
                // unlike Google's geocoder, which describes the place at that point.
                cities.stream().min(Comparator.comparingDouble(city -> distance(lat, lng, city)))
                        .ifPresent(city -> results.add(result(city)));
            } else {
                // Forward lookup only matches a seeded city name exactly, ignoring case, unlike
                // Google's geocoder, which parses free-form addresses.
                cities.stream().filter(city -> city.getString("name").equalsIgnoreCase(call.query("address").trim()))
                        .forEach(city -> results.add(result(city)));
            }
            return new JSONObject().fluentPut("results", results).fluentPut("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        });
    }

    /** One geocoding result for a seeded city: its locality and country, full name and position. */
    private static JSONObject result(JSONObject city) {
        JSONArray components = new JSONArray();
        components.add(component(city.getString("name"), city.getString("name"), "locality"));
        components.add(component(city.getString("country"), city.getString("code"), "country"));
        return new JSONObject().fluentPut("address_components", components)
                .fluentPut("formatted_address", city.getString("name") + ", " + city.getString("country"))
                .fluentPut("geometry", new JSONObject().fluentPut("location",
                        new JSONObject().fluentPut("lat", city.get("lat")).fluentPut("lng", city.get("lng"))));
    }

    private static JSONObject component(String longName, String shortName, String type) {
        return new JSONObject().fluentPut("long_name", longName).fluentPut("short_name", shortName)
                .fluentPut("types", Arrays.asList(type, "political"));
    }

    /** The great-circle angle between the point and the city, in radians. */
    private static double distance(double lat, double lng, JSONObject city) {
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(city.getDoubleValue("lat"));
        double dLng = Math.toRadians(city.getDoubleValue("lng") - lng);
        return Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
    }

    private JSONArray linkedAll(JSONArray items) {
        JSONArray linked = new JSONArray();
        for (Object item : items) linked.add(linked((JSONObject) item));
        return linked;
    }

    /** A copy of the item whose file paths are full URLs of this server. */
    private JSONObject linked(JSONObject item) {
        JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(item));
        for (String key : LINKS) if (copy.containsKey(key)) copy.put(key, server.url() + copy.getString(key));
        return copy;
    }
}
