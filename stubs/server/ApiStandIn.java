/*
 * Stand-in of the app's web API (the `*.php` endpoints under the hosts that the code names),
 * which can't be had here. A plain HTTPS server for this machine, JDK only, holding everything
 * in memory: accounts and sessions, and one generic rule for the rest. The rule keeps what the
 * app sends, each record with an id, its author (from the session token) and a time, and answers
 * reads from that store in the shape that the callers parse; where callers differ, the rows of
 * table/*.tsv say so (see table/README.md). Nothing is made up: an empty store gives empty
 * lists, an action that the rule can't place gets an error answer. Uploads are kept and served
 * back under /uploads/.
 *
 * Start it alone (keeps running, so that two accounts can meet across runs):
 *     java stubs/server/ApiStandIn.java [bind-address]
 * (with STANDIN_LOG set in the environment it prints each request).
 * Staff: the system property standin.staff (or the environment variable STANDIN_STAFF) lists the
 * usernames, comma-separated, that register as staff (role admin, staff_level 100); a name
 * ending in * is a prefix, e.g. -Dstandin.staff=staff* .
 * Tests start it in their own JVM when nothing answers (StandIn in src/test).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiStandIn {

    static final String PASSWORD = "standin";

    /** Verbs of an action name, by what the generic rule does with them. */
    static final Set<String> CREATE = Set.of("create", "add", "send", "post", "new", "save", "submit", "upload",
            "write", "comment", "report", "invite", "share", "publish", "store", "request", "reply", "start", "insert",
            "register", "book", "order", "apply", "append", "make", "checkin", "log", "track", "place", "suggest");
    static final Set<String> UPDATE = Set.of("update", "edit", "rename", "change", "set", "mark", "accept", "approve",
            "decline", "reject", "pin", "unpin", "move", "answer", "respond", "rsvp", "confirm", "read", "seen", "end",
            "stop", "close", "finish", "archive", "restore", "resolve", "hide", "unhide", "modify", "patch", "put");
    static final Set<String> DELETE = Set.of("delete", "remove", "cancel", "leave", "clear", "unblock", "unfollow",
            "unlike", "unsubscribe", "withdraw", "revoke", "del", "destroy", "drop", "unsave", "unmute");
    static final Set<String> TOGGLE = Set.of("like", "follow", "toggle", "react", "bookmark", "favorite", "favourite",
            "subscribe", "block", "mute", "join", "vote", "star", "fav", "upvote");
    static final Set<String> READ = Set.of("list", "get", "feed", "show", "threads", "search", "detail", "details",
            "view", "load", "fetch", "history", "inbox", "status", "info", "count", "all", "mine", "my", "poll",
            "check", "stats", "overview", "summary", "index", "browse", "find", "recent", "top", "trending", "explore",
            "conversations", "messages", "members", "requests", "pending", "sent", "received", "profile", "me",
            "settings", "prefs", "config", "following", "followers", "friends", "suggestions", "nearby", "active",
            "live", "current", "latest", "comments", "likes", "notifications", "unread", "items", "categories");
    /** Request fields that steer a read and are never record fields. */
    static final Set<String> STEERING = Set.of("action", "route", "limit", "offset", "page", "per_page", "before",
            "after", "cursor", "since", "mode", "lang", "token", "auth_token", "platform", "app_version", "device_info",
            "q", "query", "search", "term", "_", "ts", "sort", "order", "cards", "format", "v", "version", "debug");

    final Map<String, List<Map<String, Object>>> stores = new HashMap<>();
    final Map<String, Integer> nextId = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    /** Per session token: the device fields of its login (the sessions list). */
    final Map<String, Map<String, Object>> sessionInfo = new HashMap<>();
    /** Logins waiting for their two-factor code: pending token to user id. */
    final Map<String, Integer> pending2fa = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final File tableDir;
    final Table table = new Table();

    ApiStandIn(File tableDir) {
        this.tableDir = tableDir;
    }

    // ---------------------------------------------------------------- start

    public static void main(String[] args) throws Exception {
        String bind = args.length > 0 ? args[0] : "127.0.0.1";
        File here = new File("stubs/server");
        start(bind, 443, here);
        System.out.println("web API stand-in listening on https://" + bind + ":443 (tables in " + here + "/table)");
    }

    /** Starts the server on bind:port with the key in dir/standin.p12 and the rows of dir/table. */
    public static HttpsServer start(String bind, int port, File dir) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "standin.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(bind, port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        ApiStandIn api = new ApiStandIn(new File(dir, "table"));
        server.createContext("/", api::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        return server;
    }

    // ---------------------------------------------------------------- one request

    void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] raw = null;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                synchronized (this) {
                    raw = uploads.get(path);
                }
                if (raw == null) {
                    status = 404;
                    raw = new byte[0];
                }
                type = "application/octet-stream";
                answer = null;
            } else {
                Request req = Request.read(ex);
                if (System.getenv("STANDIN_LOG") != null) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + req.params.keySet());
                synchronized (this) {
                    answer = answer(req);
                }
                if (answer instanceof Integer) {
                    status = (Integer) answer;
                    answer = err("HTTP " + status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = err(String.valueOf(e));
        }
        if (raw == null) raw = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, raw.length == 0 ? -1 : raw.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw);
        }
    }

    Object answer(Request req) {
        table.load(tableDir);
        keepUploads(req);
        Integer me = req.token == null ? null : sessions.get(req.token);
        Table.Row row = table.find(req.endpoint, req.action);
        if (row == null && req.endpoint.equals("api_auth.php")) return auth(req, me);
        if (row != null && row.op.startsWith("auth:")) {
            req.action = row.op.substring(5);
            return auth(req, me);
        }
        String op = row != null ? row.op : infer(req);
        if (op == null) return err("unknown action: " + req.endpoint + " " + req.action);
        if (me == null && !(row != null && row.has("public"))) return 401;
        Rule rule = new Rule(this, req, row, me);
        return rule.run(op);
    }

    /** The generic verb: the action's words, then the endpoint's words, then the method. */
    static String infer(Request req) {
        for (String source : new String[] {req.action, req.endpoint.replace("api_", "").replace(".php", "")}) {
            if (source == null) continue;
            for (String w : source.toLowerCase(Locale.ROOT).split("[_\\-.]")) {
                if (CREATE.contains(w)) return "create";
                if (UPDATE.contains(w)) return "update";
                if (DELETE.contains(w)) return "delete";
                if (TOGGLE.contains(w)) return "toggle";
                if (READ.contains(w)) return w.equals("get") || w.equals("show") || w.equals("detail")
                        || w.equals("details") || w.equals("info") || w.equals("view") || w.equals("profile")
                        || w.equals("me") ? "get" : "list";
            }
        }
        if (req.action == null) return req.post ? "create" : "list";
        return null;
    }

    // ---------------------------------------------------------------- accounts

    Object auth(Request req, Integer me) {
        String action = req.action == null ? "" : req.action;
        List<Map<String, Object>> users = store("users");
        switch (action) {
            case "register": {
                String email = req.str("email");
                String username = req.str("username");
                if (username.isEmpty() && !email.isEmpty()) username = email.split("@")[0];
                String password = req.str("password");
                if (username.isEmpty() || password.isEmpty()) return err("username and password are required");
                for (Map<String, Object> u : users) {
                    if (username.equalsIgnoreCase(String.valueOf(u.get("username")))
                            || (!email.isEmpty() && email.equalsIgnoreCase(String.valueOf(u.get("email"))))) {
                        return err("user exists");
                    }
                }
                Map<String, Object> u = new LinkedHashMap<>(req.params);
                u.remove("action");
                u.put("username", username);
                u.put("password", hash(password));
                u.putIfAbsent("email", email);
                u.putIfAbsent("firstname", username);
                u.putIfAbsent("lastname", "");
                u.put("role", "user");
                u.put("is_verified", 1);
                if (isStaff(username)) {
                    u.put("role", "admin");
                    u.put("staff_level", 100);
                }
                insert("users", u, null);
                return login(u, "registered", req);
            }
            case "login": {
                String name = req.str("username_or_email");
                if (name.isEmpty()) name = req.str("username");
                if (name.isEmpty()) name = req.str("email");
                for (Map<String, Object> u : users) {
                    if (name.equalsIgnoreCase(String.valueOf(u.get("username")))
                            || name.equalsIgnoreCase(String.valueOf(u.get("email")))) {
                        if (!hash(req.str("password")).equals(u.get("password"))) break;
                        if (u.get("ban") != null) return banned(u);
                        if (Boolean.TRUE.equals(u.get("twofa_enabled"))) {
                            String pendingToken = UUID.randomUUID().toString().replace("-", "");
                            pending2fa.put(pendingToken, (Integer) u.get("id"));
                            Map<String, Object> m = err("Zwei-Faktor-Code erforderlich");
                            m.put("twofa_required", true);
                            m.put("pending_token", pendingToken);
                            return m;
                        }
                        return login(u, "OK", req);
                    }
                }
                return err("Falscher Benutzername oder Passwort");
            }
            case "check_session":
            case "me":
                if (me == null) return 401;
                if (byId("users", me).get("ban") != null) return banned(byId("users", me));
                return ok("user", publicUser(me));
            case "verify_2fa": {
                Integer id = pending2fa.get(req.str("pending_token"));
                Map<String, Object> u = byId("users", id);
                if (u == null) return err("login expired");
                if (!totpOk(String.valueOf(u.get("twofa_secret")), req.str("code"))) return code(err("wrong code"), "twofa_wrong");
                pending2fa.remove(req.str("pending_token"));
                return login(u, "OK", req);
            }
            case "logout":
                if (req.token != null) sessions.remove(req.token);
                return ok(null, null);
            case "twofa_status":
            case "twofa_setup":
            case "twofa_verify":
            case "twofa_disable":
            case "change_password":
            case "delete_account":
            case "sessions":
            case "ban":
            case "unban":
                if (me == null) return err("not logged in");
                return account(action, req, me);
            default:
                Table.Row row = table.find(req.endpoint, req.action);
                if (me == null) return err("not logged in");
                return new Rule(this, req, row, me).run(row != null && !row.op.startsWith("auth:") ? row.op : infer(req));
        }
    }

    Map<String, Object> login(Map<String, Object> u, String message, Request req) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, (Integer) u.get("id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", sessionInfo.size() + 1);
        info.put("device", req.str("device_info"));
        info.put("platform", req.str("platform"));
        info.put("app_version", req.str("app_version"));
        info.put("ip", "127.0.0.1");
        info.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        info.put("last_used", info.get("created_at"));
        sessionInfo.put(token, info);
        Map<String, Object> m = ok("user", publicUser((Integer) u.get("id")));
        m.put("token", token);
        m.put("message", message);
        return m;
    }

    Map<String, Object> publicUser(Object id) {
        Map<String, Object> u = byId("users", id);
        if (u == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(u);
        out.remove("password");
        out.remove("twofa_secret");
        out.remove("twofa_pending");
        String first = String.valueOf(out.getOrDefault("firstname", ""));
        String last = String.valueOf(out.getOrDefault("lastname", ""));
        String name = (first + " " + last).trim();
        if (name.isEmpty()) name = String.valueOf(out.get("username"));
        out.putIfAbsent("display_name", name);
        out.put("name", out.get("display_name"));
        out.putIfAbsent("full_name", name);
        out.putIfAbsent("profile_pic", "");
        out.putIfAbsent("avatar", out.get("profile_pic"));
        out.putIfAbsent("bio", "");
        out.put("user_id", out.get("id"));
        return out;
    }

    /**
     * The signed-in user's account actions (rows auth:NAME): two-factor status, setup (password,
     * then a secret), verify (a TOTP code of it turns two-factor on) and disable; password change;
     * account deletion (password, and the code when two-factor is on); the sessions list; and,
     * for staff (staff_level 50 or more), a ban or unban of user_id.
     */
    Object account(String action, Request req, Integer me) {
        Map<String, Object> u = byId("users", me);
        boolean passwordOk = hash(req.str("password")).equals(u.get("password"));
        switch (action) {
            case "twofa_status": {
                Map<String, Object> m = ok("enabled", Boolean.TRUE.equals(u.get("twofa_enabled")));
                m.put("username", u.get("username"));
                return m;
            }
            case "twofa_setup": {
                if (!passwordOk) return code(err("wrong password"), "password_wrong");
                StringBuilder secret = new StringBuilder();
                String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
                java.security.SecureRandom random = new java.security.SecureRandom();
                for (int i = 0; i < 16; i++) secret.append(alphabet.charAt(random.nextInt(32)));
                u.put("twofa_pending", secret.toString());
                Map<String, Object> m = ok("secret", secret.toString());
                m.put("otpauth_url", "otpauth://totp/Friendstime:" + u.get("username") + "?secret=" + secret);
                m.put("qr_url", "");
                return m;
            }
            case "twofa_verify": {
                Object secret = u.get("twofa_pending") != null ? u.get("twofa_pending") : u.get("twofa_secret");
                if (secret == null || !totpOk(String.valueOf(secret), req.str("code"))) return code(err("wrong code"), "twofa_wrong");
                u.put("twofa_secret", secret);
                u.remove("twofa_pending");
                u.put("twofa_enabled", true);
                return ok("enabled", true);
            }
            case "twofa_disable":
                if (!passwordOk) return code(err("wrong password"), "password_wrong");
                u.put("twofa_enabled", false);
                return ok("enabled", false);
            case "change_password":
                if (!hash(req.str("current_password")).equals(u.get("password"))) return code(err("wrong password"), "password_wrong");
                if (req.str("new_password").isEmpty()) return err("new_password fehlt");
                u.put("password", hash(req.str("new_password")));
                return ok(null, null);
            case "delete_account":
                if (req.str("password").isEmpty()) return code(err("password required"), "password_required");
                if (!passwordOk) return code(err("wrong password"), "password_wrong");
                if (Boolean.TRUE.equals(u.get("twofa_enabled"))) {
                    if (req.str("code").isEmpty()) return code(err("code required"), "twofa_required");
                    if (!totpOk(String.valueOf(u.get("twofa_secret")), req.str("code"))) return code(err("wrong code"), "twofa_wrong");
                }
                store("users").remove(u);
                sessions.values().removeIf(id -> same(id, me));
                return ok(null, null);
            case "sessions": {
                List<Object> devices = new ArrayList<>();
                for (Map.Entry<String, Integer> e : sessions.entrySet()) {
                    if (!same(e.getValue(), me) || !sessionInfo.containsKey(e.getKey())) continue;
                    Map<String, Object> d = new LinkedHashMap<>(sessionInfo.get(e.getKey()));
                    d.put("is_current", e.getKey().equals(req.token));
                    devices.add(d);
                }
                Map<String, Object> m = ok("devices", devices);
                m.put("web_sessions", new ArrayList<>());
                return m;
            }
            default: { // ban, unban
                if (!(u.get("staff_level") instanceof Integer) || (Integer) u.get("staff_level") < 50) return 403;
                Map<String, Object> target = byId("users", req.params.get("user_id"));
                if (target == null) return err("not found");
                if (action.equals("unban")) {
                    target.remove("ban");
                    target.put("is_banned", false);
                    return ok(null, null);
                }
                Map<String, Object> ban = new LinkedHashMap<>();
                int days = req.num("days", 0);
                ban.put("code", "account_banned");
                ban.put("reason", req.str("reason"));
                ban.put("permanent", days <= 0);
                ban.put("until_human", days <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                        .format(new Date(System.currentTimeMillis() + days * 86_400_000L)));
                target.put("ban", ban);
                target.put("is_banned", true);
                target.put("banned_until", ban.get("until_human"));
                return ok(null, null);
            }
        }
    }

    /** The refusal of a banned account's login or session check. */
    static Map<String, Object> banned(Map<String, Object> u) {
        Map<String, Object> m = code(err("account banned"), "account_banned");
        m.put("ban", u.get("ban"));
        return m;
    }

    static Map<String, Object> code(Map<String, Object> m, String code) {
        m.put("code", code);
        return m;
    }

    static boolean isStaff(String username) {
        String list = System.getProperty("standin.staff", System.getenv().getOrDefault("STANDIN_STAFF", ""));
        for (String s : list.split(",")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            if (s.endsWith("*") ? username.startsWith(s.substring(0, s.length() - 1)) : username.equalsIgnoreCase(s)) return true;
        }
        return false;
    }

    /** A six-digit TOTP code (RFC 6238: HMAC-SHA1, 30 s steps) of the base32 secret, one step either way. */
    static boolean totpOk(String secret, String code) {
        try {
            byte[] key = new byte[secret.length() * 5 / 8];
            long buffer = 0;
            int bits = 0, n = 0;
            for (char c : secret.toUpperCase(Locale.ROOT).toCharArray()) {
                buffer = (buffer << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c);
                bits += 5;
                if (bits >= 8) {
                    key[n++] = (byte) (buffer >> (bits - 8));
                    bits -= 8;
                }
            }
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
            long step = System.currentTimeMillis() / 30_000L;
            for (long t = step - 1; t <= step + 1; t++) {
                byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(t).array());
                int o = h[h.length - 1] & 0xf;
                int v = ((h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | (h[o + 3] & 0xff)) % 1_000_000;
                if (String.format("%06d", v).equals(code.trim())) return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- store

    List<Map<String, Object>> store(String name) {
        return stores.computeIfAbsent(name, k -> new ArrayList<>());
    }

    Map<String, Object> byId(String store, Object id) {
        if (id == null) return null;
        for (Map<String, Object> r : store(store)) {
            if (same(r.get("id"), id)) return r;
        }
        return null;
    }

    Map<String, Object> insert(String store, Map<String, Object> rec, Integer me) {
        int id = nextId.merge(store, 1, Integer::sum);
        rec.put("id", id);
        if (me != null) rec.putIfAbsent("user_id", me);
        long now = System.currentTimeMillis();
        rec.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(now)));
        rec.put("timestamp", now / 1000);
        store(store).add(rec);
        return rec;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return false;
        return String.valueOf(a).equals(String.valueOf(b));
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("ok", true);
        if (key != null) m.put(key, value);
        return m;
    }

    static Map<String, Object> err(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("ok", false);
        m.put("message", message);
        m.put("error", message);
        return m;
    }

    // ---------------------------------------------------------------- the generic rule

    /** One request through the generic rule, steered by its table row where it has one. */
    static class Rule {
        final ApiStandIn api;
        final Request req;
        final Table.Row row;
        final Integer me;
        final String storeName;

        Rule(ApiStandIn api, Request req, Table.Row row, Integer me) {
            this.api = api;
            this.req = req;
            this.row = row;
            this.me = me;
            this.storeName = row != null && !row.store.equals("-") ? row.store
                    : req.endpoint.replace("api_", "").replace(".php", "");
        }

        /** A user as the signed-in user may see them: another's e-mail and birth date stay private. */
        Map<String, Object> userView(Object id) {
            Map<String, Object> u = api.publicUser(id);
            if (u != null && !same(id, me)) {
                u.remove("email");
                u.remove("birthdate");
            }
            return u;
        }

        String opt(String name) {
            return row == null ? null : row.options.get(name);
        }

        List<String> keys(String fallback) {
            List<String> k = new ArrayList<>();
            if (row != null && !row.key.equals("-")) k.addAll(Arrays.asList(row.key.split(",")));
            else k.addAll(Arrays.asList(fallback.split(",")));
            return k;
        }

        @SuppressWarnings("unchecked")
        Object run(String op) {
            Object answer = answer(op);
            if (opt("top") != null && answer instanceof Map && Boolean.TRUE.equals(((Map<String, Object>) answer).get("success"))) {
                for (String pair : opt("top").split(",")) {
                    String[] kv = pair.split(":", 2);
                    ((Map<String, Object>) answer).put(kv[0], kv[1]);
                }
            }
            if (opt("tally") != null && answer instanceof Map && Boolean.TRUE.equals(((Map<String, Object>) answer).get("success"))) {
                for (String spec : opt("tally").split(",")) {
                    String[] ksfpb = spec.split(":");
                    Object want = req.params.get(ksfpb.length > 3 ? ksfpb[3] : ksfpb[2]);
                    int n = 0;
                    Map<String, Integer> per = new LinkedHashMap<>();
                    for (Map<String, Object> x : api.store(ksfpb[1])) {
                        if (!same(x.get(ksfpb[2]), want)) continue;
                        n++;
                        if (ksfpb.length > 4 && x.get(ksfpb[4]) != null) per.merge(String.valueOf(x.get(ksfpb[4])), 1, Integer::sum);
                    }
                    ((Map<String, Object>) answer).put(ksfpb[0], ksfpb.length > 4 ? (Object) per : n);
                }
            }
            if (opt("counts") != null && answer instanceof Map && Boolean.TRUE.equals(((Map<String, Object>) answer).get("success"))) {
                for (String spec : opt("counts").split(",")) {
                    String[] ksc = spec.split(":");
                    int n = 0;
                    for (Map<String, Object> x : api.store(ksc[1])) {
                        boolean all = true;
                        for (int i = 2; i < ksc.length; i++) {
                            String[] fv = ksc[i].split("!?=", 2);
                            Object has = x.get(fv[0]);
                            all &= ksc[i].startsWith(fv[0] + "!") != (fv[1].isEmpty() ? has == null || "".equals(has) : same(has, value(fv[1])));
                        }
                        if (all) n++;
                    }
                    ((Map<String, Object>) answer).put(ksc[0], n);
                }
            }
            return answer;
        }

        Object answer(String op) {
            String missing = missingRequired();
            if (missing != null) return err(missing + " fehlt");
            Object answer = runOp(op);
            if (answer instanceof Map) attach((Map<String, Object>) answer);
            return answer;
        }

        /** attach=KEY:STORE[:FIELD] lists, attach1= the newest record ({} if none), of STORE where FIELD (user_id) is me, as read. */
        void attach(Map<String, Object> answer) {
            for (String one : new String[] {"attach", "attach1"}) {
                if (opt(one) == null) continue;
                for (String spec : opt(one).split(",")) {
                    String[] ksf = spec.split(":");
                    List<Object> found = new ArrayList<>();
                    for (Map<String, Object> r : api.store(ksf[1])) {
                        if (same(r.get(ksf.length > 2 ? ksf[2] : "user_id"), me)) found.add(decorate(r));
                    }
                    if (one.equals("attach")) answer.put(ksf[0], found);
                    else answer.put(ksf[0], found.isEmpty() ? new LinkedHashMap<>() : found.get(found.size() - 1));
                }
            }
        }

        Object runOp(String op) {
            switch (op) {
                case "create": return create();
                case "update": return update();
                case "delete": return delete();
                case "toggle": return toggle();
                case "list": return list();
                case "get": return get();
                case "threads": return threads();
                case "ok": return ok(null, null);
                case "fail": return err(opt("message") != null ? opt("message") : "not available");
                default: return err("unknown op " + op);
            }
        }

        String missingRequired() {
            String req = opt("require");
            if (req == null) return null;
            for (String p : req.split(",")) {
                if (this.req.str(p).trim().isEmpty()) return p;
            }
            return null;
        }

        /** A value of the row: $me, $token (the request's session token), $now, $param:NAME, $my:FIELD (the signed-in user's FIELD), $user:PARAM or a literal. */
        Object value(String v) {
            if (v.equals("$me")) return me;
            if (v.equals("$token")) return req.token;
            if (v.equals("$now")) return System.currentTimeMillis() / 1000;
            if (v.equals("$random")) return java.util.Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            if (v.startsWith("$param:")) {
                for (String name : v.substring(7).split("\\|")) if (req.params.get(name) != null) return req.params.get(name);
                return null;
            }
            if (v.startsWith("$my:")) return api.byId("users", me) == null ? null : api.byId("users", me).get(v.substring(4));
            if (v.startsWith("$user:")) {
                for (Map<String, Object> u : api.store("users")) if (req.str(v.substring(6)).equalsIgnoreCase(String.valueOf(u.get("username")))) return u.get("id");
                return null;
            }
            if (v.startsWith("=")) return v.substring(1);
            return v;
        }

        /** The record that the request names: its id param, or the match= fields. */
        Map<String, Object> target() {
            List<Map<String, Object>> all = matching(false);
            Object id = idParam();
            if (id != null) {
                for (Map<String, Object> r : all) if (same(r.get("id"), id)) return r;
                return null;
            }
            return opt("match") != null && !all.isEmpty() ? all.get(all.size() - 1) : null;
        }

        Object idParam() {
            String name = opt("id");
            if (name != null) return req.params.get(name);
            String single = storeName.endsWith("s") ? storeName.substring(0, storeName.length() - 1) : storeName;
            for (String n : new String[] {"id", single + "_id"}) {
                if (req.params.containsKey(n)) return req.params.get(n);
            }
            return null;
        }

        /** The store's records that this request may see: match=, either=, then plain field filters. */
        List<Map<String, Object>> matching(boolean filterByParams) {
            List<Map<String, Object>> out = new ArrayList<>();
            String match = opt("match");
            String either = opt("either");
            for (Map<String, Object> r : api.store(storeName)) {
                boolean keep = true;
                if (match != null) {
                    for (String pair : match.split(",")) {
                        String[] fp = pair.split(":", 2);
                        Object want = fp.length > 1 ? (fp[1].matches("[$=].*") ? value(fp[1]) : req.params.get(fp[1].replaceFirst("^\\?", ""))) : req.params.get(fp[0]);
                        if (want == null && fp.length > 1 && fp[1].startsWith("?")) continue;
                        if (!same(r.get(fp[0]), want)) keep = false;
                    }
                }
                if (either != null) {
                    boolean in = false;
                    for (String f : either.split(",")) {
                        in |= same(r.get(f), me) || r.get(f) instanceof List && ((List<?>) r.get(f)).contains(String.valueOf(me));
                    }
                    keep &= in;
                }
                String via = opt("via") != null ? opt("via") : opt("via+");
                if (via != null) {
                    String[] sr = via.split(":");
                    boolean mine = opt("via") == null && same(r.get("user_id"), me);
                    for (Map<String, Object> x : api.store(sr[0])) mine |= same(x.get(sr[1]), r.get("id")) && same(x.get("user_id"), me) && (sr.length < 3 || holds(x, sr[2]));
                    keep &= mine;
                }
                String of = opt("of");
                if (of != null) {
                    String[] rs = of.split(":");
                    Map<String, Object> target = api.byId(rs[1], r.get(rs[0]));
                    keep &= target != null && same(target.get("user_id"), me);
                }
                String between = opt("between");
                if (between != null && req.params.get(between.split(":")[1]) != null) {
                    String[] fp = between.split(":");
                    String[] f = fp[0].split(",");
                    Object other = req.params.get(fp[1]);
                    keep &= same(r.get(f[0]), me) && same(r.get(f[1]), other) || same(r.get(f[0]), other) && same(r.get(f[1]), me);
                }
                if (opt("present") != null) {
                    for (String f : opt("present").split(",")) keep &= r.get(f) != null && !String.valueOf(r.get(f)).isEmpty();
                }
                if (opt("in") != null) {
                    for (String pair : opt("in").split(",")) {
                        String[] fp = pair.split(":", 2);
                        Object sent = req.params.get(fp[1]);
                        boolean hit = false;
                        for (Object v : sent instanceof List ? (List<?>) sent : Arrays.asList(String.valueOf(sent).split(","))) hit |= same(v, r.get(fp[0]));
                        keep &= sent != null && hit;
                    }
                }
                if (keep && filterByParams && !"off".equals(opt("filter"))) keep = fieldsMatch(r);
                if (keep) out.add(r);
            }
            return out;
        }

        boolean fieldsMatch(Map<String, Object> r) {
            for (Map.Entry<String, Object> p : req.params.entrySet()) {
                String k = p.getKey();
                if (STEERING.contains(k) || k.equals("id")) continue;
                boolean known = false;
                for (Map<String, Object> any : api.store(storeName)) known |= any.containsKey(k);
                if (known && !same(r.get(k), p.getValue())) return false;
            }
            String q = req.str(opt("q") != null ? opt("q") : "q");
            if (q.isEmpty()) q = req.str("query");
            if (q.isEmpty()) q = req.str("search");
            if (q.isEmpty()) q = req.str("term");
            if (!q.isEmpty()) {
                String needle = q.toLowerCase(Locale.ROOT).replace("#", "");
                boolean hit = false;
                for (Object v : decorate(r).values()) {
                    if (v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(needle)) hit = true;
                }
                return hit;
            }
            return true;
        }

        Object create() {
            Map<String, Object> rec = new LinkedHashMap<>();
            for (Map.Entry<String, Object> p : req.params.entrySet()) {
                if (!STEERING.contains(p.getKey()) || p.getKey().equals("mode")) rec.put(p.getKey(), p.getValue());
            }
            rec.putAll(req.files);
            String set = opt("set");
            if (set != null) {
                for (String pair : set.split(",")) {
                    String[] fv = pair.split(":", 2);
                    rec.put(fv[0], value(fv[1]));
                }
            }
            String unique = opt("unique");
            if (unique != null) {
                for (Map<String, Object> r : api.store(storeName)) {
                    boolean dup = true;
                    for (String f : unique.split(",")) dup &= same(r.get(f), f.equals("user_id") ? me : rec.get(f));
                    if (dup) {
                        r.putAll(rec);
                        return answerOne(r);
                    }
                }
            }
            Map<String, Object> made = api.insert(storeName, rec, me);
            notifyOwner(made);
            return answerOne(made);
        }

        Object update() {
            if (opt("all") != null) {
                List<Map<String, Object>> found = matching(false);
                for (Map<String, Object> r : found) {
                    for (String pair : opt("set").split(",")) r.put(pair.split(":", 2)[0], value(pair.split(":", 2)[1]));
                }
                return ok(opt("all"), found.size());
            }
            Map<String, Object> r = target();
            if (r == null && opt("upsert") != null) return create();
            if (r == null) return err("not found");
            if (opt("own") != null && !same(r.get(opt("own")), me)) return err("not allowed");
            for (Map.Entry<String, Object> p : req.params.entrySet()) {
                if (!STEERING.contains(p.getKey()) && !p.getKey().equals("id")) r.put(p.getKey(), p.getValue());
            }
            r.putAll(req.files);
            String set = opt("set");
            if (set != null) {
                for (String pair : set.split(",")) {
                    String[] fv = pair.split(":", 2);
                    r.put(fv[0], value(fv[1]));
                }
            }
            return answerOne(r);
        }

        Object delete() {
            if (opt("all") != null) {
                List<Map<String, Object>> found = matching(false);
                api.store(storeName).removeAll(found);
                return ok(opt("all"), found.size());
            }
            Map<String, Object> r = target();
            if (r == null) return err("not found");
            String own = opt("own") != null ? opt("own") : "user_id";
            if (r.containsKey(own) && !same(r.get(own), me) && opt("anyone") == null) return err("not allowed");
            api.store(storeName).remove(r);
            return ok(null, null);
        }

        /** A relation of the current user to a target: on when absent, off when present. */
        Object toggle() {
            String ref = opt("ref") != null ? opt("ref") : firstIdParam();
            Object target = ref == null ? null : req.params.get(ref);
            Map<String, Object> found = null;
            for (Map<String, Object> r : api.store(storeName)) {
                if (same(r.get("user_id"), me) && same(r.get(ref), target)) found = r;
            }
            boolean on;
            String force = opt("state");
            if (force != null) on = force.equals("on");
            else on = found == null;
            if (found != null && !on) api.store(storeName).remove(found);
            if (found == null && on) {
                Map<String, Object> rec = new LinkedHashMap<>();
                for (Map.Entry<String, Object> p : req.params.entrySet()) {
                    if (!STEERING.contains(p.getKey())) rec.put(p.getKey(), p.getValue());
                }
                found = api.insert(storeName, rec, me);
                notifyOwner(found);
            }
            int count = 0;
            for (Map<String, Object> r : api.store(storeName)) if (same(r.get(ref), target)) count++;
            Map<String, Object> m = ok(null, null);
            for (String k : keys("active,liked,following,followed,state")) m.put(k, on);
            m.put(opt("countkey") != null ? opt("countkey") : "count", count);
            if (on && opt("flat") != null) for (Map.Entry<String, Object> e : decorate(found).entrySet()) m.putIfAbsent(e.getKey(), e.getValue());
            return m;
        }

        /** notify=TYPE:STORE:PARAM[:F=V]: a notification (with F=V) to the author of the STORE record that PARAM names. */
        void notifyOwner(Map<String, Object> rec) {
            if (opt("notify") == null) return;
            String[] tsp = opt("notify").split(":");
            Map<String, Object> target = api.byId(tsp[1], req.params.get(tsp[2]));
            if (target == null || target.get("user_id") == null || same(target.get("user_id"), me)) return;
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("user_id", target.get("user_id"));
            note.put("from_user_id", me);
            note.put("type", tsp[0]);
            note.put("reference_id", target.get("id"));
            note.put(singular(storeName) + "_id", rec.get("id"));
            note.put("is_read", false);
            if (tsp.length > 3) note.put(tsp[3].split("=", 2)[0], tsp[3].split("=", 2)[1]);
            api.insert("notifications", note, null);
        }

        static String singular(String store) {
            return store.endsWith("s") ? store.substring(0, store.length() - 1) : store;
        }

        String firstIdParam() {
            for (String k : req.params.keySet()) {
                if (k.endsWith("_id") || k.equals("id")) return k;
            }
            return null;
        }

        Object list() {
            List<Map<String, Object>> rows = matching(true);
            if ("asc".equals(opt("order"))) rows = new ArrayList<>(rows);
            else {
                rows = new ArrayList<>(rows);
                Collections.reverse(rows);
            }
            int offset = Math.max(0, req.num("offset", 0));
            int limit = req.num("limit", 0);
            List<Object> out = new ArrayList<>();
            for (int i = offset; i < rows.size() && (limit <= 0 || out.size() < limit); i++) {
                out.add(decorate(rows.get(i)));
            }
            if (opt("group") != null) out = grouped(out, opt("group").split(":"));
            Map<String, Object> m = ok(null, null);
            for (String k : keys(storeName + ",items,data,list,results")) m.put(k, out);
            if (opt("pluck") != null) {
                String[] kf = opt("pluck").split(":");
                List<Object> values = new ArrayList<>();
                for (Object o : out) values.add(((Map<?, ?>) o).get(kf[1]));
                m.put(kf[0], values);
            }
            m.put("count", out.size());
            m.put("total", rows.size());
            m.put("has_more", offset + out.size() < rows.size());
            return m;
        }

        /** group=FIELD:KEY: one row per user of FIELD (that user's fields), the records under KEY. */
        List<Object> grouped(List<Object> rows, String[] fk) {
            Map<String, Map<String, Object>> by = new LinkedHashMap<>();
            for (Object o : rows) {
                @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) o;
                Map<String, Object> g = by.get(String.valueOf(d.get(fk[0])));
                if (g == null) {
                    g = userView(d.get(fk[0]));
                    if (g == null) continue;
                    g.put("is_self", same(g.get("id"), me));
                    g.put(fk[1], new ArrayList<Object>());
                    by.put(String.valueOf(d.get(fk[0])), g);
                }
                @SuppressWarnings("unchecked") List<Object> items = (List<Object>) g.get(fk[1]);
                items.add(d);
            }
            return new ArrayList<>(by.values());
        }

        Object get() {
            Map<String, Object> r = target();
            if (r == null && opt("upsert") != null) return create();
            if (r == null && storeName.equals("users")) {
                Object id = idParam() != null ? idParam() : me;
                Map<String, Object> u = api.byId("users", id);
                if (u == null) {
                    String name = req.str("username");
                    for (Map<String, Object> x : api.store("users")) if (name.equalsIgnoreCase(String.valueOf(x.get("username")))) u = x;
                }
                r = u;
            }
            if (r == null) return err("not found");
            return answerOne(r);
        }

        /** One row per other party of the current user's records, with the newest record. */
        Object threads() {
            String[] pair = (opt("either") != null ? opt("either") : "sender_id,receiver_id").split(",");
            Map<Object, Map<String, Object>> last = new LinkedHashMap<>();
            Map<Object, Integer> unread = new HashMap<>();
            for (Map<String, Object> r : matching(false)) {
                Object other = same(r.get(pair[0]), me) ? r.get(pair[1]) : r.get(pair[0]);
                last.remove(String.valueOf(other));
                last.put(String.valueOf(other), r);
                if (!same(r.get(pair[0]), me) && r.get("read_at") == null) unread.merge(String.valueOf(other), 1, Integer::sum);
            }
            List<Object> out = new ArrayList<>();
            List<Object> others = new ArrayList<>(last.keySet());
            Collections.reverse(others);
            for (Object other : others) {
                Map<String, Object> r = last.get(other);
                Map<String, Object> t = new LinkedHashMap<>(decorate(r));
                Map<String, Object> u = userView(other);
                if (u != null) {
                    t.putAll(u);
                    t.put("last_id", r.get("id"));
                    t.put("last_from_me", same(r.get(pair[0]), me));
                    for (Map.Entry<String, Object> e : u.entrySet()) t.put("other_" + e.getKey(), e.getValue());
                    t.put("other_user", u);
                    t.put("partner", u);
                    t.put("partner_id", u.get("id"));
                    t.put("other_user_id", u.get("id"));
                }
                t.put("last_message", r.get(opt("text") != null ? opt("text") : "message"));
                t.put("last_time", r.get("created_at"));
                t.put("unread", unread.getOrDefault(other, 0));
                t.put("unread_count", unread.getOrDefault(other, 0));
                out.add(t);
            }
            Map<String, Object> m = ok(null, null);
            for (String k : keys("threads,conversations,items,data")) m.put(k, out);
            return m;
        }

        Map<String, Object> answerOne(Map<String, Object> r) {
            Map<String, Object> d = decorate(r);
            Map<String, Object> m = ok(null, null);
            m.put("id", r.get("id"));
            String single = storeName.endsWith("s") ? storeName.substring(0, storeName.length() - 1) : storeName;
            m.put(single + "_id", r.get("id"));
            for (String k : keys(single + ",item,data")) m.put(k, d);
            if (opt("flat") != null) for (Map.Entry<String, Object> e : d.entrySet()) m.putIfAbsent(e.getKey(), e.getValue());
            String with = opt("with");
            if (with != null) {
                for (String w : with.split(",")) {
                    String[] ksf = w.split(":");
                    Rule of = new Rule(api, req, null, me) {
                        @Override String opt(String name) {
                            return null;
                        }
                    };
                    List<Object> rows = new ArrayList<>();
                    List<Map<String, Object>> all = api.store(ksf[1]);
                    for (int i = all.size() - 1; i >= 0; i--) {
                        if (same(all.get(i).get(ksf[2]), r.get("id"))) rows.add(of.decorate(all.get(i)));
                    }
                    m.put(ksf[0], rows);
                }
            }
            String thread = opt("thread");
            if (thread != null) {
                String[] ksf = thread.split(":");
                List<Map<String, Object>> chain = new ArrayList<>(List.of(r));
                for (Map<String, Object> x : api.store(ksf[1])) if (same(x.get(ksf[2]), r.get("id"))) chain.add(x);
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> x : chain) {
                    Map<String, Object> e = new Rule(api, req, null, me).decorate(x);
                    Map<String, Object> author = api.byId("users", x.get("user_id"));
                    e.put("author_id", x.get("user_id"));
                    e.put("is_admin", author != null && "admin".equals(author.get("role")));
                    if (x.get("url") != null) e.putIfAbsent("attachment_url", x.get("url"));
                    rows.add(e);
                }
                m.put(ksf[0], rows);
            }
            m.putIfAbsent("message", "OK");
            return m;
        }

        /** Whether the record's FIELD holds VALUE ("FIELD=VALUE"). */
        static boolean holds(Map<String, Object> r, String cond) {
            String[] fv = cond.split("=", 2);
            return same(r.get(fv[0]), fv[1]);
        }

        /** A record as a reader sees it: its author, the user= joins, count=, has=, rel=, unpack=, pick=, copy=, mine= and embed= fields. */
        @SuppressWarnings("unchecked")
        Map<String, Object> decorate(Map<String, Object> r) {
            Map<String, Object> d = storeName.equals("users") && userView(r.get("id")) != null
                    ? userView(r.get("id")) : new LinkedHashMap<>(r);
            String other = opt("other");
            if (other != null) {
                String[] pair = other.split(",");
                Object id = same(r.get(pair[0]), me) ? r.get(pair[1]) : r.get(pair[0]);
                Map<String, Object> u = userView(id);
                if (u != null) {
                    d.put("record_id", r.get("id"));
                    d.putAll(u);
                }
            } else if (r.get("user_id") != null && !storeName.equals("users")) {
                Map<String, Object> u = userView(r.get("user_id"));
                if (u != null) {
                    for (String f : new String[] {"username", "display_name", "name", "firstname", "lastname", "profile_pic", "avatar"}) {
                        d.putIfAbsent(f, u.get(f));
                    }
                    d.putIfAbsent("author_name", u.get("display_name"));
                    d.putIfAbsent("user", u);
                    d.putIfAbsent("author", u);
                }
            }
            String joins = opt("user");
            if (joins != null) {
                for (String j : joins.split(",")) {
                    String[] fp = j.split(":", 2);
                    Map<String, Object> u = userView(r.get(fp[0]));
                    if (u == null) continue;
                    String prefix = fp.length > 1 ? fp[1] : fp[0].replace("_id", "") + "_";
                    for (Map.Entry<String, Object> e : u.entrySet()) d.putIfAbsent(prefix + e.getKey(), e.getValue());
                    d.putIfAbsent(prefix.replaceAll("_$", ""), u);
                }
            }
            String joined = opt("join");
            if (joined != null) {
                for (String j : joined.split(",")) {
                    String[] fsp = j.split(":", 3);
                    Map<String, Object> x = api.byId(fsp[1], r.get(fsp[0]));
                    if (x != null) for (Map.Entry<String, Object> e : x.entrySet()) d.putIfAbsent((fsp.length > 2 ? fsp[2] : "") + e.getKey(), e.getValue());
                }
            }
            String counts = opt("count");
            if (counts != null) {
                for (String c : counts.split(",")) {
                    String[] fsr = c.split(":");
                    int n = 0;
                    Map<String, Integer> per = new LinkedHashMap<>();
                    boolean by = fsr.length > 3 && !fsr[3].contains("=");
                    for (Map<String, Object> x : api.store(fsr[1])) {
                        if (!same(x.get(fsr[2]), r.get("id")) || (fsr.length > 3 && !by && !holds(x, fsr[3]))) continue;
                        n++;
                        if (by && x.get(fsr[3]) != null) per.merge(String.valueOf(x.get(fsr[3])), 1, Integer::sum);
                    }
                    d.put(fsr[0], by ? (Object) per : n);
                }
            }
            String has = opt("has");
            if (has != null) {
                for (String c : has.split(",")) {
                    String[] fsr = c.split(":");
                    boolean yes = false, by = fsr.length > 3 && !fsr[3].contains("=");
                    Object value = null;
                    for (Map<String, Object> x : api.store(fsr[1])) {
                        if (!same(x.get(fsr[2]), r.get("id")) || !same(x.get("user_id"), me) || (fsr.length > 3 && !by && !holds(x, fsr[3]))) continue;
                        yes = true;
                        if (by) value = x.get(fsr[3]);
                    }
                    d.put(fsr[0], by ? value : yes);
                }
            }
            String rel = opt("rel");
            if (rel != null) {
                String[] psf = rel.split(":");
                String[] ff = psf[2].split(",");
                d.put(psf[0] + "_status", same(r.get("id"), me) ? "self" : "none");
                for (Map<String, Object> x : api.store(psf[1])) {
                    boolean out = same(x.get(ff[0]), me) && same(x.get(ff[1]), r.get("id"));
                    if (!out && !(same(x.get(ff[1]), me) && same(x.get(ff[0]), r.get("id")))) continue;
                    Object st = x.get("status");
                    d.put(psf[0] + "_status", "pending".equals(st) ? (out ? "pending_outgoing" : "pending_incoming") : st);
                    d.put(psf[0] + "_id", x.get("id"));
                }
            }
            String unpack = opt("unpack");
            if (unpack != null && d.get(unpack) instanceof String) {
                try {
                    Object o = new Json((String) d.get(unpack)).value();
                    if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) d.putIfAbsent(e.getKey(), e.getValue());
                } catch (RuntimeException notJson) {
                    // a plain text stays as it is
                }
            }
            String pick = opt("pick");
            if (pick != null) {
                String[] klf = pick.split(":");
                if (d.get(klf[1]) instanceof List) {
                    for (Object x : (List<Object>) d.get(klf[1])) if (x instanceof Map && same(((Map<?, ?>) x).get(klf[2]), me)) d.put(klf[0], x);
                }
            }
            for (String as : new String[] {"json", "object"}) {
                if (opt(as) == null) continue;
                String[] fk = opt(as).split(":", 2);
                Map<String, Object> o = new LinkedHashMap<>();
                for (String pair : fk[1].split(",")) {
                    String[] ks = pair.split("=", 2);
                    if (r.get(ks[1]) != null) o.put(ks[0], r.get(ks[1]));
                }
                if (!o.isEmpty()) d.put(fk[0], as.equals("json") ? Json.write(o) : o);
            }
            String copies = opt("copy");
            if (copies != null) {
                for (String c : copies.split(",")) {
                    String[] nf = c.split(":", 2);
                    d.put(nf[0], d.get(nf[1]));
                }
            }
            String mine = opt("mine");
            if (mine != null && same(r.get("user_id"), me)) {
                for (String pair : mine.split(",")) {
                    String[] fv = pair.split(":", 2);
                    d.put(fv[0], fv[1].equals("true") || fv[1].equals("false") ? (Object) Boolean.valueOf(fv[1])
                            : fv[1].startsWith("[") ? Arrays.asList(fv[1].substring(1, fv[1].length() - 1).split("\\|")) : fv[1]);
                }
            }
            String embed = opt("embed");
            if (embed != null) {
                for (String c : embed.split(",")) {
                    String[] ksr = c.split(":");
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> x : api.store(ksr[1])) {
                        if (same(x.get(ksr[2]), r.get("id")) && (ksr.length < 4 || holds(x, ksr[3]))) list.add(0, new Rule(api, req, null, me).decorate(x));
                    }
                    d.put(ksr[0], list);
                }
            }
            if (opt("bool") != null) {
                for (String f : opt("bool").split(",")) if (d.get(f) != null) d.put(f, String.valueOf(d.get(f)).matches("1|true"));
            }
            d.put("is_mine", same(r.get("user_id"), me));
            d.putIfAbsent("is_own", d.get("is_mine"));
            if (storeName.equals("users")) d.put("is_self", same(r.get("id"), me));
            return d;
        }
    }

    // ---------------------------------------------------------------- the table

    /** The rows of table/*.tsv: path, action, op, store, key, options (see table/README.md). */
    static final class Table {
        static final class Row {
            String path, action, op, store, key;
            Map<String, String> options = new HashMap<>();

            boolean has(String option) {
                return options.containsKey(option);
            }
        }

        final List<Row> rows = new ArrayList<>();
        long stamp = -1;

        void load(File dir) {
            File[] files = dir.listFiles((d, n) -> n.endsWith(".tsv"));
            if (files == null) return;
            long s = 0;
            for (File f : files) s += f.lastModified() + f.length();
            if (s == stamp) return;
            stamp = s;
            rows.clear();
            Arrays.sort(files);
            for (File f : files) {
                try {
                    for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                        if (line.isBlank() || line.startsWith("#")) continue;
                        String[] c = line.split("\t");
                        if (c.length < 5) continue;
                        Row r = new Row();
                        r.path = c[0];
                        r.action = c[1];
                        r.op = c[2];
                        r.store = c[3];
                        r.key = c[4];
                        if (c.length > 5) {
                            for (String o : c[5].trim().split(" +")) {
                                if (o.isEmpty()) continue;
                                int eq = o.indexOf('=');
                                r.options.put(eq < 0 ? o : o.substring(0, eq), eq < 0 ? "" : o.substring(eq + 1));
                            }
                        }
                        rows.add(r);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        Row find(String endpoint, String action) {
            Row any = null;
            for (Row r : rows) {
                if (!r.path.equals(endpoint)) continue;
                String a = action == null ? "-" : action;
                if (r.action.equals(a)) return r;
                if (r.action.equals("*") && any == null) any = r;
            }
            return any;
        }
    }

    // ---------------------------------------------------------------- the request

    static final class Request {
        String endpoint;
        String action;
        String token;
        boolean post;
        final Map<String, Object> params = new LinkedHashMap<>();
        final Map<String, Object> files = new LinkedHashMap<>();

        String str(String name) {
            Object v = params.get(name);
            return v == null ? "" : String.valueOf(v);
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        static Request read(HttpExchange ex) throws IOException {
            Request r = new Request();
            String path = ex.getRequestURI().getPath();
            r.endpoint = path.substring(path.lastIndexOf('/') + 1);
            r.post = !ex.getRequestMethod().equalsIgnoreCase("GET");
            form(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (type.contains("json")) {
                Object json = new Json(new String(body, StandardCharsets.UTF_8)).value();
                if (json instanceof Map) {
                    @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) json;
                    r.params.putAll(m);
                }
            } else if (type.contains("multipart/")) {
                r.multipart(body, type);
            } else if (type.matches("(image|video|audio)/.*|.*octet-stream.*")) {
                r.files.put("file", body);
            } else {
                form(new String(body, StandardCharsets.UTF_8), r.params);
            }
            Object action = r.params.get("action");
            if (action == null) action = r.params.get("route");
            r.action = action == null ? null : String.valueOf(action);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) r.token = auth.substring(7).trim();
            for (String k : new String[] {"token", "auth_token", "session_token"}) {
                if (r.token == null && r.params.get(k) != null) r.token = String.valueOf(r.params.get(k));
            }
            return r;
        }

        static void form(String s, Map<String, Object> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                put(into, k, v);
            }
        }

        /** A repeated `name[]` field keeps all its values, as a list. */
        @SuppressWarnings("unchecked")
        static void put(Map<String, Object> into, String k, String v) {
            if (!k.endsWith("[]")) into.put(k, v);
            else ((List<Object>) into.computeIfAbsent(k, x -> new ArrayList<>())).add(v);
        }

        /** Text parts become params, file parts are kept as uploads (the field holds their URL, original_name the file's name). */
        void multipart(byte[] body, String type) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int at = text.indexOf(boundary);
            while (at >= 0) {
                int next = text.indexOf(boundary, at + boundary.length());
                if (next < 0) break;
                String part = text.substring(at + boundary.length(), next);
                int split = part.indexOf("\r\n\r\n");
                if (split > 0) {
                    String head = part.substring(0, split);
                    String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                    String name = attr(head, "name");
                    String file = attr(head, "filename");
                    if (name != null && file == null) {
                        put(params, name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    } else if (name != null) {
                        files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                        params.putIfAbsent("original_name", file);
                    }
                }
                at = next;
            }
        }

        static String attr(String head, String name) {
            int i = head.indexOf(" " + name + "=\"");
            if (i < 0) i = head.indexOf(";" + name + "=\"");
            if (i < 0) return null;
            int start = i + name.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }
    }

    /** Keeps the request's file parts and puts their URLs in the record. */
    void keepUploads(Request req) {
        for (Iterator<Map.Entry<String, Object>> it = req.files.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> e = it.next();
            if (!(e.getValue() instanceof byte[])) continue;
            String path = "/uploads/" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + "_" + e.getKey();
            uploads.put(path, (byte[]) e.getValue());
            e.setValue("https://app.example" + path);
        }
        if (req.files.size() == 1) req.files.put("url", req.files.values().iterator().next());
    }

    // ---------------------------------------------------------------- JSON

    /** A small JSON reader and writer, enough for the app's request bodies and the answers. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            if (i >= s.length()) return null;
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = (String) value();
                    ws();
                    i++; // ':'
                    m.put(k, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: sb.append(e);
                        }
                    } else sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",]} \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            if (word.equals("true")) return true;
            if (word.equals("false")) return false;
            if (word.equals("null")) return null;
            if (word.matches("-?\\d+")) {
                long l = Long.parseLong(word);
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            return Double.parseDouble(word);
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        @SuppressWarnings("unchecked")
        static void write(Object o, StringBuilder sb) {
            if (o == null) sb.append("null");
            else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                    if (e.getValue() instanceof byte[]) continue;
                    if (!first) sb.append(',');
                    first = false;
                    write(e.getKey(), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object x : (List<Object>) o) {
                    if (!first) sb.append(',');
                    first = false;
                    write(x, sb);
                }
                sb.append(']');
            } else if (o instanceof Number || o instanceof Boolean) sb.append(o);
            else {
                sb.append('"');
                for (char c : String.valueOf(o).toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c == '\n') sb.append("\\n");
                    else if (c == '\r') sb.append("\\r");
                    else if (c == '\t') sb.append("\\t");
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
    }

}
