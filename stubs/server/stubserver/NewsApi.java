package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the content server's news-home endpoints: channels, search, services, tip-offs. */
public class NewsApi {
    static void register(ContentServer s) {
        s.route("api/news/channels", r -> {
            JSONArray channels = ContentServer.data("channels").getJSONArray(r.param("menuId"));
            if (channels == null) {
                throw new ApiError(404, "栏目不存在");
            }
            return channels;
        });
        s.route("api/news/search", r -> {
            String word = r.param("word").trim();
            if (word.isEmpty()) {
                throw new ApiError(400, "请输入搜索内容");
            }
            Map<Integer, Object> found = new LinkedHashMap<>();
            for (Object list : ContentServer.data("news").values()) {
                for (Object o : (JSONArray) list) {
                    JSONObject item = (JSONObject) o;
                    if (item.getString("title").contains(word)) {
                        found.putIfAbsent(item.getIntValue("id"), item);
                    }
                }
            }
            JSONArray all = new JSONArray();
            all.addAll(found.values());
            int page = Math.max(r.intParam("page", 1), 1);
            int from = Math.min((page - 1) * 10, all.size());
            int to = Math.min(from + 10, all.size());
            JSONObject data = new JSONObject();
            data.put("list", all.subList(from, to));
            data.put("hasNext", to < all.size());
            return data;
        });
        s.route("api/news/services", r -> {
            JSONArray services = ContentServer.data("services").getJSONArray(r.param("siteId"));
            return services == null ? new JSONArray() : services;
        });
        s.route("api/news/tipoff", r -> {
            String content = r.param("content").trim();
            if (content.isEmpty()) {
                throw new ApiError(400, "报料内容不能为空");
            }
            JSONObject tipOff = new JSONObject();
            tipOff.put("id", s.tipOffs.size() + 1);
            tipOff.put("userId", r.optUserId());
            tipOff.put("menuId", r.param("menuId"));
            tipOff.put("content", content);
            tipOff.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.tipOffs.add(tipOff);
            return tipOff;
        });
        s.route("api/news/page", r -> "<html><head><title>" + r.param("title") + "</title></head><body><h1>" + r.param("title") + "</h1></body></html>");
    }
}
