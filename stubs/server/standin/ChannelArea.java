package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in server, video channel (data/channel.json): {@code GET video/videos/?limit=&offset=&ordering=} pages the
 * videos, "recommend" the recommended ones in their seeded order, "popular" all of them by watch count, most watched
 * first; {@code POST video/{videoId}/watch/} counts a watch of that video and answers its new count. The videos,
 * thumbnails and avatars are placeholder files under video/files/ on this server.
 */
final class ChannelArea {
    private static final String FILES = "video/files/";

    ChannelArea(StandInServer server) {
        List<JSONObject> videos = server.seed("channel").getJSONArray("videos").toJavaList(JSONObject.class);
        for (JSONObject video : videos) {
            video.put("video_url", server.url() + FILES + video.getString("video_url"));
            video.put("video_thumbnail", server.url() + FILES + video.getString("video_thumbnail"));
            for (JSONObject author : video.getJSONArray("author").toJavaList(JSONObject.class))
                author.put("avatar", server.url() + FILES + author.getString("avatar"));
        }
        server.files(FILES);
        server.route("GET", "video/videos/", call -> {
            Stream<JSONObject> listed = videos.stream();
            if ("recommend".equals(call.query("ordering"))) listed = listed.filter(video -> video.getBooleanValue("recommend"));
            if ("popular".equals(call.query("ordering")))
                listed = listed.sorted(Comparator.comparingInt((JSONObject video) -> video.getIntValue("watch")).reversed());
            return listed.skip(number(call.query("offset"), 0)).limit(number(call.query("limit"), 20)).collect(Collectors.toList());
        });
        server.route("POST", "video/{videoId}/watch/", call -> {
            for (JSONObject video : videos) {
                if (!video.getString("id").equals(call.param("videoId"))) continue;
                video.put("watch", video.getIntValue("watch") + 1);
                return Collections.singletonMap("watch", video.getIntValue("watch"));
            }
            return null;
        });
    }

    private static int number(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
