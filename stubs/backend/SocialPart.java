// Stand-in for the maker's social servers (part of the backend stand-in, see BackendServer): the share image upload,
// the Facebook share-link server (short links carrying a payload) and its params lookup. Passport's social_to_fpid
// is PassportPart's (same endpoint as the passport).
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class SocialPart {
  private final Map<String, byte[]> images = new ConcurrentHashMap<>();
  private final Map<String, Map<String, String>> links = new ConcurrentHashMap<>();

  void register(BackendServer server) {
    // multipart upload (field "img") → {"status":1,"data":"<image url>"}
    server.handle("/social/upload_image", req -> {
      String body = new String(req.bytes(), StandardCharsets.ISO_8859_1);
      int field = body.indexOf("name=\"img\"");
      int start = body.indexOf("\r\n\r\n", field) + 4;
      int end = body.indexOf("\r\n--__FILE_UPLOAD_ENTITY__", start);
      if (field < 0 || start < 4 || end < 0) {
        return BackendServer.Reply.error(1, "no image");
      }
      String name = UUID.randomUUID() + ".png";
      images.put(name, Arrays.copyOfRange(req.bytes(), start, end));
      BackendServer.log("social: image " + name + " (" + (end - start) + " bytes)");
      return ok(BackendServer.url() + "/social/images/" + name);
    });
    // signed form (img_url, title, content, payload, deep_link, …) → {"status":1,"data":{"shortlink"}}
    server.handle("/social/fb_share_link", req -> {
      if (BackendServer.checkV3(req) == null) {
        return BackendServer.Reply.error(1101, "bad signature");
      }
      String code = "share" + (links.size() + 1);
      links.put(code, req.form());
      JsonObject data = new JsonObject();
      data.addProperty("shortlink", BackendServer.url() + "/social/l/" + code);
      BackendServer.log("social: share link " + code + " payload " + req.form().get("payload"));
      return ok(data);
    });
    // signed {code} → {"status":1,"data":{"param":{"payload",…}}}
    server.handle("/social/fb_share_link_params", req -> {
      if (BackendServer.checkV3(req) == null) {
        return BackendServer.Reply.error(1101, "bad signature");
      }
      Map<String, String> link = links.get(req.form().get("code"));
      if (link == null) {
        return BackendServer.Reply.error(1, "unknown code");
      }
      JsonObject param = new JsonObject();
      for (String key : new String[]{"payload", "title", "content", "img_url", "sender_id"}) {
        param.addProperty(key, link.get(key));
      }
      JsonObject data = new JsonObject();
      data.add("param", param);
      return ok(data);
    });
    // the short link itself: what it shares
    server.handle("/social/l/", req -> {
      Map<String, String> link = links.get(req.path.substring("/social/l/".length()));
      return link == null ? BackendServer.Reply.status(404, "not found")
          : new BackendServer.Reply(200, "<html><head><meta property=\"og:title\" content=\"" + link.get("title")
              + "\"><meta property=\"og:image\" content=\"" + link.get("img_url") + "\"></head></html>", "text/html");
    });
  }

  private static BackendServer.Reply ok(Object data) {
    JsonObject json = new JsonObject();
    json.addProperty("status", 1);
    if (data instanceof String) {
      json.addProperty("data", (String) data);
    } else {
      json.add("data", (JsonObject) data);
    }
    return BackendServer.Reply.json(json);
  }
}
