// Stand-in for the maker's log agent (part of the backend stand-in, see BackendServer): takes RUM and BI events
// signed with md5(tag + timestamp + key), the key of each tag in example/server/log_agent.json, and prints them.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class LogAgentPart {
    void register(BackendServer server) {
        server.handle("/log", req -> {
            String tag = req.query("tag");
            String ts = req.query("timestamp");
            JsonObject keys = JsonParser.parseString(BackendServer.read("log_agent.json")).getAsJsonObject();
            if (tag == null || ts == null || !keys.has(tag)
                    || !BackendServer.md5(tag + ts + keys.get(tag).getAsString()).equals(req.query("signature"))) {
                BackendServer.log("log agent refused " + tag + ": bad signature");
                return BackendServer.Reply.status(403, "signature mismatch");
            }
            BackendServer.log("log agent " + tag + " (" + req.query("num") + "): " + req.body());
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            return BackendServer.Reply.json(reply);
        });
    }
}
