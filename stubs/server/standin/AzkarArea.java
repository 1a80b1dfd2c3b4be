package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

/**
 * Stand-in server, azkar: the feed (new and top) with the official posts, a user's own posts, posting and
 * deleting, likes, shares and reads of posts, comments and replies with their likes, the ready-made replies
 * and report options of a language (ar_IL's for a language with none), and reports. Seeded from
 * data/azkar.json; everything changes in memory for this started server. Accounts are the sign-in stand-in's:
 * a user's id is the name; a name that is not among the seed's users is a new account with no avatar.
 */
public final class AzkarArea {
    private static final Map<StandInServer, AzkarArea> STARTED = Collections.synchronizedMap(new WeakHashMap<>());

    /** User posts (kind bless_blog), official posts (kind public_bless), comments and replies of both, reports. */
    public final JSONArray posts;
    public final JSONArray officials;
    public final JSONArray comments;
    public final JSONArray reports = new JSONArray();
    private final JSONArray replies;
    private final JSONArray reportOptions;
    /** Account by user id. */
    private final Map<String, JSONObject> users = new HashMap<>();
    private int nextId;

    AzkarArea(StandInServer server) {
        JSONObject seed = server.seed("azkar");
        posts = seed.getJSONArray("bless");
        officials = seed.getJSONArray("public_bless");
        comments = seed.getJSONArray("comments");
        replies = seed.getJSONArray("default_replay");
        reportOptions = seed.getJSONArray("default_report");
        for (JSONObject user : seed.getJSONArray("users").toJavaList(JSONObject.class)) {
            user.put("avatar", server.url() + user.getString("avatar"));
            users.put(user.getString("uname"), user);
        }
        for (JSONObject item : all(posts, officials, comments)) {
            for (String image : new String[]{"avatar", "img_thumbnail", "bless_background"}) {
                if (item.containsKey(image)) item.put(image, server.url() + item.getString(image));
            }
            if (item.containsKey("uname")) {
                item.put("uid", item.getString("uname"));
                item.put("avatar", account(item.getString("uname")).getString("avatar"));
            }
            nextId = Math.max(nextId, item.getIntValue("id") + 1);
        }
        server.files("files/");
        STARTED.put(server, this);

        server.route("GET", "bless/bless_blog", call -> {
            List<JSONObject> list = newestFirst(posts, "create_date");
            if ("1".equals(call.query("top"))) list.sort(Comparator.comparingInt(post -> -post.getIntValue("cnt_like")));
            JSONObject reply = new JSONObject();
            reply.put("bless", page(list, call));
            reply.put("public_bless", officials);
            return reply;
        });
        server.route("GET", "bless/bless_blog/personal_bless_blog_list", call -> {
            String uid = call.query("uname");
            return page(newestFirst(posts, "create_date").stream()
                    .filter(post -> uid.equals(post.getString("uid"))).collect(Collectors.toList()), call);
        });
        server.route("POST", "bless/bless_blog", call -> {
            JSONObject body = call.json();
            JSONObject user = account(body.getString("uid"));
            JSONObject post = new JSONObject();
            post.putAll(body);
            post.put("id", nextId++);
            post.put("uname", user.getString("uname"));
            post.put("avatar", user.getString("avatar"));
            post.put("create_date", String.valueOf(System.currentTimeMillis()));
            post.put("create_type", 1);
            for (String count : new String[]{"like", "cnt_like", "cnt_comment", "cnt_shared", "cnt_read", "cnt_readers"}) post.put(count, 0);
            posts.add(post);
            return post;
        });
        server.route("DELETE", "bless/bless_blog/{id}", call -> {
            JSONObject post = find(posts, call.param("id"));
            posts.remove(post);
            return post;
        });
        server.route("GET", "bless/bless_blog/{lang}/default_replay", call -> StandInServer.ofLanguage(replies, call.param("lang")));
        server.route("GET", "bless/bless_blog/{lang}/default_report", call -> StandInServer.ofLanguage(reportOptions, call.param("lang")));
        postRoutes(server, "bless_blog", posts, "comment");
        postRoutes(server, "public_bless", officials, "public_bless_comment");
    }

    /** The state of the azkar area of a started server. */
    public static AzkarArea of(StandInServer server) {
        return STARTED.get(server);
    }

    /** The routes on one kind of post (bless_blog or public_bless) and on its comments (comment or public_bless_comment). */
    private void postRoutes(StandInServer server, String kind, JSONArray list, String commentKind) {
        String path = "bless/" + kind + "/{id}";
        server.route("POST", path + "/like", call -> like(find(list, call.param("id")), true));
        server.route("DELETE", path + "/like", call -> like(find(list, call.param("id")), false));
        server.route("PUT", path, call -> {
            JSONObject post = count(find(list, call.param("id")), "cnt_shared");
            return post == null ? null : new JSONArray().fluentAdd(post);
        });
        server.route("POST", path + "/read", call -> {
            JSONObject post = count(find(list, call.param("id")), "cnt_read");
            return post == null ? null : post.getString("cnt_read");
        });
        server.route("GET", path + "/comments", call -> {
            JSONObject post = find(list, call.param("id"));
            if (post == null) return null;
            List<JSONObject> top = newestFirst(comments, "comment_time").stream().filter(comment -> kind.equals(comment.getString("kind"))
                    && call.param("id").equals(comment.getString("blog_id")) && comment.getIntValue("comment_type") == 1).collect(Collectors.toList());
            return new JSONObject().fluentPut("bless_blog", post).fluentPut("comments", page(top, call));
        });
        server.route("POST", path + "/comments", call -> {
            JSONObject post = find(list, call.param("id"));
            JSONObject body = call.json();
            JSONObject parent = find(comments, body.getString("recomm_id"));
            if (post == null || "2".equals(body.getString("comment_type")) && parent == null) return null;
            JSONObject user = account(body.getString("commenter_id"));
            JSONObject comment = new JSONObject();
            comment.put("id", nextId++);
            comment.put("kind", kind);
            comment.put("blog_id", call.param("id"));
            comment.put("commenter_name", user.getString("uname"));
            comment.put("avatar", user.getString("avatar"));
            comment.put("content", body.getString("content"));
            comment.put("comment_time", String.valueOf(System.currentTimeMillis()));
            comment.put("comment_type", body.getIntValue("comment_type"));
            comment.put("like", 0);
            comment.put("cnt_like", 0);
            comment.put("cnt_recommends", 0);
            if (parent != null) {
                comment.put("recomm_id", body.getString("recomm_id"));
                comment.put("recomm_uname", body.getString("comment_given_id"));
                count(parent, "cnt_recommends");
            }
            count(post, "cnt_comment");
            comments.add(comment);
            return comment;
        });
        server.route("POST", path + "/report", call -> {
            if (find(list, call.param("id")) == null) return null;
            JSONObject report = call.json().fluentPut("kind", kind).fluentPut("id", call.param("id"));
            reports.add(report);
            return report;
        });
        String commentPath = "bless/" + commentKind + "/{id}/comment";
        server.route("POST", commentPath, call -> like(find(comments, call.param("id")), true));
        server.route("DELETE", commentPath, call -> like(find(comments, call.param("id")), false));
        server.route("GET", commentPath, call -> page(newestFirst(comments, "comment_time").stream()
                .filter(reply -> call.param("id").equals(reply.getString("recomm_id"))).collect(Collectors.toList()), call));
    }

    /** The account of a user id, which is the user's name; a name not seen before is a new account with no avatar. */
    private JSONObject account(String id) {
        return users.computeIfAbsent(id, name -> new JSONObject().fluentPut("uname", name).fluentPut("avatar", ""));
    }

    /** Likes or unlikes an item; a second like or unlike changes nothing. The reply is the like count. */
    private static String like(JSONObject item, boolean liked) {
        if (item == null) return null;
        if ((item.getIntValue("like") == 1) != liked) {
            item.put("like", liked ? 1 : 0);
            item.put("cnt_like", item.getIntValue("cnt_like") + (liked ? 1 : -1));
        }
        return item.getString("cnt_like");
    }

    private static JSONObject count(JSONObject item, String name) {
        if (item != null) item.put(name, item.getIntValue(name) + 1);
        return item;
    }

    private static JSONObject find(JSONArray list, String id) {
        for (JSONObject item : all(list)) {
            if (String.valueOf(item.get("id")).equals(id)) return item;
        }
        return null;
    }

    private static List<JSONObject> newestFirst(JSONArray list, String time) {
        List<JSONObject> sorted = all(list);
        sorted.sort(Comparator.comparingLong(item -> -item.getLongValue(time)));
        return sorted;
    }

    private static List<JSONObject> page(List<JSONObject> list, StandInServer.Call call) {
        int offset = Math.min(list.size(), Integer.parseInt(call.query.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(call.query.getOrDefault("limit", "20"));
        return list.subList(offset, Math.min(list.size(), offset + limit));
    }

    private static List<JSONObject> all(JSONArray... lists) {
        List<JSONObject> items = new java.util.ArrayList<>();
        for (JSONArray list : lists) {
            for (int i = 0; i < list.size(); i++) items.add(list.getJSONObject(i));
        }
        return items;
    }
}
