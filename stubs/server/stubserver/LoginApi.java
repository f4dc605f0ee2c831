/*
 * Adds the login routes. The SMS route makes a 6-digit code per phone and writes it to s.log. The
 * code and bind routes spend that code through userFor(), which returns an existing user or makes
 * a new one, and then log the user in. The third-party route logs in a user whose stored identity
 * matches and who has a phone; otherwise it replies code 0 with a bind prompt and no data.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the content server's login endpoints (SMS gateway = the server log).
 * Third-party identities are kept on the user object under the platform type ("qq", "weibo", "weixin", "unionid").
 */
public class LoginApi {

    static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();

    static void register(ContentServer s) {
        s.route("api/login/sms", r -> {
            String phone = phone(r.param("phone"));
            // Zero-padded: 42 gives "000042". A new request replaces the phone's earlier code.
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            s.log.add("SMS " + phone + " " + code);
            // A null result leaves "data" empty in the reply.
            return null;
        });
        s.route("api/login/check", r -> {
            JSONObject data = new JSONObject();
            data.put("exist", byPhone(s, phone(r.param("phone"))) != null);
            return data;
        });
        s.route("api/login/code", r -> login(s, userFor(s, r.param("phone"), r.param("code"), "")));
        s.route("api/login/third", r -> {
            String type = r.param("type");
            // The "unionid" type is matched on the unionId parameter; the others on openId.
            String id = "unionid".equals(type) ? r.param("unionId") : r.param("openId");
            if (type.isEmpty() || id.isEmpty()) throw new ApiError(400, "授权信息不完整");
            for (JSONObject u : s.users.values()) {
                // Only users with a phone can log in this way; the request's registrationId is
                // stored on the user.
                if (id.equals(u.getString(type)) && u.getString("phone") != null && !u.getString("phone").isEmpty()) {
                    u.put("registrationId", r.param("registrationId"));
                    return login(s, u.getString("id"));
                }
            }
            JSONObject body = new JSONObject();
            body.put("code", 0);
            body.put("msg", "请先绑定手机号");
            return ContentServer.reply(body);
        });
        s.route("api/login/bind", r -> {
            String type = r.param("type"), openId = r.param("openId"), unionId = r.param("unionId");
            if (type.isEmpty() || openId.isEmpty()) throw new ApiError(400, "授权信息不完整");
            String uid = userFor(s, r.param("phone"), r.param("code"), r.param("iconUrl"));
            JSONObject u = s.users.get(uid);
            // The "unionid" type stores the openId under "weixin", and a given unionId under
            // "unionid".
            u.put("unionid".equals(type) ? "weixin" : type, openId);
            if (!unionId.isEmpty()) u.put("unionid", unionId);
            return login(s, uid);
        });
    }

    static String phone(String phone) {
        // Eleven digits starting with 1, e.g. "13800000001".
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的手机号");
        return phone;
    }

    static JSONObject byPhone(ContentServer s, String phone) {
        for (JSONObject u : s.users.values()) {
            if (phone.equals(u.getString("phone"))) return u;
        }
        return null;
    }

    //checks the SMS code (used once); a new phone becomes a new user
    static String userFor(ContentServer s, String phone, String code, String avatar) {
        // The code is removed only after a match, so a wrong guess leaves it usable.
        if (code.isEmpty() || !code.equals(codes.get(phone(phone)))) throw new ApiError(400, "验证码错误");
        codes.remove(phone);
        JSONObject u = byPhone(s, phone);
        if (u != null) return u.getString("id");
        // Numbering starts at size + 1 and skips ids in use: with u1 to u3 present, the new id is
        // u4.
        int n = s.users.size() + 1;
        while (s.users.containsKey("u" + n)) n++;
        u = new JSONObject();
        u.put("id", "u" + n);
        // The last four digits: "13800000001" gives "用户0001".
        u.put("name", "用户" + phone.substring(7));
        u.put("phone", phone);
        u.put("avatar", avatar);
        s.users.put("u" + n, u);
        return "u" + n;
    }

    static Object login(ContentServer s, String userId) {
        // Sent as a Whole, so the "登录成功" message is kept.
        return ContentServer.reply(s.login(userId));
    }
}
