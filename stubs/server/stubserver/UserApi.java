package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/** Stand-in for the server's user-center endpoints (api/user/*): center items, counts and the user's lists. */
public class UserApi {
    /** Feedback sent by the app, kept for the run. */
    public static final List<JSONObject> feedbacks = Collections.synchronizedList(new ArrayList<>());

    static void register(ContentServer s) {
        s.route("api/user/center_items", r -> {
            JSONArray items = ContentServer.data("center_items").getJSONArray(r.param("siteId"));
            if (items == null) {
                throw new ApiError(404, "站点不存在");
            }
            return items;
        });
        s.route("api/user/counts", r -> {
            String uid = r.userId();
            int unread = 0;
            for (JSONObject m : s.messages.getOrDefault(uid, Collections.emptyList())) {
                unread += m.getBooleanValue("read") ? 0 : 1;
            }
            JSONObject o = new JSONObject();
            o.put("attentionNum", s.follows.getOrDefault(uid, Collections.emptySet()).size());
            o.put("collectNum", s.collections.getOrDefault(uid, Collections.emptyList()).size());
            o.put("newsNum", unread);
            return o;
        });
        s.route("api/user/collects", r -> {
            JSONArray list = new JSONArray();
            for (Integer id : s.collections.getOrDefault(r.userId(), Collections.emptyList())) {
                JSONObject item = s.item(id);
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        });
        s.route("api/user/follows", r -> {
            Set<String> ids = s.follows.getOrDefault(r.userId(), Collections.emptySet());
            JSONArray list = new JSONArray();
            for (Object o : ContentServer.data("subscriptions").getJSONArray("subscriptions")) {
                if (ids.contains(((JSONObject) o).getString("id"))) {
                    list.add(o);
                }
            }
            return list;
        });
        s.route("api/user/tipoffs", r -> {
            String uid = r.userId();
            JSONArray list = new JSONArray();
            synchronized (s.tipOffs) {
                for (JSONObject t : s.tipOffs) {
                    if (uid.equals(t.getString("userId"))) {
                        list.add(t);
                    }
                }
            }
            return list;
        });
        s.route("page/guide", r -> "<html><body><h3>办事指南</h3></body></html>");
        s.route("api/user/detail", r -> s.userJson(r.userId()));
        s.route("api/user/feedback", r -> {
            if (r.param("content").trim().isEmpty()) {
                throw new ApiError(1, "反馈内容不能为空");
            }
            JSONObject f = new JSONObject();
            f.put("userId", r.optUserId());
            f.put("content", r.param("content"));
            f.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            feedbacks.add(f);
            return null;
        });
    }
}
