// Stand-in for the maker's push server and share-link server (part of the backend stand-in, see BackendServer):
// push token registration (signed with `s`), and short links for shares (the params kept by code; the short link
// redirects to the dynamic link that carries the deep link). Push events go to the log agent (LogAgentPart).
package backend;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PushPart {
    // CGFcmHelper's salt of the `s` signature
    private static final String SALT = "YOUR_SALT";
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> links = new ConcurrentHashMap<>();
    private final AtomicInteger codes = new AtomicInteger();

    void register(BackendServer server) {
        server.handle("/push/register", req -> {
            JsonObject body = req.json();
            TreeMap<String, String> values = new TreeMap<>();
            for (String key : body.keySet()) {
                if (!key.equals("s")) {
                    values.put(key, body.get(key).getAsString());
                }
            }
            String sign = BackendServer.md5(String.join("#", new ArrayList<>(values.values())) + "#" + SALT);
            if (!body.has("s") || !sign.equals(body.get("s").getAsString()) || values.get("game_id") == null
                    || BackendServer.gameKey(values.get("game_id")) == null || values.get("funplus_id") == null || values.get("push_token") == null) {
                BackendServer.log("push register refused: bad signature or fields");
                return BackendServer.Reply.status(403, "signature mismatch");
            }
            tokens.put(values.get("game_id") + ":" + values.get("funplus_id"), values.get("push_token"));
            BackendServer.log("push register " + values.get("funplus_id") + " token " + values.get("push_token"));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            return BackendServer.Reply.json(reply);
        });
        server.handle("/api/v1/deeplink", req -> {
            Map<String, String> form = req.form();
            if (BackendServer.checkV3(req) == null || form.get("host") == null || form.get("deep_link") == null) {
                BackendServer.log("deeplink refused: bad signature or fields");
                return BackendServer.Reply.error(1101, "signature mismatch");
            }
            String code = "s" + codes.incrementAndGet();
            links.put(code, form);
            String shortLink = form.get("host") + "/" + code;
            BackendServer.log("deeplink " + shortLink + " from " + form.get("sender_id"));
            JsonObject data = new JsonObject();
            data.addProperty("shortlink", shortLink);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.add("data", data);
            return BackendServer.Reply.json(reply);
        });
        server.handle("/link/", req -> {
            Map<String, String> p = links.get(req.path.substring("/link/".length()));
            if (p == null) {
                return BackendServer.Reply.status(404, "no such link");
            }
            List<String> deep = new ArrayList<>();
            if (p.get("payload") != null) {
                deep.add("payload=" + enc(p.get("payload")));
            }
            deep.add("sender_id=" + enc(p.get("sender_id")));
            deep.add("code=" + enc(req.path.substring("/link/".length())));
            String deepLink = p.get("deep_link") + "/?" + String.join("&", deep);
            String longLink = p.get("host") + "/?link=" + enc(deepLink) + "&apn=" + enc(p.get("package_name"))
                    + "&ibi=" + enc(p.get("ios_bundle_id")) + "&isi=" + enc(p.get("app_store_id"));
            BackendServer.log("link " + req.path + " -> " + longLink);
            req.exchange.getResponseHeaders().set("Location", longLink);
            return BackendServer.Reply.status(302, "");
        });
    }

    private static String enc(String text) {
        return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8);
    }
}
