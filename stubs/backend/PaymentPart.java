// Stand-in for the maker's payment server (part of the backend stand-in, see BackendServer): pre-orders,
// verification of Play purchases, order info and cd-key exchange, each request's V3 signature checked.
package backend;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PaymentPart {
    // provider order id -> {appid, uid, product_id, through_cargo, appservid}
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Set<String> usedCdkeys = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orderCount = new AtomicInteger();

    void register(BackendServer server) {
        server.handle("/payment/provider_order/service/", req -> {
            Map<String, String> form = req.form();
            if (BackendServer.checkV3(req) == null) {
                return error("signature mismatch", 3027, null);
            }
            for (String name : new String[]{"appid", "uid", "product_id", "through_cargo"}) {
                if (isEmpty(form.get(name))) {
                    return error(name + " is missing", 3027, null);
                }
            }
            String id = "po-" + orderCount.incrementAndGet();
            JsonObject order = new JsonObject();
            for (String name : new String[]{"appid", "uid", "product_id", "through_cargo", "appservid"}) {
                order.addProperty(name, form.get(name));
            }
            orders.put(id, order);
            BackendServer.log("payment pre-order " + id + " " + order);
            JsonObject data = new JsonObject();
            data.addProperty("provider_order_id", id);
            return ok(data);
        });

        server.handle("/callback/googleplayiap/", req -> {
            Map<String, String> form = req.form();
            String requestId = form.get("cg_request_id") == null ? "" : form.get("cg_request_id");
            if (BackendServer.checkV3(req) == null) {
                return error("signature mismatch", 3003, requestId);
            }
            String signedData = form.get("signed_data");
            if (isEmpty(signedData) || !BackendServer.md5(signedData + "#" + BillingClient.SIGNING_KEY).equals(form.get("signature"))) {
                return error("purchase signature mismatch", 3003, requestId);
            }
            JsonObject purchase = JsonParser.parseString(signedData).getAsJsonObject();
            String sku = purchase.has("productId") ? purchase.get("productId").getAsString() : "";
            if (!sku.equals(form.get("product_id"))) {
                return error("product_id does not match the purchase", 3003, requestId);
            }
            String orderId = form.get("provider_order_id");
            String cargo = "";
            if (!isEmpty(orderId)) {
                JsonObject order = orders.get(orderId);
                if (order == null || !sku.equals(order.get("product_id").getAsString())) {
                    return error("unknown provider order " + orderId, 3003, requestId);
                }
                cargo = order.get("through_cargo").getAsString();
            }
            BackendServer.log("payment verified " + sku + " token " + str(purchase, "purchaseToken") + " order " + orderId);
            JsonObject data = new JsonObject();
            data.addProperty("cg_request_id", isEmpty(orderId) ? requestId : orderId);
            data.addProperty("through_cargo", cargo);
            data.addProperty("amount", form.get("amount"));
            data.addProperty("currency", form.get("currency_code"));
            return ok(data);
        });

        server.handle("/cg_platform/provider_order/", req -> {
            if (BackendServer.checkV3(req) == null) {
                return error("signature mismatch", 3015, null);
            }
            String id = req.path.substring("/cg_platform/provider_order/".length()).replace("/", "");
            JsonObject order = orders.get(id);
            if (order == null) {
                return error("order not found: " + id, 3015, null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("through_cargo", order.get("through_cargo").getAsString());
            data.addProperty("product_id", order.get("product_id").getAsString());
            return ok(data);
        });

        server.handle("/cdkey/exchange/", req -> {
            Map<String, String> form = req.form();
            String gameId = BackendServer.checkV3(req);
            if (gameId == null) {
                return error("signature mismatch", 0, null);
            }
            String cdkey = form.get("cdkey");
            JsonElement keys = JsonParser.parseString(BackendServer.read("cdkeys.json")).getAsJsonObject().get(gameId);
            boolean known = false;
            for (JsonElement key : keys == null ? new JsonArray() : keys.getAsJsonArray()) {
                known |= key.getAsString().equals(cdkey);
            }
            if (!known) {
                return error("cd-key not found", 0, null);
            }
            if (!usedCdkeys.add(gameId + "/" + cdkey)) {
                return error("cd-key already used", 0, null);
            }
            BackendServer.log("cd-key " + cdkey + " exchanged by " + form.get("fpid"));
            JsonObject data = new JsonObject();
            data.addProperty("cdkey", cdkey);
            data.addProperty("through_cargo", form.get("through_cargo"));
            return ok(data);
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    private static BackendServer.Reply ok(JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", 1);
        json.addProperty("reason", "");
        json.add("data", data);
        return BackendServer.Reply.json(json);
    }

    /** {"status":0,"reason":…,"data":{"error_code":…[,"cg_request_id":…]}} */
    private static BackendServer.Reply error(String reason, int code, String requestId) {
        BackendServer.log("payment refused: " + reason);
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        if (requestId != null) {
            data.addProperty("cg_request_id", requestId);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", 0);
        json.addProperty("reason", reason);
        json.add("data", data);
        return BackendServer.Reply.json(json);
    }
}
