/*
 * Sends every response through one invoke entry point and picks the handler by the type index
 * fixed at construction, casting target to the class that case expects. Most cases parse a
 * JSONObject reply and treat a null reply or a false "success" flag as failure. On failure they
 * pass null, false or a server message to the callback; on success they pass a value built from
 * the reply. Other cases post work to a handler, build a bottom sheet, forward a reply to an
 * activity, or fire an adapter listener. Any Throwable raised inside a case, checked JSON
 * exceptions included, is rethrown unchanged through sneakyThrow.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.StaffTeamActivity;

import org.json.JSONArray;
import org.json.JSONObject;

// One callback class shared by many API responses; the case index selects the handler.
public final class JsonCallback implements Function1, ValueTransform {

    /**
     * Case index. Values 0, 1, 12 and 13, and any index not listed, reach the default two-factor
     * case. The index must match target's class, or the cast in that case throws
     * ClassCastException.
     */
    public final int type;

    /**
     * Receiver of the result; its runtime class is fixed by the case type selects.
     */
    public final Object target;

    public JsonCallback(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every case runs inside this try, so exceptions from getJSONObject or from a callback
        // leave through sneakyThrow.
        try {
            int i = this.type;
            Object target = this.target;
            Unit unit = Unit.INSTANCE;
            switch (i) {
                case 2: {
                    AccountSettingsCallback callback = (AccountSettingsCallback) target;
                    JSONObject json = (JSONObject) obj;
                    // A settings result is built only when success is true and both "user" and
                    // "privacy" are objects; any other reply gives the callback null.
                    if (json != null && json.optBoolean("success")) {
                        JSONObject user = json.optJSONObject("user");
                        if (user == null) {
                            callback.invoke(null);
                        } else {
                            JSONObject privacy = json.optJSONObject("privacy");
                            if (privacy == null) {
                                callback.invoke(null);
                            } else {
                                JSONObject notifications = json.optJSONObject("notifications");
                                if (notifications == null) {
                                    // Missing notification or extended sections become empty
                                    // objects, so their fields fall back to the defaults below
                                    // rather than failing the whole result.
                                    notifications = new JSONObject();
                                }
                                JSONObject extended = json.optJSONObject("extended");
                                if (extended == null) {
                                    extended = new JSONObject();
                                }
                                String email = user.optString("email");
                                // The text "null" is treated as no email and replaced by an empty
                                // string.
                                if (java.util.Objects.equals(email, "null")) {
                                    email = "";
                                }
                                String username = JSONMapHelper.optString(email, "username", user);
                                String firstName = user.optString("firstname");
                                String lastName = JSONMapHelper.optString(firstName, "lastname", user);
                                String bio = user.optString("bio");
                                String location = JSONMapHelper.optString(bio, "location", user);
                                String birthdate = user.optString("birthdate");
                                String profilePic = user.optString("profile_pic");
                                // A blank picture value, or the text "null", becomes a null URL.
                                String profilePicUrl = profilePic != null && !StringsKt.isBlank(profilePic)
                                        && !profilePic.equals("null") ? profilePic : null;
                                String coverPic = user.optString("cover_pic");
                                String coverPicUrl = coverPic != null && !StringsKt.isBlank(coverPic)
                                        && !coverPic.equals("null") ? coverPic : null;
                                boolean verified = user.optBoolean("is_verified");
                                boolean twoFactorEnabled = user.optBoolean("twofa_enabled");
                                // Each privacy field falls back to a fixed default when its key is
                                // missing: "public", "friends" or "everyone".
                                String profileVisibility = privacy.optString("profile_visibility", "public");
                                String friendsListVisibility = JSONMapHelper.optStringOrDefault(profileVisibility, privacy,
                                        "friends_list_visibility", "public");
                                String photosVisibility = privacy.optString("photos_visibility", "public");
                                String birthdayVisibility = JSONMapHelper.optStringOrDefault(photosVisibility, privacy,
                                        "birthday_visibility", "friends");
                                String onlineStatusVisibility = privacy.optString("online_status_visibility", "friends");
                                String lastSeenVisibility = JSONMapHelper.optStringOrDefault(onlineStatusVisibility, privacy,
                                        "last_seen_visibility", "friends");
                                String friendRequestPrivacy = privacy.optString("friend_request_privacy", "everyone");
                                String messagePrivacy = JSONMapHelper.optStringOrDefault(friendRequestPrivacy, privacy,
                                        "message_privacy", "everyone");
                                // Search visibility defaults to true when the key is absent.
                                boolean showInSearch = privacy.optBoolean("show_in_search", true);
                                // Stays null when the reply has no such key, so "not sent" is kept
                                // apart from an explicit "public".
                                String nameVisibility = privacy.has("name_visibility")
                                        ? privacy.optString("name_visibility", "public") : null;
                                PrivacySettings2 privacySettings = new PrivacySettings2();
                                privacySettings.profileVisibility = profileVisibility;
                                privacySettings.friendsListVisibility = friendsListVisibility;
                                privacySettings.photosVisibility = photosVisibility;
                                privacySettings.birthdayVisibility = birthdayVisibility;
                                privacySettings.onlineStatusVisibility = onlineStatusVisibility;
                                privacySettings.lastSeenVisibility = lastSeenVisibility;
                                privacySettings.friendRequestPrivacy = friendRequestPrivacy;
                                privacySettings.messagePrivacy = messagePrivacy;
                                privacySettings.showInSearch = showInSearch;
                                privacySettings.nameVisibility = nameVisibility;
                                // Each notification flag is on when its integer is above zero, and
                                // a missing key counts as 1. For example 0 gives false and 2 gives
                                // true.
                                boolean emailMessage = notifications.optInt("notify_email_message", 1) > 0;
                                boolean emailFriend = notifications.optInt("notify_email_friend", 1) > 0;
                                boolean emailLogin = notifications.optInt("notify_email_login", 1) > 0;
                                boolean pushMessage = notifications.optInt("notify_push_message", 1) > 0;
                                boolean pushFriend = notifications.optInt("notify_push_friend", 1) > 0;
                                NotificationSettings notificationSettings = new NotificationSettings();
                                notificationSettings.notifyEmailMessage = emailMessage;
                                notificationSettings.notifyEmailFriend = emailFriend;
                                notificationSettings.notifyEmailLogin = emailLogin;
                                notificationSettings.notifyPushMessage = pushMessage;
                                notificationSettings.notifyPushFriend = pushFriend;
                                String pronouns = extended.optString("preferred_pronouns");
                                String education = JSONMapHelper.optString(pronouns, "education", extended);
                                String workHistory = extended.optString("work_history");
                                String hobbies = JSONMapHelper.optString(workHistory, "hobbies", extended);
                                ExtendedProfile extendedProfile = new ExtendedProfile(pronouns, education, workHistory, hobbies);
                                callback.invoke(new AllSettings(email, username, firstName, lastName, bio, location,
                                        birthdate, profilePicUrl, coverPicUrl, verified, twoFactorEnabled, privacySettings,
                                        notificationSettings, extendedProfile));
                            }
                        }
                    } else {
                        callback.invoke(null);
                    }
                    return unit;
                }
                case 3: {
                    AccountSettingsCallback callback = (AccountSettingsCallback) target;
                    JSONObject json = (JSONObject) obj;
                    // On success the callback gets the "logged_out" count, 0 when missing; on
                    // failure it gets null.
                    callback.invoke(json != null && json.optBoolean("success")
                            ? Integer.valueOf(json.optInt("logged_out", 0)) : null);
                    return unit;
                }
                case 4: {
                    KeyRotationCallback keyRotationCallback = (KeyRotationCallback) target;
                    JSONObject json = (JSONObject) obj;
                    boolean success = json != null && json.optBoolean("success");
                    String key;
                    // The key is null when it is absent, JSON null or blank. Success and message
                    // are passed on their own, so a failed reply can still carry a key.
                    if (json == null || !json.has("e2ee") || json.isNull("e2ee")
                            || StringUtils.isBlank(key = json.optString("e2ee"))) {
                        key = null;
                    }
                    keyRotationCallback.invoke(success, json != null ? json.optString("message") : null, key);
                    return unit;
                }
                case 5: {
                    AccountSettingsCallback callback = (AccountSettingsCallback) target;
                    JSONObject json = (JSONObject) obj;
                    boolean success = json != null && json.optBoolean("success");
                    boolean minorLocked = json != null && json.optBoolean("minor_locked");
                    boolean adjusted = json != null && json.optBoolean("adjusted");
                    String message;
                    // A missing or blank message is passed as null; the three flags default to
                    // false on a null reply.
                    if (json == null || (message = json.optString("message")) == null || StringUtils.isBlank(message)) {
                        message = null;
                    }
                    callback.invoke(new PrivacySaveResult(message, success, minorLocked, adjusted));
                    return unit;
                }
                case 6: {
                    AccountSettingsCallback callback = (AccountSettingsCallback) target;
                    JSONObject json = (JSONObject) obj;
                    // Unlike the other cases, "success" defaults to true here, so a reply without
                    // that key is still parsed.
                    if (json != null && json.optBoolean("success", true)) {
                        JSONArray devices = json.optJSONArray("devices");
                        ArrayList list = new ArrayList<>();
                        if (devices != null) {
                            int length = devices.length();
                            for (int index = 0; index < length; index++) {
                                // getJSONObject throws on an element that is not an object, which
                                // aborts the whole list.
                                JSONObject device = devices.getJSONObject(index);
                                int id = device.optInt("id");
                                String name = device.optString("device");
                                String platform = JSONMapHelper.optString(name, "platform", device);
                                String appVersion = device.optString("app_version");
                                String ip = JSONMapHelper.optString(appVersion, "ip", device);
                                String lastUsed = device.optString("last_used");
                                String createdAt = JSONMapHelper.optString(lastUsed, "created_at", device);
                                boolean current = device.optBoolean("is_current");
                                // App devices keep their current flag from the reply, and the last
                                // argument false marks them as not web.
                                list.add(new DeviceSession(id, name, platform, appVersion, ip, lastUsed, createdAt, current, false));
                            }
                        }
                        JSONArray webSessions = json.optJSONArray("web_sessions");
                        if (webSessions != null) {
                            int length = webSessions.length();
                            for (int index = 0; index < length; index++) {
                                // Web session entries that are not objects are skipped, not fatal.
                                JSONObject session = webSessions.optJSONObject(index);
                                if (session != null) {
                                    String browser = session.optString("browser");
                                    if (StringUtils.isBlank(browser) || browser.equals("null")) {
                                        browser = null;
                                    }
                                    // A blank or "null" browser or os shows as "?". For example,
                                    // no browser and os "X" give the name "? · X".
                                    String os = "?";
                                    if (browser == null) {
                                        browser = "?";
                                    }
                                    String osValue = session.optString("os");
                                    if (StringUtils.isBlank(osValue) || osValue.equals("null")) {
                                        osValue = null;
                                    }
                                    if (osValue != null) {
                                        os = osValue;
                                    }
                                    int id = session.optInt("id");
                                    String name = browser + " \u00b7 " + os;
                                    String lastActivity = session.optString("last_activity");
                                    String createdAt = JSONMapHelper.optString(lastActivity, "created_at", session);
                                    // Web sessions get platform "web", empty version and IP, are
                                    // never current, and carry true as the last argument.
                                    list.add(new DeviceSession(id, name, "web", "", "", lastActivity, createdAt, false, true));
                                }
                            }
                        }
                        callback.invoke(list);
                    } else {
                        callback.invoke(null);
                    }
                    return unit;
                }
                case 7: {
                    AccountSettingsCallback callback = (AccountSettingsCallback) target;
                    JSONObject json = (JSONObject) obj;
                    // Null on failure, and also null on success when "security" is missing.
                    callback.invoke(json != null && json.optBoolean("success") ? json.optJSONObject("security") : null);
                    return unit;
                }
                case 8: {
                    AccountSettingsCallback callback = (AccountSettingsCallback) target;
                    JSONObject json = (JSONObject) obj;
                    callback.invoke(json != null && json.optBoolean("success"));
                    return unit;
                }
                case 9: {
                    AccountSettingsCallback2 callback = (AccountSettingsCallback2) target;
                    JSONObject json = (JSONObject) obj;
                    // A null reply gives false and null; a missing "scheduled_for" gives an empty
                    // string.
                    callback.invoke(json != null && json.optBoolean("pending"),
                            json != null ? json.optString("scheduled_for") : null);
                    return unit;
                }
                case 10: {
                    AccountSettingsCallback2 callback = (AccountSettingsCallback2) target;
                    JSONObject json = (JSONObject) obj;
                    callback.invoke(json != null && json.optBoolean("success"),
                            json != null ? json.optString("message") : null);
                    return unit;
                }
                case 11: {
                    AccountSettingsCallback2 callback = (AccountSettingsCallback2) target;
                    JSONObject json = (JSONObject) obj;
                    callback.invoke(json != null && json.optBoolean("success"),
                            json != null ? json.optString("message") : null);
                    return unit;
                }
                case 14: {
                    ShopManageCallback callback = (ShopManageCallback) target;
                    JSONObject json = (JSONObject) obj;
                    // Any reply without success gives the callback null rather than a status.
                    if (json != null && json.optBoolean("success")) {
                        boolean owner = json.optBoolean("is_owner");
                        String pageName = json.optString("page_name");
                        boolean hasShop = json.optBoolean("has_shop");
                        boolean activationPaid = json.optBoolean("shop_activation_paid");
                        boolean legalComplete = json.optBoolean("legal_complete");
                        boolean stripeConnected = json.optBoolean("stripe_connected");
                        boolean gateOpen = json.optBoolean("gate_open");
                        int productCount = json.optInt("product_count");
                        String legalUrl = json.optString("legal_url");
                        String activateUrl = JSONMapHelper.optString(legalUrl, "activate_url", json);
                        String manageUrl = json.optString("manage_url");
                        ShopPrices prices = null;
                        JSONObject shopPrices = json.optJSONObject("shop_prices");
                        if (shopPrices != null) {
                            double monthly = shopPrices.optDouble("monthly", 0.0);
                            double yearly = shopPrices.optDouble("yearly", 0.0);
                            double lifetime = shopPrices.optDouble("lifetime", 0.0);
                            // Prices are kept only when all three values are above zero; one
                            // missing, zero or negative value leaves prices null.
                            if (monthly > 0.0 && yearly > 0.0 && lifetime > 0.0) {
                                prices = new ShopPrices(monthly, yearly, lifetime);
                            }
                        }
                        callback.invoke(new ShopStatus(owner, pageName, hasShop, activationPaid, legalComplete,
                                stripeConnected, gateOpen, productCount, legalUrl, activateUrl, manageUrl, prices));
                    } else {
                        callback.invoke(null);
                    }
                    return unit;
                }
                case 15: {
                    ShopActionHandler handler = (ShopActionHandler) target;
                    JSONObject json = (JSONObject) obj;
                    if (json != null && json.optBoolean("success")) {
                        // Success passes TRUE with no message; failure passes FALSE with the
                        // server message, or null for a null reply.
                        handler.invoke(Boolean.TRUE, null);
                    } else {
                        handler.invoke(Boolean.FALSE, json != null ? json.optString("message") : null);
                    }
                    return unit;
                }
                case 16: {
                    ShopActionHandler handler = (ShopActionHandler) target;
                    JSONObject json = (JSONObject) obj;
                    if (json != null && json.optBoolean("success")) {
                        // Success passes the new product id, 0 when missing; failure passes null
                        // and the message.
                        handler.invoke(json.optInt("product_id"), null);
                    } else {
                        handler.invoke(null, json != null ? json.optString("message") : null);
                    }
                    return unit;
                }
                case 17: {
                    ShopManageCallback callback = (ShopManageCallback) target;
                    JSONObject json = (JSONObject) obj;
                    callback.invoke(json != null && json.optBoolean("success"));
                    return unit;
                }
                case 18: {
                    ShopManageCallback callback = (ShopManageCallback) target;
                    JSONObject json = (JSONObject) obj;
                    callback.invoke(json != null && json.optBoolean("success"));
                    return unit;
                }
                case 19: {
                    SosEscalationAction action = (SosEscalationAction) target;
                    FeedBaseEntity entity = (FeedBaseEntity) obj;
                    // Cases 19 and 20 differ only in the task index, 18 or 19, that is posted to
                    // the main thread with the entity and action.
                    MainThread.handler.post(new TaskRunnable(entity, action, 18));
                    return unit;
                }
                case 20: {
                    SosEscalationAction action = (SosEscalationAction) target;
                    FeedBaseEntity entity = (FeedBaseEntity) obj;
                    MainThread.handler.post(new TaskRunnable(entity, action, 19));
                    return unit;
                }
                case 21: {
                    SoundLibraryActivity activity = (SoundLibraryActivity) target;
                    SoundSlot slot = (SoundSlot) obj;
                    // Builds the sheet for one sound slot: a title joined from icon and name, a
                    // line naming the current sound or a fallback string when none is set, and the
                    // activity's sound list.
                    SheetDialog dialog = new SheetDialog(activity, 2132017950);
                    View view = activity.getLayoutInflater().inflate(R.layout.bottomsheet_sound_picker, null);
                    dialog.setContentView(view);
                    TextView titleView = (TextView) view.findViewById(2131365285);
                    JSONMapHelper.setJoinedText(slot.icon, " ", slot.name, titleView);
                    TextView currentView = (TextView) view.findViewById(2131365284);
                    String selected = slot.currentSoundName;
                    String label;
                    if (selected == null) {
                        label = activity.getString(2131957094);
                    } else {
                        label = selected;
                    }
                    currentView.setText(activity.getString(2131957092, label));
                    List sounds = activity.sounds;
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(2131365282);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // Picking a row goes through ActionDispatcher with index 6, which is given the
                    // slot and the dialog.
                    ActionDispatcher onPick = new ActionDispatcher(activity, slot, dialog, 6);
                    recyclerView.setAdapter(new SoundChoiceAdapter(activity, sounds, selected, onPick));
                    ((MaterialButton) view.findViewById(2131365283))
                            // The sheet's button resets the slot to the standard sound (an empty
                            // sound id) and closes the sheet like a pick does.
                            .setOnClickListener(v -> activity.setSlot("", new DismissDialogCallback(dialog, activity, 0), slot.id));
                    dialog.show();
                    return unit;
                }
                case 22: {
                    StaffTeamActivity staffTeamActivity = (StaffTeamActivity) target;
                    JSONObject json = (JSONObject) obj;
                    // Same lifecycle guard as case 12 (JsonCallbackOther): replies that arrive after the screen closed
                    // are dropped.
                    if (!staffTeamActivity.isFinishing() && !staffTeamActivity.isDestroyed()) {
                        staffTeamActivity.showTeam(json);
                    }
                    return unit;
                }
                case 23: {
                    StatusPickerFragment updater = (StatusPickerFragment) target;
                    List list = (List) obj;
                    // Hands the list to the fragment's own handler with LocationRunnable index 25
                    // instead of acting on it here.
                    updater.getHandler().post(new ft.LocationRunnable(updater, list, 25));
                    return unit;
                }
                case 24: {
                    ListHandlerCallback callback = (ListHandlerCallback) target;
                    JSONObject json = (JSONObject) obj;
                    // A null reply or a missing "faq" array yields an empty list, never null.
                    JSONArray faq = null;
                    if (json != null) {
                        faq = json.optJSONArray("faq");
                    }
                    ArrayList list = new ArrayList<>();
                    if (faq != null) {
                        int length = faq.length();
                        for (int index = 0; index < length; index++) {
                            // A non-object entry makes getJSONObject throw, so the whole list
                            // fails.
                            JSONObject entry = faq.getJSONObject(index);
                            String question = entry.optString("q");
                            // An entry without "q" or "a" gets the empty string optString returns.
                            String answer = JSONMapHelper.optString(question, "a", entry);
                            list.add(new FaqEntry2(question, answer));
                        }
                    }
                    callback.invoke(list);
                    return unit;
                }
                case 25: {
                    BooleanMessageCallback callback = (BooleanMessageCallback) target;
                    JSONObject json = (JSONObject) obj;
                    callback.invoke(json != null && json.optBoolean("success"),
                            json != null ? json.optString("message") : null);
                    return unit;
                }
                case 26: {
                    SupportTicketCallback callback = (SupportTicketCallback) target;
                    JSONObject json = (JSONObject) obj;
                    callback.invoke(json != null && json.optBoolean("success"));
                    return unit;
                }
                case 27: {
                    ThreadListAdapter adapter = (ThreadListAdapter) target;
                    // The response value is ignored; only a listener that is set is called.
                    Action listener = adapter.listener;
                    if (listener != null) {
                        listener.invoke();
                    }
                    return unit;
                }
                default: {
                    // Covers indices 0, 1, 12 and 13, and any other index not listed above.
                    TwoFactorCallback callback = (TwoFactorCallback) target;
                    JSONObject json = (JSONObject) obj;
                    callback.invoke(json != null && json.optBoolean("success"),
                            json != null ? json.optString("message") : null);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is, never
        // wrapped. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
