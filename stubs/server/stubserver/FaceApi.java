/*
 * Adds face and pay-code routes. Face states live in the static faces map, keyed by the request's
 * token rather than a user. An upload sets the state to 0, and status reports it. Pay codes are
 * derived from the user id and the current minute.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Content-server stand-in: face records by face token, and the meal-ticket payment code. */
public class FaceApi {
    /** face token -> state: -1 rejected, 0 under review, 1 verified (2 = no record). */
    public static final Map<String, Integer> faces = new ConcurrentHashMap<>();
    private static final String[] TEXTS = {"审核未通过", "审核中", "已认证"};

    static void register(ContentServer s) {
        s.route("api/face/status", r -> {
            String token = token(r);
            // A token with no record reads as 2.
            int state = faces.getOrDefault(token, 2);
            JSONObject o = new JSONObject();
            o.put("state", state);
            // The state shifts to an index: -1 gives index 0, 0 gives 1, and 1 gives 2.
            o.put("msg", state == 2 ? "未录入" : TEXTS[state + 1]);
            return o;
        });
        s.route("api/face/upload", r -> {
            String token = token(r);
            byte[] file = r.file("file");
            if (file == null || file.length == 0) {
                throw new ApiError(400, "请上传人脸照片");
            }
            faces.put(token, 0);
            s.log.add("face upload " + token + " " + file.length + " bytes");
            return ContentServer.reply(JSONObject.parseObject("{\"code\":0,\"msg\":\"上传成功\"}"));
        });
        s.route("api/user/paycode", r -> {
            String userId = r.userId();
            JSONObject o = new JSONObject();
            // Minutes since the epoch go into the hash, so the code changes once a minute for the
            // same user.
            o.put("payCode", "PAY" + Math.abs((userId + System.currentTimeMillis() / 60000).hashCode()));
            o.put("name", s.userJson(userId).getString("name"));
            return o;
        });
    }

    private static String token(Req r) {
        // A missing token becomes a 400 reply before any state is read.
        if (r.param("token").isEmpty()) {
            throw new ApiError(400, "缺少token");
        }
        return r.param("token");
    }
}
