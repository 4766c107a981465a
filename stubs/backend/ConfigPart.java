// Stand-in for the maker's config server (part of the backend stand-in, see BackendServer): answers the SDK's
// config request with the game's module config, encrypted with the game key, once the signature checks out.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

class ConfigPart {
    void register(BackendServer server) {
        server.handle("/api/config", req -> {
            Map<String, String> form = req.form();
            String gameId = BackendServer.checkV3(req);
            BackendServer.log("config request " + form.get("game_id") + " " + form.get("environment") + (gameId == null ? ": bad signature" : ""));
            JsonObject reply = new JsonObject();
            if (gameId == null) {
                reply.addProperty("status", 0);
                reply.addProperty("msg", "signature mismatch");
                return BackendServer.Reply.json(reply);
            }
            JsonObject configSet = new JsonObject();
            JsonArray names = new JsonArray();
            for (String name : BackendServer.moduleNames()) {
                names.add(name);
                configSet.add(name, JsonParser.parseString(BackendServer.read("modules/" + name + ".json")));
            }
            configSet.add("modules", names);
            String version = form.get("version");
            reply.addProperty("status", 1);
            reply.addProperty("ts", System.currentTimeMillis());
            if ("3.0".equals(version) || "4.0".equals(version)) {
                reply.addProperty("config_set", BackendServer.encryptAES(configSet.toString(), BackendServer.gameKey(gameId)));
            } else {
                reply.add("config_set", configSet);
            }
            return BackendServer.Reply.json(reply);
        });
    }
}
