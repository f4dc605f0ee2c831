package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the content server's app-shell endpoints: menus, splash page, hot cards, shortcuts,
 * sites, version, the user's messages and content by id.
 */
public class MainApi {
    static void register(ContentServer s) {
        s.messages.putIfAbsent("u1", Collections.synchronizedList(new ArrayList<>(
                ContentServer.data("main").getJSONArray("messages").toJavaList(JSONObject.class))));
        s.route("api/main/menus", r -> {
            JSONArray menus = ContentServer.data("menus").getJSONArray(site(r).getString("id"));
            return menus == null ? new JSONArray() : menus;
        });
        s.route("api/main/initPage", r -> site(r).getJSONObject("splash"));
        s.route("api/main/hotCards", r -> {
            JSONArray list = new JSONArray();
            for (Object id : site(r).getJSONArray("hot")) {
                JSONObject item = s.item((Integer) id);
                if (item != null) {
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
        s.route("api/main/shortcuts", r -> ContentServer.data("main").getJSONArray("shortcuts"));
        s.route("api/main/sites", r -> {
            JSONArray sites = new JSONArray();
            for (Object o : ContentServer.data("sites").getJSONArray("sites")) {
                JSONObject site = new JSONObject();
                site.put("id", ((JSONObject) o).getString("id"));
                site.put("name", ((JSONObject) o).getString("name"));
                sites.add(site);
            }
            return sites;
        });
        s.route("api/main/version", r -> ContentServer.data("main").getJSONObject("version"));
        s.route("api/main/content", r -> {
            JSONObject item = s.item(r.intParam("id", -1));
            if (item == null) {
                throw new ApiError(404, "内容不存在");
            }
            return item;
        });
        // newest first, 10 a page; the messages returned count as read
        s.route("api/main/messages", r -> {
            List<JSONObject> all = new ArrayList<>(s.messages.getOrDefault(r.userId(), Collections.emptyList()));
            Collections.reverse(all);
            int page = Math.max(r.intParam("page", 1), 1);
            int from = Math.min((page - 1) * 10, all.size());
            int to = Math.min(from + 10, all.size());
            List<JSONObject> list = all.subList(from, to);
            list.forEach(m -> m.put("read", true));
            JSONObject data = new JSONObject();
            data.put("list", list);
            data.put("hasNext", to < all.size());
            return data;
        });
    }

    private static JSONObject site(Req r) {
        for (Object o : ContentServer.data("sites").getJSONArray("sites")) {
            if (((JSONObject) o).getString("id").equals(r.param("siteId"))) {
                return (JSONObject) o;
            }
        }
        throw new ApiError(404, "站点不存在");
    }
}
