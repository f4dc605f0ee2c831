/*
 * Adds the list routes. page() cuts 10 items a page and stamps each with its live comment count.
 * subscriptions() merges the seed list with s.follows, and follow() edits a user's set. At
 * registration, one "page/<id>" route is made for each news item, with its title fixed at that
 * moment.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the content server's news-list endpoints: channel pages (10 a page), live status,
 * the user's subscriptions page, all subscriptions, follow/unfollow, and the items' web pages (page/<id>).
 */
public class ListApi {
    static void register(ContentServer s) {
        s.route("api/list/news", r -> {
            // channelId must be a key of news.json.
            JSONArray items = ContentServer.data("news").getJSONArray(r.param("channelId"));
            if (items == null) {
                throw new ApiError(404, "频道不存在");
            }
            return page(s, items, r.intParam("pageNo", 1));
        });
        s.route("api/list/attention", r -> {
            Set<String> followed = s.follows.getOrDefault(r.userId(), Collections.emptySet());
            // A user with no follows gets 404, not an empty page.
            if (followed.isEmpty()) {
                throw new ApiError(404, "此用户没有关注订阅号!");
            }
            JSONArray items = new JSONArray();
            // Matching items are gathered from every channel, in channel order and then file
            // order.
            for (Object list : ContentServer.data("news").values()) {
                for (Object o : (JSONArray) list) {
                    if (followed.contains(((JSONObject) o).getString("subcribId"))) {
                        items.add(o);
                    }
                }
            }
            JSONObject data = page(s, items, r.intParam("pageNo", 1));
            data.put("subcribtions", subscriptions(s, followed, true));
            return data;
        });
        s.route("api/list/live", r -> {
            if (r.param("ids").isEmpty()) {
                throw new ApiError(400, "缺少直播id");
            }
            JSONObject live = ContentServer.data("live");
            JSONArray body = new JSONArray();
            for (String id : r.param("ids").split(",")) {
                // Unknown ids are skipped, and each found state gets its id copied in.
                JSONObject state = live.getJSONObject(id);
                if (state != null) {
                    state.put("id", id);
                    body.add(state);
                }
            }
            JSONObject whole = new JSONObject();
            whole.put("code", 0);
            whole.put("msg", "ok");
            // The items go under "body" rather than "data", hence reply().
            whole.put("body", body);
            return ContentServer.reply(whole);
        });
        s.route("api/list/subscriptions", r -> {
            String userId = r.optUserId();
            JSONObject data = new JSONObject();
            // Without a user, every subscription is listed with followed false.
            data.put("subcribtions", subscriptions(s, userId == null ? Collections.emptySet() : s.follows.getOrDefault(userId, Collections.emptySet()), false));
            return data;
        });
        s.route("api/list/follow", r -> follow(s, r, true));
        s.route("api/list/unfollow", r -> follow(s, r, false));
        for (Object list : ContentServer.data("news").values()) {
            for (Object o : (JSONArray) list) {
                JSONObject item = (JSONObject) o;
                String title = item.getString("title");
                // The HTML string starts with "<", so serve() sends it as a page.
                s.route("page/" + item.getIntValue("id"), r -> "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
            }
        }
    }

    private static JSONObject page(ContentServer s, JSONArray items, int pageNo) {
        // Pages past the end are empty: with 23 items, page 3 covers 20 to 23 with hasNext false,
        // and page 5 covers 23 to 23.
        if (pageNo < 1) {
            throw new ApiError(400, "页码错误");
        }
        int from = Math.min((pageNo - 1) * 10, items.size());
        int to = Math.min(from + 10, items.size());
        for (Object o : items.subList(from, to)) {
            JSONObject item = (JSONObject) o;
            // The count is stamped on freshly parsed objects, so it is not kept between calls.
            item.put("commentsNumber", s.comments.getOrDefault(item.getIntValue("id"), Collections.emptyList()).size());
        }
        JSONObject data = new JSONObject();
        data.put("list", items.subList(from, to));
        data.put("hasNext", to < items.size());
        return data;
    }

    /** Subscriptions with their followed flag and fans (seed + followers now); onlyFollowed keeps the followed ones. */
    private static JSONArray subscriptions(ContentServer s, Set<String> followed, boolean onlyFollowed) {
        JSONArray out = new JSONArray();
        for (Object o : ContentServer.data("subscriptions").getJSONArray("subscriptions")) {
            JSONObject sub = (JSONObject) o;
            String id = sub.getString("id");
            if (onlyFollowed && !followed.contains(id)) {
                continue;
            }
            sub.put("followed", followed.contains(id));
            // Seed fans plus the number of users following now.
            sub.put("fans", sub.getIntValue("fans") + s.follows.values().stream().filter(f -> f.contains(id)).count());
            out.add(sub);
        }
        return out;
    }

    private static Object follow(ContentServer s, Req r, boolean on) {
        String userId = r.userId();
        String id = r.param("subcribId");
        // Only ids in subscriptions.json can be followed.
        if (!ContentServer.data("subscriptions").getJSONArray("subscriptions").stream().anyMatch(o -> id.equals(((JSONObject) o).getString("id")))) {
            throw new ApiError(404, "订阅号不存在");
        }
        // Adding or removing twice changes nothing; the reply gives the requested state, not
        // whether it changed.
        Set<String> set = s.follows.computeIfAbsent(userId, k -> Collections.synchronizedSet(new HashSet<>()));
        if (on) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return on;
    }
}
