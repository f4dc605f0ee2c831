package stubserver;

import java.util.Map;

/** A request to the content-server stand-in: query, form and multipart fields. */
public class Req {
    private final ContentServer server;
    private final Map<String, String> params;
    private final Map<String, byte[]> files;

    Req(ContentServer server, Map<String, String> params, Map<String, byte[]> files) {
        this.server = server;
        this.params = params;
        this.files = files;
    }

    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String optUserId() {
        return server.tokens.get(param("token"));
    }

    public String userId() {
        String id = optUserId();
        if (id == null) {
            throw new ApiError(401, "用户token失效!");
        }
        return id;
    }

    public byte[] file(String field) {
        return files.get(field);
    }
}
