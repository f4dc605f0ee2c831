/*
 * Adds the content-detail routes to a ContentServer. The gallery route joins data/gallery.json,
 * the news title and the owning subscription from subscriptions.json, and counts current followers
 * from s.follows. The collect routes keep each user's ids in s.collections, and the comment routes
 * keep s.comments per content id. Replies that need a custom message go through ok(), which hands
 * serve() a whole body.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Stand-in for the content server's detail endpoints: gallery contents, recommendations, collects, comments. */
public class DetailApi {
    static void register(ContentServer s) {
        s.route("api/detail/gallery", r -> {
            int id = r.intParam("contentId", -1);
            // gallery.json is keyed by the content id as a string.
            JSONObject gallery = ContentServer.data("gallery").getJSONObject(id + "");
            if (gallery == null) {
                throw new ApiError(404, "图集不存在");
            }
            String subId = gallery.getString("subcribId");
            JSONObject sub = (JSONObject) ContentServer.data("subscriptions").getJSONArray("subscriptions").stream()
                    .filter(o -> subId.equals(((JSONObject) o).getString("id"))).findFirst().get();
            String userId = r.optUserId();
            JSONObject info = new JSONObject();
            info.put("subcribId", subId);
            info.put("subcribName", sub.getString("name"));
            info.put("subcribIcon", sub.getString("icon"));
            // Seed fans plus users following now: 100 in the file with 2 followers gives 102.
            info.put("subcribFants", sub.getIntValue("fans") + s.follows.values().stream().filter(f -> f.contains(subId)).count());
            // False when the request has no user.
            info.put("subcribFlag", userId != null && s.follows.getOrDefault(userId, Collections.emptySet()).contains(subId));
            JSONObject data = new JSONObject();
            // A gallery id with no news item ends in a null pointer, and so a 400 reply.
            data.put("title", s.item(id).getString("title"));
            data.put("imgs", gallery.getJSONArray("imgs"));
            data.put("subcriptionInfo", info);
            return data;
        });
        // the other items of the content's channel, at most 5
        s.route("api/detail/recommend", r -> {
            int id = r.intParam("contentId", -1);
            for (Object list : ContentServer.data("news").values()) {
                JSONArray items = (JSONArray) list;
                // The first channel that holds the id supplies the others, in file order.
                if (items.stream().anyMatch(o -> ((JSONObject) o).getIntValue("id") == id)) {
                    JSONArray out = new JSONArray();
                    items.stream().filter(o -> ((JSONObject) o).getIntValue("id") != id).limit(5).forEach(out::add);
                    return out;
                }
            }
            throw new ApiError(404, "内容不存在");
        });
        s.route("api/detail/collect/add", r -> {
            // The list is created before the content check, so an unknown id leaves an empty list
            // behind.
            List<Integer> list = s.collections.computeIfAbsent(r.userId(), k -> Collections.synchronizedList(new ArrayList<>()));
            int id = content(s, r);
            if (list.contains(id)) {
                throw new ApiError(400, "已收藏");
            }
            // Insert at the front so the newest collect comes first.
            list.add(0, id);
            return ok("收藏成功", true);
        });
        s.route("api/detail/collect/delete", r -> {
            // The cast to Integer makes remove() drop the value, not the element at that index.
            // The id is not checked against news.json here.
            boolean removed = s.collections.getOrDefault(r.userId(), new ArrayList<>()).remove((Integer) r.intParam("contentId", -1));
            if (!removed) {
                throw new ApiError(400, "未收藏");
            }
            return ok("已取消收藏", false);
        });
        s.route("api/detail/collect/status", r -> {
            // An unknown content id fails with 404 before any status is given.
            boolean collected = s.collections.getOrDefault(r.userId(), Collections.emptyList()).contains(content(s, r));
            return ok(collected ? "已收藏" : "未收藏", collected);
        });
        s.route("api/detail/comment/count", r -> s.comments.getOrDefault(content(s, r), Collections.emptyList()).size());
        // newest first
        s.route("api/detail/comments", r -> {
            // The list is copied before reversing, so the stored list keeps posting order.
            List<JSONObject> list = new ArrayList<>(s.comments.getOrDefault(content(s, r), Collections.emptyList()));
            Collections.reverse(list);
            return list;
        });
        s.route("api/detail/comment/post", r -> {
            String userId = r.userId();
            int id = content(s, r);
            String text = r.param("content").trim();
            if (text.isEmpty()) {
                throw new ApiError(400, "评论内容不能为空");
            }
            JSONObject comment = new JSONObject();
            comment.put("userId", userId);
            // An unknown user id ends in a null pointer, and so a 400 reply.
            comment.put("userName", s.userJson(userId).getString("name"));
            comment.put("content", text);
            comment.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.comments.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).add(comment);
            return ok("评论成功", comment);
        });
    }

    /** The "contentId" of a known news item. */
    private static int content(ContentServer s, Req r) {
        // With the default -1 when the parameter is missing, which then fails the lookup with 404.
        int id = r.intParam("contentId", -1);
        if (s.item(id) == null) {
            throw new ApiError(404, "内容不存在");
        }
        return id;
    }

    /**
     * Sent as a Whole, so serve() keeps this message instead of "ok".
     */
    private static Object ok(String msg, Object data) {
        JSONObject whole = new JSONObject();
        whole.put("code", 0);
        whole.put("msg", msg);
        whole.put("data", data);
        return ContentServer.reply(whole);
    }
}
