/*
 * Turns network replies into typed callback calls, with each instance fixed to one branch by its
 * integer kind. invoke casts the stored callback and the incoming value to the types that branch
 * expects, parses the reply, and hands the result on. Kinds 0 to 8 take an ApiResponse3 envelope:
 * they parse its data object only when success is set, and they pass the envelope together with
 * the parsed result, or null, to the callback. Kinds 11 to 28 and the default take a raw
 * JSONObject that may be null, and they read its "success" flag before parsing. Kind 9 is a
 * predicate that returns a Boolean, and any throwable raised in a branch is rethrown unchanged.
 */
package app.core;


import app.ui.CollectionSizes;
import java.util.Locale;
import kotlin.text.StringsKt;

import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import kotlin.collections.CollectionsKt;

/**
 * The type of callback must match the kind: a mismatched pair gets through construction and fails
 * with a ClassCastException only when invoke runs.
 */
public final class JsonResponseHandler implements app.core.ValueTransform {
    /**
     * Selects the branch in invoke. Any value other than 0 to 28, including a negative one, falls
     * to the default branch, which expects a PokeResponseListener callback.
     */
    public final int kind;

    /**
     * Held as Object because its real type depends on kind. Each branch casts it on every call,
     * and no branch replaces it.
     */
    public final Object callback;

    /**
     * Pairs a branch number with the callback that branch will cast and invoke. Nothing is checked
     * here, so a wrong pairing only shows when invoke runs.
     */
    public JsonResponseHandler(int kind, Object cb) {
        this.kind = kind;
        callback = cb;
    }

    /**
     * Stores the given transform as the callback under the given kind. invoke later casts it to
     * whatever type that kind expects.
     */
    public JsonResponseHandler(app.core.ValueTransform cb, PagesClient client, int kind) {
        this.kind = kind;
        callback = cb;
    }

    @Override
    public final Object invoke(Object e) {
        // Every throwable from a branch is caught here, including JSONException from getJSONObject
        // and ClassCastException from a wrong callback type. It is rethrown as the same object,
        // not wrapped.
        try {
            switch (kind) {
                // Builds the waiting list from the "lobby" array. On failure or missing data the
                // callback gets null in place of a list.
                case 0: {
                    final OrgMeetingCallback cb = (OrgMeetingCallback) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    final java.util.List<WaitingInvite> list;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        if (data == null) {
                            list = null;
                        } else {
                            org.json.JSONArray arr = data.optJSONArray("lobby");
                            java.util.List<org.json.JSONObject> src = ApprovalParser.toObjectList(arr);
                            java.util.ArrayList<WaitingInvite> out = new java.util.ArrayList<>();
                            for (org.json.JSONObject o : src) {
                                WaitingInvite invite = null;
                                int invite_id = o.optInt("invite_id");
                                // optInt gives 0 for a missing or non-numeric id, so such entries
                                // are skipped, as are negative ids. Only ids of 1 or more become
                                // invites.
                                if (invite_id > 0) {
                                    String name = ApprovalParser.getString(o, "name");
                                    // A blank name is replaced by a label built from the id and
                                    // "#", so every invite added has a non-blank display name.
                                    if (StringUtils.isBlank(name)) {
                                        name = ViewUtils.prefixed(invite_id, "#");
                                    }
                                    invite = new WaitingInvite(invite_id, name);
                                }
                                if (invite != null) {
                                    out.add(invite);
                                }
                            }
                            list = out;
                        }
                    } else {
                        list = null;
                    }
                    // The envelope goes along even when the list is null, so the callback can
                    // still read the failure details from it.
                    cb.invoke(env, list);
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    final DeferredAction cb = (DeferredAction) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    // Stays null when the call failed or data is absent, so all three flags below
                    // come out false.
                    org.json.JSONObject flags = null;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        if (data == null) {
                            flags = null;
                        } else {
                            flags = data.optJSONObject("flags");
                        }
                    }
                    // Each flag is true only when the flags object exists and that key holds true.
                    // The callback always gets a non-null SidebarFlags, all false on failure.
                    boolean directory_enabled = flags != null && flags.optBoolean("verzeichnis");
                    boolean invite_links_enabled = flags != null && flags.optBoolean("einladungslinks");
                    boolean inbox_enabled = flags != null && flags.optBoolean("postfach");
                    cb.invoke(new SidebarFlags(directory_enabled, invite_links_enabled, inbox_enabled));
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    final app.core.DispatchLambda5 cb = (app.core.DispatchLambda5) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    // Stays null when the call failed, so the callback gets null for any failed
                    // request.
                    String path = null;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        // optString returns an empty string for a missing key, so raw_path is null
                        // only when data itself is null.
                        String raw_path = data == null ? null : data.optString("path");
                        // A missing path becomes "" so the pattern check sees a string. Only paths
                        // matching the join-token path are prefixed and passed on; anything else gives
                        // null.
                        path = raw_path != null ? raw_path : "";
                        if (!JsonHelper.joinTokenPattern.matches(path)) {
                            path = null;
                        } else {
                            // A matching path is made absolute by prefixing the fixed origin; the
                            // stored path itself is not changed.
                            path = "https://app.example".concat(path);
                        }
                    }
                    // Called on every path through this branch, with null when the call failed or
                    // the path did not match.
                    cb.invoke(env, path);
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    // Builds the member list from the "members" array, using the same
                    // skip-on-bad-id rule as the lobby branch.
                    final app.core.ChatListAction cb = (app.core.ChatListAction) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    final java.util.List<MemberInfo> list;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        if (data == null) {
                            list = null;
                        } else {
                            org.json.JSONArray arr = data.optJSONArray("members");
                            java.util.List<org.json.JSONObject> src = ApprovalParser.toObjectList(arr);
                            java.util.ArrayList<MemberInfo> out = new java.util.ArrayList<>();
                            for (org.json.JSONObject o : src) {
                                MemberInfo member = null;
                                int user_id = o.optInt("user_id");
                                // Members whose user_id is missing, zero or negative are dropped.
                                // Every other field is read only for kept entries.
                                if (user_id > 0) {
                                    String name = ApprovalParser.getDisplayName(o);
                                    String username = ApprovalParser.getString(o, "username");
                                    String role = ApprovalParser.getString(o, "role");
                                    String role_label = ApprovalParser.getString(o, "role_label");
                                    // A blank role_label falls back to the raw role string, so the
                                    // label shown matches the role when the server sends no label.
                                    if (StringUtils.isBlank(role_label)) {
                                        role_label = ApprovalParser.getString(o, "role");
                                    }
                                    String title = ApprovalParser.getString(o, "title");
                                    String department = ApprovalParser.getString(o, "department");
                                    String since = ApprovalParser.getString(o, "since");
                                    String revoked_at = ApprovalParser.getString(o, "revoked_at");
                                    boolean has_2fa = o.optBoolean("has_2fa");
                                    boolean has_passkey = o.optBoolean("has_passkey");
                                    // A missing key counts as compliant. For example {} gives
                                    // true, {"policy_ok":false} gives false, and
                                    // {"policy_ok":true} gives true.
                                    boolean policy_ok = !o.has("policy_ok") || o.optBoolean("policy_ok");
                                    member = new MemberInfo(user_id, name, username, role, role_label, title, department, since, revoked_at, has_2fa, has_passkey, policy_ok);
                                }
                                if (member != null) {
                                    out.add(member);
                                }
                            }
                            list = out;
                        }
                    } else {
                        list = null;
                    }
                    cb.invoke(env, list);
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    // Parses the start of a verification, where the value to publish is required
                    // and the host may be blank.
                    final VerifyCallback cb = (VerifyCallback) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    final VerifyStart result;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        VerifyStart start = null;
                        if (data != null) {
                            String txt_value = ApprovalParser.getString(data, "txt_value");
                            // "token" is tried only when "txt_value" is blank, so a reply may use
                            // either key.
                            if (StringUtils.isBlank(txt_value)) {
                                txt_value = ApprovalParser.getString(data, "token");
                            }
                            // With neither key filled the result is null even on success, so the
                            // callback must treat a null result as a failed start.
                            if (StringUtils.isBlank(txt_value)) {
                                start = null;
                            } else {
                                String host = ApprovalParser.getString(data, "txt_host");
                                start = new VerifyStart(host, txt_value);
                            }
                        }
                        result = start;
                    } else {
                        result = null;
                    }
                    cb.invoke(env, result);
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    // Builds the audit list from the "audit" array. Unlike the other list branches
                    // it has no id filter, so an entry with id 0 still becomes a row.
                    final OrgRequestCallback cb = (OrgRequestCallback) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    final java.util.List<AuditRow> list;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        if (data == null) {
                            list = null;
                        } else {
                            org.json.JSONArray arr = data.optJSONArray("audit");
                            java.util.List<org.json.JSONObject> src = ApprovalParser.toObjectList(arr);
                            java.util.ArrayList<AuditRow> out = new java.util.ArrayList<>(CollectionSizes.sizeOrDefault(src, 10));
                            for (org.json.JSONObject o : src) {
                                int id = o.optInt("id");
                                String label = ApprovalParser.getString(o, "label");
                                // A blank label falls back to the "action" string.
                                if (StringUtils.isBlank(label)) {
                                    label = ApprovalParser.getString(o, "action");
                                }
                                String actor_name = ApprovalParser.getDisplayName(o.optJSONObject("actor"));
                                String target_name = ApprovalParser.getDisplayName(o.optJSONObject("target"));
                                String created_at = ApprovalParser.getString(o, "created_at");
                                out.add(new AuditRow(id, label, actor_name, target_name, created_at));
                            }
                            list = out;
                        }
                    } else {
                        list = null;
                    }
                    cb.invoke(env, list);
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    // Parses guard events plus an open count, and gives a null GuardState when the
                    // call failed or data is absent.
                    final GuardListCallback cb = (GuardListCallback) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    final GuardState result;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        if (data == null) {
                            result = null;
                        } else {
                            org.json.JSONArray arr = data.optJSONArray("events");
                            java.util.List<org.json.JSONObject> src = ApprovalParser.toObjectList(arr);
                            java.util.ArrayList<GuardEvent> events = new java.util.ArrayList<>();
                            for (org.json.JSONObject o : src) {
                                GuardEvent event = null;
                                int id = o.optInt("id");
                                // Events with a missing, zero or negative id are dropped, as in
                                // the lobby and member branches.
                                if (id > 0) {
                                    // This local string named kind hides the field kind for the
                                    // rest of the loop body; the switch has already used the
                                    // field.
                                    String kind = ApprovalParser.getString(o, "kind_label");
                                    if (StringUtils.isBlank(kind)) {
                                        kind = ApprovalParser.getString(o, "kind");
                                    }
                                    int severity = o.optInt("severity");
                                    int hits = o.optInt("hits");
                                    String last_at = ApprovalParser.getString(o, "last_at");
                                    // A blank last_at falls back to created_at, so the shown time
                                    // is the latest hit when the server sends one.
                                    if (StringUtils.isBlank(last_at)) {
                                        last_at = ApprovalParser.getString(o, "created_at");
                                    }
                                    String user_name = ApprovalParser.getDisplayName(o.optJSONObject("user"));
                                    boolean acknowledged = o.optBoolean("acknowledged");
                                    event = new GuardEvent(id, severity, hits, kind, last_at, user_name, acknowledged);
                                }
                                if (event != null) {
                                    events.add(event);
                                }
                            }
                            // The count defaults to 0, which covers the case of no summary and no
                            // events.
                            int open = 0;
                            org.json.JSONObject summary = data.optJSONObject("summary");
                            // A server summary wins whenever it has "open", even when it says 0.
                            // For example a summary of 5 with two listed events gives 5.
                            if (summary != null && summary.has("open")) {
                                open = summary.optInt("open");
                            } else if (!events.isEmpty()) {
                                open = 0;
                                for (GuardEvent ev : events) {
                                    // The increment happens inside the condition. A count that
                                    // wraps below zero calls throwCountOverflow, which throws, and
                                    // the following throw only ends the branch.
                                    if (!ev.acknowledged && (open = open + 1) < 0) {
                                        CollectionsKt.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                            result = new GuardState(events, open);
                        }
                    } else {
                        result = null;
                    }
                    cb.invoke(env, result);
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    // Builds a meeting ticket only when the server URL's host is the configured
                    // base host or one of its subdomains; in every other case the ticket is null.
                    final OrgMeetingCallback cb = (OrgMeetingCallback) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    final Ticket ticket;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        if (data == null) {
                            ticket = null;
                        } else {
                            String baseHost = OrgApiClient.BASE_URL;
                            // Fails with a NullPointerException if the base host is unset. That
                            // happens before any reply field is read.
                            baseHost.getClass();
                            String livekit_url = ApprovalParser.getString(data, "url");
                            String jwt = ApprovalParser.getString(data, "token");
                            if (StringUtils.isBlank(jwt) || !StringsKt.startsWith(livekit_url, "wss://", false) || StringUtils.isBlank(baseHost)) {
                                ticket = null;
                            } else {
                                // Host and optional port: scheme, path, query and fragment removed
                                String hostAndOptionalPort = StringUtils.substringBefore(StringUtils.substringBefore(StringUtils.substringBefore(StringsKt.removePrefix(livekit_url, "wss://"), '/'), '?'), '#');
                                // An empty remainder is rejected, as is one holding '@' or '\'.
                                // Either character could make the part before ':' differ from the
                                // host actually reached.
                                if (hostAndOptionalPort.length() != 0 && !StringsKt.contains(hostAndOptionalPort, '@', false) && !StringsKt.contains(hostAndOptionalPort, '\\', false)) {
                                    char ch = ':';
                                    // The host is the text before the first ':'. When there is no
                                    // colon the whole string is the host.
                                    String host = StringsKt.substringBefore(hostAndOptionalPort, ch, hostAndOptionalPort);
                                    Locale ROOT = Locale.ROOT;
                                    String lower_host = host.toLowerCase(ROOT);
                                    lower_host.getClass();
                                    String port = StringsKt.substringAfter(hostAndOptionalPort, ch, "");
                                    // An absent port is allowed. A port that is present must parse
                                    // as a base-10 int: "443" passes, while "44x" rejects the
                                    // ticket.
                                    if (port.length() > 0 && StringsKt.toIntOrNull(port, 10) == null) {
                                        ticket = null;
                                    } else {
                                        String asciiRoot = baseHost.toLowerCase(ROOT);
                                        asciiRoot.getClass();
                                        // Both sides are lowercased with the ROOT locale so the
                                        // match ignores case. With base "b", the hosts "b" and
                                        // "m.b" pass, but "xb" fails because the leading dot is
                                        // required.
                                        if (lower_host.equals(asciiRoot) || StringsKt.endsWith(lower_host, ".".concat(asciiRoot), false)) {
                                            String identity = ApprovalParser.getString(data, "identity");
                                            String role = ApprovalParser.getString(data, "role");
                                            String participant_name = ApprovalParser.getString(data, "title");
                                            Encryption encryption = ApprovalParser.parseEncryption(data.optJSONObject("encryption"));
                                            // The ticket keeps the original URL string as
                                            // received. Only the comparison used the lowercased
                                            // host.
                                            ticket = new Ticket(livekit_url, jwt, identity, role, participant_name, encryption, data.optBoolean("can_chat"), data.optBoolean("can_screenshare"));
                                        } else {
                                            ticket = null;
                                        }
                                    }
                                } else {
                                    ticket = null;
                                }
                            }
                        }
                    } else {
                        ticket = null;
                    }
                    cb.invoke(env, ticket);
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    // Parses a single meeting from data.meeting. A missing object or an id of zero
                    // or less gives null.
                    final OrgMeetingCallback cb = (OrgMeetingCallback) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    final Meeting meeting;
                    if (env.success) {
                        org.json.JSONObject data = env.data;
                        if (data == null) {
                            meeting = null;
                        } else {
                            org.json.JSONObject m = data.optJSONObject("meeting");
                            if (m == null) {
                                meeting = null;
                            } else {
                                int id = m.optInt("id");
                                if (id <= 0) {
                                    meeting = null;
                                } else {
                                    int page_id = m.optInt("page_id");
                                    String title = ApprovalParser.getString(m, "title");
                                    String start = ApprovalParser.getString(m, "start");
                                    String end = ApprovalParser.getString(m, "end");
                                    String status = ApprovalParser.getString(m, "status");
                                    boolean locked = m.optBoolean("locked");
                                    String role = ApprovalParser.getString(m, "role");
                                    boolean can_join_now = m.optBoolean("can_join_now");
                                    // A missing key counts as joining allowed, so only an explicit
                                    // false or another non-true value disables it.
                                    boolean join_enabled = !m.has("join_enabled") || m.optBoolean("join_enabled");
                                    Encryption encryption = ApprovalParser.parseEncryption(m.optJSONObject("encryption"));
                                    meeting = new Meeting(id, page_id, title, start, end, status, locked, role, can_join_now, join_enabled, encryption, ApprovalParser.getString(m, "room_name"));
                                }
                            }
                        }
                    } else {
                        meeting = null;
                    }
                    cb.invoke(env, meeting);
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    // Acts as a filter that returns true for a person whose userId is not in the
                    // given set, so the people already selected are left out.
                    final java.util.Set selected = (java.util.Set) callback;
                    final Person2 p = (Person2) e;
                    return !selected.contains(p.userId);
                }
                case 10: {
                    // Does no parsing here: the envelope is wrapped in a ScreenActionTask with the
                    // activity and code 4, then handed to the activity's runOnUi.
                    final OrgMeetingActivity activity = (OrgMeetingActivity) callback;
                    final ApiResponse3 env = (ApiResponse3) e;
                    activity.runOnUi(new ScreenActionTask(env, activity, 4));
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    ((app.core.ActionDispatcher4) callback).invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    // Success sends the question id and no message. Failure sends a null id and
                    // the server message, which optString makes "" when the key is absent.
                    final KeyCallback cb = (KeyCallback) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        cb.invoke(json.optInt("question_id"), null);
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null, json != null ? json.optString("message") : null);
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    final ApiResponseHandler2 cb = (ApiResponseHandler2) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // A missing "messages" array gives an empty list on success, not null.
                        org.json.JSONArray arr = json.optJSONArray("messages");
                        java.util.List<PageMessage> list = new java.util.ArrayList<>();
                        if (arr != null) {
                            int l = arr.length();
                            for (int i = 0; i < l; i++) {
                                // getJSONObject throws when an element is not an object, and that
                                // exception leaves invoke unchanged through rethrow.
                                org.json.JSONObject o = arr.getJSONObject(i);
                                int id = o.optInt("id");
                                int pageId = o.optInt("page_id");
                                String pageName = o.optString("page_name");
                                // Fails with a NullPointerException if the value is null. The same
                                // check guards content and createdAt below.
                                pageName.getClass();
                                int userId = o.optInt("from_user_id");
                                String username = o.optString("from_username");
                                String fullname = o.optString("from_fullname");
                                String pic = o.optString("from_pic");
                                // org.json returns the text "null" for a JSON null, so that text
                                // is treated as absent along with blank values. The same rule
                                // applies to the reply content and replied_at below.
                                String from_pic = pic == null || StringsKt.isBlank(pic) || pic.equals("null") ? null : pic;
                                String content = o.optString("content");
                                content.getClass();
                                boolean isRead = o.optBoolean("is_read");
                                String replyContent = o.optString("reply_content");
                                java.lang.CharSequence charSequence = replyContent;
                                String reply_content = replyContent == null || StringUtils.isBlank(charSequence) || replyContent.equals("null") ? null : replyContent;
                                String repliedAt = o.optString("replied_at");
                                java.lang.CharSequence charSequence2 = repliedAt;
                                String replied_at = repliedAt == null || StringUtils.isBlank(charSequence2) || repliedAt.equals("null") ? null : repliedAt;
                                String createdAt = o.optString("created_at");
                                createdAt.getClass();
                                // The inbox model keeps the sender's full name and counts a replied message as handled.
                                list.add(new PageMessage(id, fullname, username, from_pic, pageName, content, createdAt, reply_content,
                                        isRead || (reply_content != null && !reply_content.isEmpty())));
                            }
                        }
                        org.json.JSONObject pagesObj = json.optJSONObject("pages");
                        // Keys are parsed as base-10 ints, and any key that does not parse is
                        // dropped. For example {"7":"A","x":"B"} gives {7="A"}. The map keeps the
                        // order in which keys() returned them.
                        java.util.Map<Integer, String> pages = new java.util.LinkedHashMap<>();
                        if (pagesObj != null) {
                            for (java.util.Iterator<String> it = pagesObj.keys(); it.hasNext();) {
                                String key = it.next();
                                int radix = 10;
                                key.getClass();
                                Integer intKey = StringsKt.toIntOrNull(key, radix);
                                if (intKey != null) {
                                    pages.put(intKey, pagesObj.optString(key));
                                }
                            }
                        }
                        cb.invoke(list, pages);
                        return UnitValue.INSTANCE;
                    }
                    // On failure the callback itself is not called. Its inner callback is cast to
                    // the inbox activity, and a task is posted to that activity's main handler, so
                    // cb.callback must hold that activity.
                    PageOwnerInboxActivity activity = (PageOwnerInboxActivity) cb.callback;
                    activity.mainHandler.post(new ActivityTask4(activity, null, 28));
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    final app.core.CallbackDispatcher6 cb = (app.core.CallbackDispatcher6) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // On success the parsed content comes from PagesClient.parseContent with
                        // the flag true; any failure gives null.
                        cb.invoke(PagesClient.parseContent(json, true));
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null);
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    final app.core.PostToViewCallback cb = (app.core.PostToViewCallback) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // Same as the branch above, but parseContent gets false.
                        cb.invoke(PagesClient.parseContent(json, false));
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null);
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    final PageDetailCallback cb = (PageDetailCallback) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // Success sends the shop flag and no message. Failure sends null and the
                        // server message.
                        cb.invoke(json.optBoolean("shop_enabled"), null);
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null, json != null ? json.optString("message") : null);
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    final app.core.ActionDispatcher4 cb = (app.core.ActionDispatcher4) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    // Stays null unless the reply succeeded and has a "page" object, and a null
                    // page sends null to the callback.
                    org.json.JSONObject page = null;
                    if (json != null && json.optBoolean("success")) {
                        page = json.optJSONObject("page");
                    }
                    if (page == null) {
                        cb.invoke(null);
                        return UnitValue.INSTANCE;
                    }
                    String websiteUrl = PagesClient.optText(page, "website_url");
                    String safeWebsiteUrl = websiteUrl != null && (StringsKt.startsWith(websiteUrl, "https://", true) || StringsKt.startsWith(websiteUrl, "http://", true)) ? websiteUrl : null;
                    String location = PagesClient.optText(page, "location");
                    boolean isVerified = page.optBoolean("is_verified");
                    boolean canPost = page.optBoolean("can_post");
                    String role = PagesClient.optText(page, "role");
                    // A missing role is passed as an empty string, so PageExtras always gets a
                    // non-null role.
                    cb.invoke(new PageExtras(safeWebsiteUrl, location, role == null ? "" : role, isVerified, canPost));
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    final PageDetailCallback cb = (PageDetailCallback) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    // This branch ignores "success". Having the "upvoted" key alone decides, and
                    // without it the callback gets null and a count of 0.
                    if (json != null && json.has("upvoted")) {
                        cb.invoke(json.optBoolean("upvoted"), json.optInt("upvotes"));
                    } else {
                        cb.invoke(null, 0);
                    }
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    ((app.core.ActionDispatcher4) callback).invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    ((app.core.ActionDispatcher4) callback).invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 21: {
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    ((PageDetailCallback) callback).invoke(json != null && json.optBoolean("success"), json != null ? json.optString("message") : null);
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    final KeyCallback cb = (KeyCallback) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // Success sends the checkout URL, which optString makes "" when the key is
                        // absent. Failure sends null and the message.
                        cb.invoke(json.optString("checkout_url"), null);
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null, json != null ? json.optString("message") : null);
                    return UnitValue.INSTANCE;
                }
                case 23: {
                    final app.core.ApiResponseHandler2 cb = (app.core.ApiResponseHandler2) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // Success sends the new page id, which is 0 if the key is missing. Failure
                        // sends null and the message.
                        cb.invoke(json.optInt("page_id"), null);
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null, json != null ? json.optString("message") : null);
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    final KeyCallback cb = (KeyCallback) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // Success sends the new message id. Failure sends null and the message.
                        cb.invoke(json.optInt("message_id"), null);
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null, json != null ? json.optString("message") : null);
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    final PageDetailCallback cb = (PageDetailCallback) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // Builds the question list. A missing "questions" array gives an empty
                        // list, and a non-object element throws as in the inbox branch.
                        org.json.JSONArray arr = json.optJSONArray("questions");
                        java.util.List<PageQuestion> list = new java.util.ArrayList<>();
                        if (arr != null) {
                            int l = arr.length();
                            for (int i = 0; i < l; i++) {
                                org.json.JSONObject o = arr.getJSONObject(i);
                                int id = o.optInt("id");
                                int userId = o.optInt("user_id");
                                String username = o.optString("asker_username");
                                username.getClass();
                                String asker_pic = o.optString("asker_pic");
                                // Blank values and the text "null" become null for both the asker
                                // picture and the answer, so an unanswered question has a null
                                // answer.
                                String asker_pic_raw = asker_pic == null || StringsKt.isBlank(asker_pic) || asker_pic.equals("null") ? null : asker_pic;
                                String question = o.optString("question");
                                question.getClass();
                                String answer = o.optString("answer");
                                String answer_raw = answer == null || StringsKt.isBlank(answer) || answer.equals("null") ? null : answer;
                                String status = o.optString("status");
                                String status_raw = status;
                                status_raw.getClass();
                                boolean isPinned = o.optBoolean("is_pinned");
                                int upvotes = o.optInt("upvotes");
                                boolean my_upvote = o.optBoolean("my_upvote");
                                boolean is_own = o.optBoolean("is_own");
                                String created_at = o.optString("created_at");
                                created_at.getClass();
                                list.add(new PageQuestion(id, userId, upvotes, username, asker_pic_raw, question, answer_raw, status_raw, created_at, isPinned, my_upvote, is_own));
                            }
                        }
                        // The owner flag goes along so the callback can tell owners from visitors.
                        // A failed call sends a null list and false.
                        cb.invoke(list, Boolean.valueOf(json.optBoolean("is_owner")));
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null, Boolean.FALSE);
                    return UnitValue.INSTANCE;
                }
                case 26: {
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    ((app.core.DispatchLambda6) callback).invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
                case 27: {
                    final app.core.SwitchedInvoker cb = (app.core.SwitchedInvoker) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if (json != null && json.optBoolean("success")) {
                        // Success sends the review id and whether it is new. Failure sends null,
                        // false and the server message.
                        cb.invoke(json.optInt("review_id"), Boolean.valueOf(json.optBoolean("is_new")), null);
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null, Boolean.FALSE, json != null ? json.optString("message") : null);
                    return UnitValue.INSTANCE;
                }
                case 28: {
                    final app.core.ChannelCallback cb = (app.core.ChannelCallback) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    if ((json != null && json.optBoolean("success"))) {
                        // Builds the product list together with the shop and owner flags. A failed
                        // call sends null, false and false.
                        org.json.JSONArray arr = json.optJSONArray("items");
                        java.util.List<ProductItem> list = new java.util.ArrayList<>();
                        if (arr != null) {
                            int l = arr.length();
                            for (int i = 0; i < l; i++) {
                                org.json.JSONObject o = arr.getJSONObject(i);
                                int id = o.optInt("id");
                                String title = o.optString("title");
                                String description = o.optString("description");
                                // optDouble gives NaN when the price is missing or not numeric, so
                                // a ProductItem can carry a NaN price.
                                double price = o.optDouble("price");
                                // The currency defaults to "EUR" only when the key is absent. A
                                // present but empty value stays empty.
                                String currency = o.optString("currency", "EUR");
                                String priceFormatted = o.optString("price_formatted");
                                String image_url = o.optString("image");
                                // As for the other optional texts, blank values and the text
                                // "null" become null, so only a real image value is kept.
                                String image_url_raw = image_url == null || StringsKt.isBlank(image_url) || image_url.equals("null") ? null : image_url;
                                String createdAt = o.optString("created_at");
                                createdAt.getClass();
                                list.add(new ProductItem(id, title, description, price, currency, priceFormatted, image_url_raw, createdAt));
                            }
                        }
                        cb.invoke(list, Boolean.valueOf(json.optBoolean("shop_enabled")), Boolean.valueOf(json.optBoolean("is_owner")));
                        return UnitValue.INSTANCE;
                    }
                    cb.invoke(null, Boolean.FALSE, Boolean.FALSE);
                    return UnitValue.INSTANCE;
                }
                default: {
                    // Handles every kind not matched above. It sends only the success flag, and
                    // any null or failed reply gives false.
                    final PokeResponseListener cb = (PokeResponseListener) callback;
                    final org.json.JSONObject json = (org.json.JSONObject) e;
                    cb.invoke(json != null && json.optBoolean("success"));
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Written as a throw so the catch block ends without a return. rethrow itself never
            // returns normally.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time, so any throwable, checked or
        // not, leaves as the same object. The RuntimeException return type is never produced; it
        // only lets callers write throw.
        throw (T) thrown;
    }
}
