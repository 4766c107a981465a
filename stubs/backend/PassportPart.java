// Stand-in for the maker's passport server (part of the backend stand-in, see BackendServer): accounts, sessions,
// bind info, passwords and SMS codes in memory; every call checks the Authorization signature.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PassportPart {
    static final long SESSION_SECONDS = 30L * 24 * 3600;
    static final long CODE_MILLIS = 5 * 60 * 1000;
    // error codes the SDK knows (CGError)
    static final int WRONG_SIGNATURE = 1101, WRONG_EMAIL = 1104, WRONG_PASSWORD = 1105, WRONG_GUID = 1106,
            EMAIL_EXISTED = 1107, ACCOUNT_BOUND = 1109, EMAIL_NOT_FOUND = 1110, PASSWORD_LENGTH = 1112,
            PASSWORD_NOT_CHANGED = 1116, ACCOUNT_NOT_FOUND = 1118, SESSION_NOT_FOUND = 1128, SESSION_EXPIRED = 1129,
            INVALID_PLATFORM_TOKEN = 1133, WRONG_LOGIN_PARAMS = 1204, MOBILE_EXISTS = 1154,
            CODE_FAILED = 1155, CODE_EXPIRED = 1156, MOBILE_NOT_EXIST = 1157, TOKEN_INVALID = 1159, MOBILE_EMPTY = 1161;

    static class Account {
        String fpid, guid, email, password, mobile, csc;
        long createdTs = System.currentTimeMillis() / 1000;
        final Map<String, String> social = new LinkedHashMap<>(); // platform ("fb", "google", ...) → social id
        final Map<String, String> socialNames = new HashMap<>();
    }

    static class Code {
        String code, type;
        long sentAt;
    }

    static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String[]> sessions = new HashMap<>(); // session key → {fpid, expiry seconds}
    private final Map<String, Code> codes = new HashMap<>();        // "csc:mobile" → last SMS code
    private final Map<String, String> tokens = new HashMap<>();     // captcha token → "type:csc:mobile"
    private int nextFpid = 100001;

    void register(BackendServer server) {
        server.handle("/passport", req -> {
            synchronized (this) {
                Map<String, String> p = req.form();
                String method = p.getOrDefault("method", "");
                try {
                    if (BackendServer.checkV3(req) == null) {
                        throw new Failure(WRONG_SIGNATURE, "signature incorrect");
                    }
                    JsonObject data = call(method, p);
                    BackendServer.log("passport " + method + " ok");
                    JsonObject json = new JsonObject();
                    json.addProperty("status", 1);
                    json.add("data", data);
                    return BackendServer.Reply.json(json);
                } catch (Failure f) {
                    BackendServer.log("passport " + method + " error " + f.code + ": " + f.getMessage());
                    JsonObject json = new JsonObject();
                    json.addProperty("status", 0);
                    json.addProperty("error", f.code);
                    json.addProperty("msg", f.getMessage());
                    return BackendServer.Reply.json(json);
                }
            }
        });
    }

    private JsonObject call(String method, Map<String, String> p) throws Failure {
        switch (method) {
            case "express_signin": {
                String guid = need(p, "guid", WRONG_GUID);
                Account a = find(x -> guid.equals(x.guid));
                boolean isNew = a == null;
                if (isNew) {
                    a = create();
                    a.guid = guid;
                }
                return login(a, isNew);
            }
            case "signin": {
                Account a;
                if (p.containsKey("email")) {
                    String email = p.get("email");
                    a = find(x -> email.equalsIgnoreCase(x.email));
                    if (a == null) throw new Failure(EMAIL_NOT_FOUND, "unknown email " + email);
                } else {
                    String mobile = need(p, "mobile", MOBILE_EMPTY);
                    a = byMobile(p.get("csc"), mobile);
                    if (a == null) throw new Failure(MOBILE_NOT_EXIST, "unknown mobile " + mobile);
                }
                if (a.password == null || !a.password.equals(p.get("password"))) {
                    throw new Failure(WRONG_PASSWORD, "wrong password");
                }
                return login(a, false);
            }
            case "signup":
                return signup(p);
            case "login_with_sns":
                return loginWithSns(p);
            case "social_to_fpid": { // social ids of one network → the fpids of the accounts bound to them
                String plat = p.getOrDefault("social_type", "").replace("-business", "");
                JsonObject ids = new JsonObject();
                for (String sid : p.getOrDefault("social_ids", "").split(",")) {
                    Account a = find(x -> sid.equals(x.social.get(plat)));
                    if (a != null) ids.addProperty(sid, a.fpid);
                }
                JsonObject data = new JsonObject();
                data.add("social_ids", ids);
                return data;
            }
            case "check_session": {
                String[] session = sessions.get(p.get("session_key"));
                if (session == null) throw new Failure(SESSION_NOT_FOUND, "no such session");
                if (Long.parseLong(session[1]) < System.currentTimeMillis() / 1000) {
                    throw new Failure(SESSION_EXPIRED, "session expired");
                }
                JsonObject data = new JsonObject();
                data.addProperty("fpid", session[0]);
                return data;
            }
            case "get_account_info": {
                Account a = account(p.get("fpid"));
                JsonArray detail = new JsonArray();
                for (Map.Entry<String, String> s : a.social.entrySet()) {
                    JsonObject info = new JsonObject();
                    info.addProperty("social_id", s.getValue());
                    info.addProperty("nick_name", a.socialNames.getOrDefault(s.getKey(), ""));
                    JsonObject item = new JsonObject();
                    item.add(s.getKey(), info);
                    detail.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("fpid", a.fpid);
                data.add("social_detail", detail);
                data.addProperty("email", a.email == null ? "" : a.email);
                data.addProperty("mobile", a.mobile == null ? "" : a.mobile);
                return data;
            }
            case "change_password": {
                Account a = account(p.get("fpid"));
                if (a.password == null || !a.password.equals(p.get("old_password"))) {
                    throw new Failure(WRONG_PASSWORD, "wrong old password");
                }
                String password = password(p.get("new_password"));
                if (password.equals(a.password)) throw new Failure(PASSWORD_NOT_CHANGED, "same password");
                a.password = password;
                return fpid(a);
            }
            case "reset_password": {
                String email = need(p, "email", WRONG_EMAIL);
                Account a = find(x -> email.equalsIgnoreCase(x.email));
                if (a == null) throw new Failure(EMAIL_NOT_FOUND, "unknown email " + email);
                BackendServer.log("passport mail to " + email + ": a link to reset the password of " + a.fpid);
                return fpid(a);
            }
            case "sendSmsCode": {
                String csc = p.getOrDefault("csc", ""), mobile = need(p, "mobile", MOBILE_EMPTY);
                boolean registered = byMobile(csc, mobile) != null;
                if ("1".equals(p.get("type")) && !registered) throw new Failure(MOBILE_NOT_EXIST, "unknown mobile " + mobile);
                if (!"1".equals(p.get("type")) && registered) throw new Failure(MOBILE_EXISTS, "mobile already registered");
                Code code = new Code();
                code.code = String.format("%06d", random.nextInt(1000000));
                code.type = p.get("type");
                code.sentAt = System.currentTimeMillis();
                codes.put(csc + ":" + mobile, code);
                BackendServer.log("SMS to +" + csc + " " + mobile + ": your verification code is " + code.code);
                JsonObject data = new JsonObject();
                data.addProperty("result", "sent");
                return data;
            }
            case "captchaValidation": {
                String key = p.getOrDefault("csc", "") + ":" + p.get("mobile");
                Code code = codes.get(key);
                if (code == null || !code.code.equals(p.get("code")) || !String.valueOf(code.type).equals(p.get("type"))) {
                    throw new Failure(CODE_FAILED, "wrong verification code");
                }
                codes.remove(key);
                if (System.currentTimeMillis() - code.sentAt > CODE_MILLIS) throw new Failure(CODE_EXPIRED, "code expired");
                String token = newKey();
                tokens.put(token, code.type + ":" + key);
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                return data;
            }
            case "resetPasswordMobile": {
                String mobile = need(p, "mobile", MOBILE_EMPTY);
                token(p, "1");
                Account a = byMobile(p.get("csc"), mobile);
                if (a == null) throw new Failure(MOBILE_NOT_EXIST, "unknown mobile " + mobile);
                a.password = password(p.get("password"));
                return fpid(a);
            }
            case "countryCallingCode": {
                JsonArray list = new JsonArray();
                String[][] known = {{"1", "US"}, {"86", "CN"}, {"44", "GB"}, {"49", "DE"}, {"81", "JP"}, {"82", "KR"}, {"7", "RU"}};
                for (String[] c : known) {
                    JsonObject item = new JsonObject();
                    item.addProperty("csc", c[0]);
                    item.addProperty("country_name", c[1]);
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("data", list);
                return data;
            }
            case "retrieve_signin_methods": {
                JsonArray methods = new JsonArray();
                methods.add("express");
                methods.add("email");
                methods.add("mobile");
                JsonObject data = new JsonObject();
                data.add("signin_methods", methods);
                return data;
            }
            default:
                throw new Failure(WRONG_LOGIN_PARAMS, "unknown method " + method);
        }
    }

    /** Register by email or mobile; with an fpid, bind them to that account instead. */
    private JsonObject signup(Map<String, String> p) throws Failure {
        String fpid = p.get("fpid");
        Account owner = fpid == null || fpid.isEmpty() ? null : account(fpid);
        String email = p.get("email"), mobile = p.get("mobile"), csc = p.get("csc");
        if (email != null) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(WRONG_EMAIL, "invalid email");
            if (find(x -> email.equalsIgnoreCase(x.email)) != null) throw new Failure(EMAIL_EXISTED, "email already used");
            if (owner != null && owner.email != null) throw new Failure(ACCOUNT_BOUND, "account already has an email");
        } else {
            if (mobile == null || mobile.isEmpty()) throw new Failure(MOBILE_EMPTY, "mobile empty");
            token(p, "0");
            if (byMobile(csc, mobile) != null) throw new Failure(MOBILE_EXISTS, "mobile already registered");
            if (owner != null && owner.mobile != null) throw new Failure(ACCOUNT_BOUND, "account already has a mobile");
        }
        String password = password(p.get("password"));
        Account a = owner == null ? create() : owner;
        if (email != null) {
            a.email = email;
        } else {
            a.mobile = mobile;
            a.csc = csc;
        }
        a.password = password;
        return login(a, owner == null);
    }

    /** Log in with a social id ("plat:uid"); with an fpid, bind it (the answer names the id's account if it has one). */
    private JsonObject loginWithSns(Map<String, String> p) throws Failure {
        String platformId = need(p, "platform_id", WRONG_LOGIN_PARAMS);
        if (p.getOrDefault("access_token", "").isEmpty()) throw new Failure(INVALID_PLATFORM_TOKEN, "no platform token");
        int colon = platformId.indexOf(':');
        if (colon < 0) throw new Failure(WRONG_LOGIN_PARAMS, "platform_id must be plat:uid");
        String plat = platformId.substring(0, colon), uid = platformId.substring(colon + 1);
        Account a = find(x -> uid.equals(x.social.get(plat)));
        boolean isNew = false;
        if (a == null) {
            String fpid = p.get("fpid");
            if (fpid != null && !fpid.isEmpty()) {
                a = account(fpid);
                if (a.social.containsKey(plat)) throw new Failure(ACCOUNT_BOUND, "account already bound to " + plat);
            } else {
                a = create();
                isNew = true;
            }
            a.social.put(plat, uid);
        }
        if (p.containsKey("platform_name")) a.socialNames.put(plat, p.get("platform_name"));
        return login(a, isNew);
    }

    private JsonObject login(Account a, boolean isNew) {
        String key = newKey();
        sessions.put(key, new String[] {a.fpid, String.valueOf(System.currentTimeMillis() / 1000 + SESSION_SECONDS)});
        JsonObject data = fpid(a);
        data.addProperty("session_key", key);
        data.addProperty("session_expire_in", SESSION_SECONDS);
        data.addProperty("created_ts", String.valueOf(a.createdTs));
        data.addProperty("is_new", isNew);
        if (a.email != null) data.addProperty("email", a.email);
        if (a.mobile != null) {
            data.addProperty("mobile", a.mobile);
            data.addProperty("csc", a.csc);
        }
        return data;
    }

    private void token(Map<String, String> p, String type) throws Failure {
        String expected = type + ":" + p.getOrDefault("csc", "") + ":" + p.get("mobile");
        if (!expected.equals(tokens.remove(String.valueOf(p.get("token"))))) throw new Failure(TOKEN_INVALID, "token invalid");
    }

    private static String password(String password) throws Failure {
        if (password == null || password.length() < 6) throw new Failure(PASSWORD_LENGTH, "password shorter than 6");
        return password;
    }

    private static String need(Map<String, String> p, String name, int code) throws Failure {
        String value = p.get(name);
        if (value == null || value.isEmpty()) throw new Failure(code, name + " missing");
        return value;
    }

    private static JsonObject fpid(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("fpid", a.fpid);
        return data;
    }

    private Account account(String fpid) throws Failure {
        Account a = find(x -> x.fpid.equals(fpid));
        if (a == null) throw new Failure(ACCOUNT_NOT_FOUND, "no account " + fpid);
        return a;
    }

    private Account byMobile(String csc, String mobile) {
        return find(x -> mobile != null && mobile.equals(x.mobile) && String.valueOf(csc).equals(x.csc));
    }

    private Account find(java.util.function.Predicate<Account> test) {
        for (Account a : accounts) {
            if (test.test(a)) return a;
        }
        return null;
    }

    private Account create() {
        Account a = new Account();
        a.fpid = String.valueOf(nextFpid++);
        accounts.add(a);
        return a;
    }

    private String newKey() {
        return BackendServer.md5(random.nextLong() + ":" + System.nanoTime());
    }
}
