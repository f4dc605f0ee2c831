package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's content server (which can't be had): a small in-process HTTP server on this
 * machine. Content comes from the JSON files in stubs/server/data; what users change lives in memory
 * for the run. Every reply is {"code":0,"msg":"ok","data":...} or {"code":n,"msg":error}.
 */
public class ContentServer {
    /**
     * The result goes into "data". A Whole from reply() is sent unchanged, a String starting with
     * "<" is sent as HTML, an ApiError gives its own code, and any other RuntimeException gives
     * 400.
     */
    public interface Handler {
        Object handle(Req r);
    }

    /**
     * Set by the first start(); get() returns null until then.
     */
    private static ContentServer instance;
    /**
     * Read from the system property stub.data; otherwise a path relative to the working directory.
     */
    private static final File DATA = new File(System.getProperty("stub.data", "stubs/server/data"));
    private final HttpServer http;
    /**
     * Keyed by path without the leading slash, e.g. "api/login/sms"; routing a path again replaces
     * its handler.
     */
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    /**
     * users: id to user object. tokens: token to user id. collections: user id to content ids,
     * newest first. follows: user id to subscription ids. comments: content id to comments in
     * posting order.
     */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, List<Integer>> collections = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    public final Map<Integer, List<JSONObject>> comments = new ConcurrentHashMap<>();
    public final List<JSONObject> tipOffs = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();

    private ContentServer(int port) throws IOException {
        // Loopback only, so it is reachable from this machine alone; a backlog of 0 means the
        // system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        JSONObject u1 = new JSONObject();
        u1.put("id", "u1");
        u1.put("name", "张三");
        u1.put("phone", "13800000001");
        // This url is served back by serve() as a generated image.
        u1.put("avatar", "http://127.0.0.1:" + port + "/img/avatar.png");
        users.put("u1", u1);
        // Routes are registered before http.start(), so no request can arrive while the table is
        // partly filled.
        MainApi.register(this);
        NewsApi.register(this);
        ListApi.register(this);
        DetailApi.register(this);
        UserApi.register(this);
        LoginApi.register(this);
        FaceApi.register(this);
        http.start();
    }

    /**
     * Synchronized so that racing first calls build one server; later calls return it whatever
     * port they pass.
     */
    public static synchronized ContentServer start(int port) {
        if (instance == null) {
            try {
                instance = new ContentServer(port);
            } catch (IOException e) {
                // A bind failure, such as a port in use, becomes unchecked.
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static ContentServer get() {
        return instance;
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** A whole reply body instead of {"code":0,"data":...}; it must carry "code". */
    public static Object reply(JSONObject whole) {
        return new Whole(whole);
    }

    private static class Whole {
        final JSONObject body;

        Whole(JSONObject body) {
            this.body = body;
        }
    }

    /**
     * The file is parsed anew on every call, so changes made to a returned object are never seen
     * by later calls. A missing file inside a handler ends as a 400 reply.
     */
    public static JSONObject data(String name) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(new File(DATA, name + ".json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A news item of data/news.json, in any channel, or null. */
    public JSONObject item(int id) {
        // news.json maps channel ids to item arrays; the first match in the map's iteration order
        // is returned.
        for (Object list : data("news").values()) {
            for (Object o : (JSONArray) list) {
                if (((JSONObject) o).getIntValue("id") == id) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    public JSONObject userJson(String userId) {
        return users.get(userId);
    }

    /** Logs the user in with a new token and returns the user-info body. */
    public JSONObject login(String userId) {
        // 32 hex characters; earlier tokens of the same user stay in the map.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("user", users.get(userId));
        JSONObject body = new JSONObject();
        body.put("code", 0);
        body.put("msg", "登录成功");
        body.put("data", data);
        return body;
    }

    private void serve(HttpExchange ex) throws IOException {
        // "/api/login/sms" becomes "api/login/sms".
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        // Query parameters go in first, so a body field with the same name overwrites them.
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            // The boundary is everything after "boundary=", whose length is 9.
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (body.length > 0) {
            // Any other non-empty body is read as url-encoded form data, whatever its type.
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        // The colour comes from the path's hash, so a url always yields the same image.
        if (path.startsWith("img/")) {
            send(ex, "image/png", png(path.hashCode()));
            return;
        }
        Handler h = routes.get(path);
        JSONObject out;
        if (h == null) {
            // The HTTP status is still 200; only "code" carries the 404.
            out = error(404, "接口不存在");
        } else {
            try {
                Object result = h.handle(new Req(this, params, files));
                if (result instanceof Whole) {
                    out = ((Whole) result).body;
                } else if (result instanceof String && ((String) result).startsWith("<")) {
                    send(ex, "text/html; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
                    return;
                } else {
                    out = new JSONObject();
                    out.put("code", 0);
                    out.put("msg", "ok");
                    out.put("data", result);
                }
            } catch (ApiError e) {
                out = error(e.code, e.getMessage());
            } catch (RuntimeException e) {
                // Any other failure, such as a null pointer or a bad number, is reported as a bad
                // parameter.
                out = error(400, "参数错误");
            }
        }
        send(ex, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject error(int code, String msg) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Always HTTP 200 with the exact length; the outcome is only in the JSON "code".
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops at end of stream, where read returns -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> params) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without "=" gets an empty value: "a=1&b" gives a="1", b="". URLDecoder also
            // turns "+" into a space.
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the split and
        // substring unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            // Skips the preamble and the closing "--" piece, which have no header block or field
            // name.
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            // Drops the CRLF that comes before the next boundary.
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                files.put(field, value);
            } else {
                params.put(field, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A tiny solid 8x8 PNG whose colour follows the seed, for image urls. */
    private static byte[] png(int seed) {
        // Each of the 8 rows is a filter byte (0, none) plus 8 RGB pixels: 1 + 24 = 25 bytes, 200
        // in all. The offset skips the filter byte.
        byte[] raw = new byte[8 * (1 + 8 * 3)];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int o = y * 25 + 1 + x * 3;
                // The low 24 bits of the seed give red, green and blue.
                raw[o] = (byte) (seed >> 16);
                raw[o + 1] = (byte) (seed >> 8);
                raw[o + 2] = (byte) seed;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        // 200 input bytes deflate to well under 512, so one deflate call takes all of it.
        byte[] buf = new byte[512];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        // Width 8, height 8, bit depth 8, colour type 2 (RGB), then compression, filter and
        // interlace 0.
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        // As PNG requires, the CRC covers the type and data but not the length.
        crc.update(t);
        crc.update(data);
        int32(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        // Big-endian; write(int) keeps only the low 8 bits of each shift.
        out.write(v >> 24);
        out.write(v >> 16);
        out.write(v >> 8);
        out.write(v);
    }
}
