/*
 * Turns a decoded server reply into the two arguments of a ResultCallback4, with mode choosing one
 * of sixteen reply shapes. Modes 0 to 8 and 12 to 14 take a JSONObject that may be null, modes 9
 * to 11 take an ApiResponse3, and any other mode takes an ApiResult2. Each branch reads fields
 * with the lenient opt getters, fills in defaults, builds a value or list and calls the callback
 * once, even when the reply is missing or unsuccessful. It then returns UnitValue.INSTANCE. Any
 * Throwable raised inside, including one from the callback, leaves through sneakyThrow unchanged.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.NativePQ;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseDispatcher implements ValueTransform {
    /**
     * Picks the branch in invoke. Each value expects its own argument type and passes its own pair
     * of callback arguments, so it has to match the callback it is paired with.
     */
    public final int mode;
    public final ResultCallback4 callback;

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj to the type it expects. A wrong type raises ClassCastException,
        // which the catch rethrows unchanged.
        try {
            ResultCallback4 callback = this.callback;
            switch (mode) {
                // On success the first argument is campaign_id as an Integer, 0 when the key is
                // missing, and the error is null. Otherwise the id is null and the error is the
                // server message, or null when there was no reply at all.
                case 0:
                    JSONObject json = (JSONObject) obj;
                    if (json != null && json.optBoolean("success")) {
                        callback.invoke(json.optInt("campaign_id"), (Object) null);
                    } else {
                        callback.invoke((Object) null, json != null ? json.optString("message") : null);
                    }
                    return UnitValue.INSTANCE;
                case 1:
                    JSONObject json2 = (JSONObject) obj;
                    Boolean success = json2 != null && json2.optBoolean("success");
                    String myRsvp = json2 != null ? json2.optString("my_rsvp") : null;
                    // my_rsvp is passed only when it has real content. A missing reply, a blank
                    // value, or the literal text null (which optString gives for a JSON null) all
                    // become null. Example: success true with my_rsvp "yes" yields (true, "yes"),
                    // and a JSON null my_rsvp yields (true, null).
                    callback.invoke(success, (myRsvp == null || StringsKt.isBlank(myRsvp) || myRsvp.equals("null")) ? null : myRsvp);
                    return UnitValue.INSTANCE;
                case 2:
                    JSONObject json3 = (JSONObject) obj;
                    // Modes 2 to 5 all report a success flag plus a message. Modes 3 and 4 take
                    // the message from ApiHelpers.optMessage, while 2 and 5 read the "message"
                    // field and pass null when there is no response.
                    callback.invoke(json3 != null && json3.optBoolean("success"), json3 != null ? json3.optString("message") : null);
                    return UnitValue.INSTANCE;
                case 3:
                    JSONObject json4 = (JSONObject) obj;
                    // A missing reply or success false gives Boolean.FALSE. ApiHelpers.optMessage
                    // also receives the reply, which may be null.
                    callback.invoke((json4 != null && json4.optBoolean("success")) ? Boolean.TRUE : Boolean.FALSE, ApiHelpers.optMessage(json4));
                    return UnitValue.INSTANCE;
                case 4:
                    JSONObject json5 = (JSONObject) obj;
                    callback.invoke(Boolean.valueOf(json5 != null && json5.optBoolean("success")), ApiHelpers.optMessage(json5));
                    return UnitValue.INSTANCE;
                case 5:
                    JSONObject json6 = (JSONObject) obj;
                    callback.invoke(json6 != null && json6.optBoolean("success"), json6 != null ? json6.optString("message") : null);
                    return UnitValue.INSTANCE;
                case 6:
                    JSONObject json7 = (JSONObject) obj;
                    // On failure the caller still gets a non-null, empty member list, with a null
                    // channel.
                    if (json7 == null || !json7.optBoolean("success")) {
                        callback.invoke(null, EmptyList.INSTANCE);
                    } else {
                        JSONObject channelJson = json7.optJSONObject("channel");
                        GroupVoiceChannel channel = null;
                        if (channelJson != null) {
                            // channel stays null when the reply has no channel object, even on
                            // success.
                            channel = GroupVoiceApi.parseChannel(channelJson);
                        }
                        ArrayList arrayList = new ArrayList();
                        JSONArray membersArray = json7.optJSONArray("members");
                        if (membersArray != null) {
                            int length = membersArray.length();
                            for (int memberIndex = 0; memberIndex < length; memberIndex++) {
                                // Unlike the lenient loops in other modes, getJSONObject throws
                                // JSONException for a member entry that is not an object. That
                                // ends parsing and propagates out of invoke.
                                JSONObject voiceUser = membersArray.getJSONObject(memberIndex);
                                voiceUser.getClass();
                                arrayList.add(GroupVoiceApi.parseVoiceUser(voiceUser));
                            }
                        }
                        callback.invoke(channel, arrayList);
                    }
                    return UnitValue.INSTANCE;
                // Success passes message_id, defaulting to 0, with a null error. On failure the id
                // is 0 and the second argument carries the reason.
                case 7:
                    JSONObject json8 = (JSONObject) obj;
                    if (json8 != null && json8.optBoolean("success")) {
                        callback.invoke(Integer.valueOf(json8.optInt("message_id", 0)), (Object) null);
                    } else {
                        Integer id = 0;
                        String message = json8 != null ? json8.optString("message") : null;
                        // optString returns an empty string rather than null for a missing key, so
                        // this fallback applies only when there was no reply at all. It uses
                        // HttpClient.getStringOr, with the literal text as the default.
                        if (message == null) {
                            message = HttpClient.getStringOr(2131960959, "Netzwerk-Fehler");
                        }
                        callback.invoke(id, message);
                    }
                    return UnitValue.INSTANCE;
                case 8:
                    JSONObject json9 = (JSONObject) obj;
                    if (json9 != null && json9.optBoolean("success")) {
                        callback.invoke(Integer.valueOf(json9.optInt("message_id", 0)), (Object) null);
                    } else {
                        String code = json9 != null ? json9.optString("code") : null;
                        // The hybrid_required code also sets NativePQ's setPflichtZuletzt flag to
                        // true and prefixes the message. Example: message X becomes
                        // hybrid_required|X, with id 0.
                        if (CoreUtils.areEqual(code, "hybrid_required")) {
                            NativePQ.INSTANCE.setPflichtZuletzt(true);
                            callback.invoke(0, "hybrid_required|" + json9.optString("message"));
                        } else {
                            // Other failures fall back to the same text as in mode 7.
                            String message2 = json9 != null ? json9.optString("message") : null;
                            if (message2 == null) {
                                message2 = HttpClient.getStringOr(2131960959, "Netzwerk-Fehler");
                            }
                            callback.invoke(0, message2);
                        }
                    }
                    return UnitValue.INSTANCE;
                case 9:
                    ApiResponse3 apiResponse = (ApiResponse3) obj;
                    // getClass is a null check: a null ApiResponse3 throws NullPointerException
                    // here. A response that is unsuccessful or has no data instead yields null
                    // settings.
                    apiResponse.getClass();
                    InviteSettings settings = null;
                    JSONObject json10 = apiResponse.data;
                    if (apiResponse.success && json10 != null) {
                        ArrayList linksList = new ArrayList();
                        JSONArray linksArray = json10.optJSONArray("links");
                        if (linksArray != null) {
                            int start = 0;
                            int end = linksArray.length();
                            for (int i = start; i < end; i++) {
                                JSONObject linkJson = linksArray.optJSONObject(i);
                                if (linkJson != null) {
                                    int id2 = linkJson.optInt("id");
                                    // Link entries that are not objects, or whose id is 0 or
                                    // below, are skipped.
                                    if (id2 > 0) {
                                        String role = JsonHelper.getStringOrEmpty(linkJson, "role");
                                        String roleLabel = JsonHelper.getStringOrEmpty(linkJson, "role_label");
                                        // A blank role_label falls back to the raw role field.
                                        if (StringUtils.isBlank(roleLabel)) {
                                            roleLabel = JsonHelper.getStringOrEmpty(linkJson, "role");
                                        }
                                        LinkInfo linkInfo = new LinkInfo(id2, role, roleLabel, JsonHelper.getStringOrEmpty(linkJson, "label"), linkJson.optInt("max_uses"), linkJson.optInt("uses"), JsonHelper.getStringOrEmpty(linkJson, "expires_at"), linkJson.optBoolean("is_active"), JsonHelper.getStringOrEmpty(linkJson, "created_by_name"));
                                        linksList.add(linkInfo);
                                    }
                                }
                            }
                        }
                        ArrayList hoursList = new ArrayList();
                        JSONArray hoursArray = json10.optJSONArray("hours");
                        if (hoursArray != null) {
                            int end = hoursArray.length();
                            for (int i = 0; i < end; i++) {
                                Number hourInt = Integer.valueOf(hoursArray.optInt(i));
                                // Only positive hours are kept. Non-numeric entries read as 0
                                // through optInt and are dropped. Example: [24, 0, "x", 72] gives
                                // [24, 72].
                                if (((Integer) hourInt).intValue() > 0) {
                                    hoursList.add(hourInt);
                                }
                            }
                        }
                        ArrayList rolesList = new ArrayList();
                        JSONArray rolesArray = json10.optJSONArray("roles");
                        if (rolesArray != null) {
                            int end = rolesArray.length();
                            for (int i = 0; i < end; i++) {
                                String role = rolesArray.optString(i);
                                String role2 = role;
                                // Blank role names become null and are dropped.
                                if (StringUtils.isBlank(role2)) {
                                    role2 = null;
                                }
                                if (role2 != null) {
                                    rolesList.add(role2);
                                }
                            }
                        }
                        int maxUses = json10.optInt("max_uses");
                        // Links are ordered by SortingComparator(0). Hours and roles keep server
                        // order.
                        List sortedLinks = CollectionsKt.sortedWith(linksList, new SortingComparator(0));
                        // Empty lists fall back to defaults: JsonHelper.hourOptions for hours and
                        // a single staff role for roles. A max_uses that is missing, 0 or negative
                        // becomes 100.
                        List hours = hoursList.isEmpty() ? JsonHelper.hourOptions : hoursList;
                        List roles = rolesList.isEmpty() ? CoreUtils.listOf("staff") : rolesList;
                        if (maxUses <= 0) {
                            maxUses = 100;
                        }
                        settings = new InviteSettings(sortedLinks, hours, roles, maxUses);
                    }
                    callback.invoke(apiResponse, settings);
                    return UnitValue.INSTANCE;
                case 10:
                    ApiResponse3 apiResponse2 = (ApiResponse3) obj;
                    apiResponse2.getClass();
                    ChannelOverview overview = null;
                    JSONObject json11 = apiResponse2.data;
                    // overview stays null unless the response succeeded and carries data.
                    if (apiResponse2.success && json11 != null) {
                        JSONObject meJson = json11.optJSONObject("me");
                        boolean canChannels = false;
                        boolean canAnnounce = false;
                        boolean isGuest = false;
                        // Without a me object, all three rights are false.
                        if (meJson != null) {
                            canChannels = meJson.optBoolean("can_channels");
                            canAnnounce = meJson.optBoolean("can_announce");
                            isGuest = meJson.optBoolean("is_guest");
                        }
                        RightsState rights = new RightsState(canChannels, canAnnounce, isGuest);
                        JSONObject limitsJson = json11.optJSONObject("limits");
                        int annTitleRaw = limitsJson != null ? limitsJson.optInt("ann_title") : 0;
                        int annBodyRaw = limitsJson != null ? limitsJson.optInt("ann_body") : 0;
                        // Missing or non-positive limits fall back to 160 for announcement titles
                        // and 4000 for bodies. Example: ann_title 0 gives 160, while ann_title 200
                        // keeps 200.
                        int annTitle = annTitleRaw <= 0 ? 160 : annTitleRaw;
                        int annBody = annBodyRaw <= 0 ? 4000 : annBodyRaw;
                        RoomLimits limits = new RoomLimits(annTitle, annBody);
                        JSONArray channelsArray = json11.optJSONArray("channels");
                        ArrayList channelsList = new ArrayList();
                        if (channelsArray != null) {
                            int end = channelsArray.length();
                            for (int i = 0; i < end; i++) {
                                JSONObject channelJson = channelsArray.optJSONObject(i);
                                if (channelJson != null) {
                                    int channelId = channelJson.optInt("id");
                                    // A JSON null group_id maps to 0. Channel entries are kept
                                    // whatever their id, while announcements below need a positive
                                    // id.
                                    int groupId = channelJson.isNull("group_id") ? 0 : channelJson.optInt("group_id");
                                    String name = GroupExtrasApi.optStringField(channelJson, "name");
                                    String visibility = GroupExtrasApi.optStringField(channelJson, "visibility");
                                    String teamName = GroupExtrasApi.optStringField(channelJson, "team_name");
                                    int memberCount = channelJson.optInt("member_count");
                                    boolean archived = channelJson.optBoolean("archived");
                                    boolean isMember = channelJson.optBoolean("is_member");
                                    ChannelInfo channelInfo = new ChannelInfo(channelId, groupId, name, visibility, teamName, memberCount, archived, isMember);
                                    channelsList.add(channelInfo);
                                }
                            }
                        }
                        JSONArray announcementsArray = json11.optJSONArray("announcements");
                        ArrayList announcementsList = new ArrayList();
                        if (announcementsArray != null) {
                            int end = announcementsArray.length();
                            for (int i = 0; i < end; i++) {
                                JSONObject announcementJson = announcementsArray.optJSONObject(i);
                                if (announcementJson != null) {
                                    int announcementId = announcementJson.optInt("id");
                                    if (announcementId > 0) {
                                        JSONObject authorJson = announcementJson.optJSONObject("author");
                                        String authorName = "";
                                        // The author name prefers display_name and falls back to
                                        // username when that is blank. It stays empty when there
                                        // is no author object.
                                        if (authorJson != null) {
                                            authorName = GroupExtrasApi.optStringField(authorJson, "display_name");
                                            if (StringUtils.isBlank(authorName)) {
                                                authorName = GroupExtrasApi.optStringField(authorJson, "username");
                                            }
                                        }
                                        boolean requireAck = announcementJson.optBoolean("require_ack");
                                        boolean acked = announcementJson.optBoolean("acked");
                                        String title = GroupExtrasApi.optStringField(announcementJson, "title");
                                        String body = GroupExtrasApi.optStringField(announcementJson, "body");
                                        String createdAt = GroupExtrasApi.optStringField(announcementJson, "created_at");
                                        boolean pinned = announcementJson.optBoolean("pinned");
                                        // isUnacked is true only when an acknowledgement is
                                        // required and not yet given. require_ack true with acked
                                        // false gives true, and every other pair gives false.
                                        boolean isUnacked = requireAck && !acked;
                                        String teamNameA = GroupExtrasApi.optStringField(announcementJson, "team_name");
                                        AnnouncementData announcement = new AnnouncementData(announcementId, title, body, authorName, createdAt, pinned, isUnacked, requireAck, acked, teamNameA);
                                        announcementsList.add(announcement);
                                    }
                                }
                            }
                        }
                        overview = new ChannelOverview(rights, limits, channelsList, announcementsList);
                    }
                    callback.invoke(apiResponse2, overview);
                    return UnitValue.INSTANCE;
                case 11:
                    ApiResponse3 apiResponse3 = (ApiResponse3) obj;
                    apiResponse3.getClass();
                    InboxPage inboxPage = null;
                    JSONObject json12 = apiResponse3.data;
                    // inboxPage stays null unless the response succeeded with data.
                    if (apiResponse3.success && json12 != null) {
                        ArrayList messagesList = new ArrayList();
                        JSONArray messagesArray = json12.optJSONArray("messages");
                        if (messagesArray != null) {
                            int end = messagesArray.length();
                            for (int i = 0; i < end; i++) {
                                JSONObject messageJson = messagesArray.optJSONObject(i);
                                if (messageJson != null) {
                                    int messageId = messageJson.optInt("id");
                                    // A message must be a JSON object with a positive id,
                                    // otherwise it is skipped.
                                    if (messageId > 0) {
                                        String fromName = JsonHelper.getStringOrEmpty(messageJson, "from_name");
                                        String content = JsonHelper.getStringOrEmpty(messageJson, "content");
                                        String createdAt = JsonHelper.getStringOrEmpty(messageJson, "created_at");
                                        String repliedContent = JsonHelper.getStringOrEmpty(messageJson, "reply_content");
                                        String repliedByName = JsonHelper.getStringOrEmpty(messageJson, "replied_by_name");
                                        String status = JsonHelper.getStringOrEmpty(messageJson, "status");
                                        if (StringUtils.isBlank(status)) {
                                            // A blank status defaults to offen.
                                            status = "offen";
                                        }
                                        String assignedName = JsonHelper.getStringOrEmpty(messageJson, "assigned_name");
                                        Message2 message = new Message2(messageId, fromName, content, createdAt, repliedContent, repliedByName, status, assignedName);
                                        messagesList.add(message);
                                    }
                                }
                            }
                        }
                        // has_more and open default to false and 0 when absent. open becomes the
                        // page's open count.
                        boolean hasMore = json12.optBoolean("has_more");
                        int openCount = json12.optInt("open");
                        inboxPage = new InboxPage(messagesList, openCount, hasMore);
                    }
                    callback.invoke(apiResponse3, inboxPage);
                    return UnitValue.INSTANCE;
                case 12:
                    JSONObject json13 = (JSONObject) obj;
                    Boolean success2 = (json13 != null && json13.optBoolean("success")) ? Boolean.TRUE : Boolean.FALSE;
                    // parseRole is called on every reply, including a null or failed one, and its
                    // result is passed alongside the success flag.
                    PageRole pageRole = PagesClient.parseRole(json13);
                    callback.invoke(success2, pageRole);
                    return UnitValue.INSTANCE;
                case 13:
                    JSONObject json14 = (JSONObject) obj;
                    if (json14 != null && json14.optBoolean("success")) {
                        // Success passes the liked state and likes_count. Failure passes a null
                        // state and 0 likes.
                        callback.invoke(Boolean.valueOf(json14.optBoolean("liked")), Integer.valueOf(json14.optInt("likes_count")));
                    } else {
                        callback.invoke(null, 0);
                    }
                    return UnitValue.INSTANCE;
                case 14:
                    JSONObject json15 = (JSONObject) obj;
                    // Same flag-and-message shape as modes 2 and 5, with the flag boxed as
                    // Boolean.TRUE or Boolean.FALSE.
                    Boolean followed = (json15 != null && json15.optBoolean("success")) ? Boolean.TRUE : Boolean.FALSE;
                    String message3 = json15 != null ? json15.optString("message") : null;
                    callback.invoke(followed, message3);
                    return UnitValue.INSTANCE;
                default:
                    ApiResult2 result = (ApiResult2) obj;
                    result.getClass();
                    JSONObject json16 = result.json;
                    // A result that is not ok, or has no JSON, gets null as the parsed value. The
                    // raw result is passed as the first argument in both cases.
                    if (!result.ok || json16 == null) {
                        callback.invoke(result, null);
                    } else {
                        JSONArray teamArray = json16.optJSONArray("team");
                        ArrayList teamList = new ArrayList();
                        if (teamArray != null) {
                            int end = teamArray.length();
                            for (int i = 0; i < end; i++) {
                                // Team entries for which TeamApi.parseUser returns null are
                                // skipped.
                                Person3 person = TeamApi.parseUser(teamArray.optJSONObject(i));
                                if (person != null) {
                                    teamList.add(person);
                                }
                            }
                        }
                        JSONObject quotaJson = json16.optJSONObject("quota");
                        boolean enabled = json16.optBoolean("enabled");
                        String myRole = json16.optString("my_role");
                        // my_role always ends as a non-null string: the literal null from a JSON
                        // null becomes an empty string.
                        if (CoreUtils.areEqual(myRole, "null")) {
                            myRole = null;
                        }
                        if (myRole == null) {
                            myRole = "";
                        }
                        JSONArray permsArray = json16.optJSONArray("my_perms");
                        ArrayList permsList = new ArrayList();
                        if (permsArray != null) {
                            int end = permsArray.length();
                            for (int i = 0; i < end; i++) {
                                String perm = permsArray.optString(i);
                                perm.getClass();
                                permsList.add(perm);
                            }
                        }
                        // Permissions become a set, so duplicate names collapse into one.
                        Set perms = CollectionsKt.toSet(permsList);
                        int memberCount = json16.optInt("member_count");
                        int memberMax = json16.optInt("member_max");
                        JSONArray rolesArray = json16.optJSONArray("grantable_roles");
                        ArrayList rolesList = new ArrayList();
                        if (rolesArray != null) {
                            int end = rolesArray.length();
                            for (int i = 0; i < end; i++) {
                                String role = rolesArray.optString(i);
                                role.getClass();
                                rolesList.add(role);
                            }
                        }
                        String pageName = json16.optString("page_name");
                        pageName.getClass();
                        // The two quota defaults differ: left is -1 and limit is 0 when the quota
                        // object or its key is missing. Example: quota {"limit":5} gives left -1
                        // and limit 5.
                        int quotaLeft = quotaJson != null ? quotaJson.optInt("left", -1) : -1;
                        int quotaLimit = quotaJson != null ? quotaJson.optInt("limit", 0) : 0;
                        PermissionResult permissionResult = new PermissionResult(enabled, myRole, perms, teamList, memberCount, memberMax, rolesList, pageName, quotaLeft, quotaLimit);
                        callback.invoke(result, permissionResult);
                    }
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Rethrown without wrapping, so callers see the original type, such as JSONException
            // or ClassCastException.
            throw sneakyThrow(thrown);
        }
    }

    public ResponseDispatcher(ResultCallback4 callback, Object obj, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    public ResponseDispatcher(ResultCallback4 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast, so the throwable leaves as it is. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...); no value is ever returned.
        throw (T) thrown;
    }
}
