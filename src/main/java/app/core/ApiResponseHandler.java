/*
 * Turns callback values, mostly parsed JSON server responses, into typed model objects, UI updates
 * or display strings. The int kind fixed at construction picks the branch of invoke that runs, and
 * target holds the object that receives the result. Most JSON branches follow one pattern: a null
 * response or a false success (or ok) flag passes null or false to the target callback, while a
 * valid response is read field by field with org.json opt getters into model objects. Other
 * branches change activity state, post work to a handler, start an activity or return a built
 * string instead of Unit. Every branch runs inside one try block whose catch rethrows any
 * Throwable unchanged.
 */
package app.core;
import app.ui.SwitchCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminKiKapazitaetActivity;
import me.velrator.friendstime.AdminLiveControlActivity;
import me.velrator.friendstime.AdminModulWartungActivity;
import me.velrator.friendstime.AdsCreateActivity;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.BiometricSettingsActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.AdEditCallback;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callback class for many call sites; {@code kind} selects the behaviour
 * and {@code target} holds the object the callback works on.
 */
public final class ApiResponseHandler implements ValueHandler
{
    /**
     * Selects the branch of invoke; 0 to 28 have their own cases, and any other value, 29
     * included, falls to the default bookmark-collection branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match the type that the branch for kind
     * expects, or invoke fails with a ClassCastException.
     */
    public final Object target;

    // Campaign loading callback (kind 18).
    public ApiResponseHandler(AdEditCallback callback, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The marker argument is ignored; this constructor only fixes kind to the campaign branch
        // and stores the callback as target.
        this.kind = 18;
        this.target = callback;
    }

    /**
     * No check ties i to the type of obj; a mismatch only shows up as a cast failure the first
     * time invoke runs.
     */
    public ApiResponseHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Throws th unchanged while the compiler treats it as unchecked, so a checked exception needs
     * no throws clause; the declared return type only lets callers write it after throw.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException throwUnchecked(Throwable th) throws E {
        throw (E) th;
    }

    /**
     * Returns Unit.INSTANCE for most kinds, a String for kinds 1 and 14, and null after the
     * unsupported-result path of kind 17; obj must have the type that the selected branch casts it
     * to.
     */
    @Override
    public final Object invoke(Object obj) {
        // Checked JSONException from getJSONObject in kinds 9 and 25 is caught here and rethrown
        // unchanged, along with everything else.
        try {
            // Shared empty result for branches where the response is valid but the array is
            // missing, so callers can tell "none" (empty list) from "failed" (null).
            List emptyList = CollectionsKt.emptyList();
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                // Hands the download state straight to the fragment; nothing is returned besides
                // Unit.
                case 0:
                    AboutFragment aboutFragment = (AboutFragment) this.target;
                    aboutFragment.onDownloadState((DownloadState) obj);
                    return unit;
                // Matches the way a collection renders itself: an element that is the collection
                // itself prints as "(this Collection)" instead of recursing. For example, obj 5
                // gives "5" and obj null gives "null".
                case 1:
                    if (obj == this.target) {
                        return "(this Collection)";
                    } else {
                        return String.valueOf(obj);
                    }
                case 2:
                    // The colour must be stored before updatePreview runs, because the preview
                    // reads the new currentColor.
                    AccentColorPickerActivity accentColorPickerActivity = (AccentColorPickerActivity) this.target;
                    accentColorPickerActivity.currentColor = (Integer) obj;
                    accentColorPickerActivity.updatePreview();
                    return unit;
                case 3:
                    // The list is not applied inline; it is wrapped in an AdminUiTask and posted
                    // to the activity's handler, which runs it later.
                    AdManagerActivity adManagerActivity = (AdManagerActivity) this.target;
                    adManagerActivity.getHandler().post(new AdminUiTask(adManagerActivity, (List) obj, 11));
                    return unit;
                case 4:
                    // The query is always stored, but the list is rebuilt only while the loading
                    // flag is true; otherwise the stored query waits for the next rebuild.
                    AdminAusbauActivity adminAusbauActivity = (AdminAusbauActivity) this.target;
                    adminAusbauActivity.searchQuery = (String) obj;
                    if (adminAusbauActivity.loading) {
                        adminAusbauActivity.rebuildList();
                    }
                    return unit;
                case 5:
                    // Coupon redemption: exactly one of the two callback arguments is non-null,
                    // either a result or an error message.
                    ActivityCallbacks callbacks = (ActivityCallbacks) this.target;
                    JSONObject redeemResponse = (JSONObject) obj;
                    // A null response stands for no connection at all, so this is checked before
                    // any field is read.
                    if (redeemResponse == null) {
                        callbacks.invoke(null, "Keine Verbindung");
                        return unit;
                    } else if (!redeemResponse.optBoolean("success")) {
                        callbacks.invoke(null, redeemResponse.optString("message", "Fehler"));
                        return unit;
                    } else {
                        JSONObject coupon = redeemResponse.optJSONObject("coupon");
                        // A successful response without a coupon object is reported as an invalid
                        // answer, not as success.
                        if (coupon == null) {
                            callbacks.invoke(null, "Antwort ung\u00fcltig");
                            return unit;
                        } else {
                            String code = coupon.optString("code");
                            // remaining stays null when the key is absent or JSON null, which is
                            // different from 0; optInt defaults the counts and redemption_id to 0
                            // when they are missing.
                            callbacks.invoke(new CouponRedeemResult(redeemResponse.optBoolean("redeemed"), code,
                                    DrawableFactory.readString(code, "display", coupon), coupon.optInt("used_count"),
                                    coupon.optInt("usage_limit"),
                                    coupon.isNull("remaining") ? null : Integer.valueOf(coupon.optInt("remaining")),
                                    redeemResponse.optInt("redemption_id")),
                                    null);
                            return unit;
                        }
                    }
                case 6:
                    // Only a present response whose success flag is true counts as success; null,
                    // a missing flag or false all give false.
                    AdminDashboardCallback adminDashboardCallback = (AdminDashboardCallback) this.target;
                    JSONObject successResponse = (JSONObject) obj;
                    adminDashboardCallback.invoke(successResponse != null && successResponse.optBoolean("success"));
                    return unit;
                // Same rule as kind 6, for a separate call site.
                case 7:
                    AdminDashboardCallback adminDashboardCallback2 = (AdminDashboardCallback) this.target;
                    JSONObject successResponse2 = (JSONObject) obj;
                    adminDashboardCallback2.invoke(successResponse2 != null && successResponse2.optBoolean("success"));
                    return unit;
                case 8:
                    // Admin coupon list: null means the request failed, an empty list means the
                    // server sent no coupons array.
                    ActionLambda actionLambda = (ActionLambda) this.target;
                    JSONObject couponsResponse = (JSONObject) obj;
                    // Both a missing response and success false give null, so the caller can't
                    // tell them apart.
                    if (couponsResponse == null || !couponsResponse.optBoolean("success")) {
                        actionLambda.invoke(null);
                        return unit;
                    }
                    JSONArray couponArray = couponsResponse.optJSONArray("coupons");
                    if (couponArray == null) {
                        actionLambda.invoke(emptyList);
                        return unit;
                    }
                    ArrayList coupons = new ArrayList();
                    int couponCount = couponArray.length();
                    // optJSONObject returns null for elements that are not objects; these are
                    // skipped, so the list may be shorter than the array.
                    for (int index = 0; index < couponCount; index++) {
                        JSONObject couponJson = couponArray.optJSONObject(index);
                        if (couponJson != null) {
                            String couponCode = couponJson.optString("code");
                            // value defaults to 0.0 and the counts to 0; expires_at stays null
                            // when the key is absent or JSON null, instead of becoming a string.
                            coupons.add(new AdminCoupon(couponJson.optInt("id"), couponCode,
                                    DrawableFactory.readStringOr(couponCode, couponJson, "type", "percent"),
                                    couponJson.optDouble("value", 0.0d), couponJson.optInt("usage_limit", 0),
                                    couponJson.optInt("used_count", 0),
                                    couponJson.isNull("expires_at") ? null : couponJson.optString("expires_at"),
                                    couponJson.optBoolean("is_active_db"), couponJson.optBoolean("redeemable")));
                        }
                    }
                    actionLambda.invoke(coupons);
                    return unit;
                case 9:
                    // Admin user list, same null and empty-list rules as the coupon list.
                    AdminDashboardCallback usersCallback = (AdminDashboardCallback) this.target;
                    JSONObject usersResponse = (JSONObject) obj;
                    if (usersResponse != null && usersResponse.optBoolean("success")) {
                        JSONArray userArray = usersResponse.optJSONArray("users");
                        if (userArray == null) {
                            usersCallback.invoke(emptyList);
                            return unit;
                        }
                        ArrayList users = new ArrayList();
                        int userCount = userArray.length();
                        for (int index = 0; index < userCount; index++) {
                            // getJSONObject throws on a non-object element, so one bad entry fails
                            // the whole list through the outer catch instead of being skipped.
                            JSONObject userJson = userArray.getJSONObject(index);
                            int userId = userJson.optInt("user_id");
                            String username = userJson.optString("username");
                            String display_name = DrawableFactory.readString(username, "display_name", userJson);
                            String emailRaw = userJson.optString("email");
                            // optString yields the text "null" for a JSON null value, so that text
                            // is mapped to an empty email here.
                            String email = Intrinsics.areEqual(emailRaw, "null") ? "" : emailRaw;
                            String profilePicRaw = userJson.optString("profile_pic");
                            // A blank value, or the text "null", means there is no picture, so the
                            // field stays null and callers can test for null alone. For example "
                            // " gives null, and "a.jpg" is kept.
                            String profilePic = profilePicRaw == null || StringsKt.isBlank(profilePicRaw) || profilePicRaw.equals("null") ? null : profilePicRaw;
                            String role = userJson.optString("role");
                            boolean isVerified = userJson.optBoolean("is_verified");
                            boolean isActive = userJson.optBoolean("is_active");
                            boolean isOnline = userJson.optBoolean("is_online");
                            String createdAt = userJson.optString("created_at");
                            String lastActive = DrawableFactory.readString(createdAt, "last_active", userJson);
                            users.add(new AdminUser(userId, username, display_name, email, profilePic, role, isVerified, isActive, isOnline, createdAt, lastActive));
                        }
                        usersCallback.invoke(users);
                        return unit;
                    }
                    usersCallback.invoke(null);
                    return unit;
                case 10:
                    // Dashboard stats: a failed response or a missing stats object both give null.
                    AdminDashboardCallback statsCallback = (AdminDashboardCallback) this.target;
                    JSONObject statsResponse = (JSONObject) obj;
                    if (statsResponse != null && statsResponse.optBoolean("success")) {
                        JSONObject stats = statsResponse.optJSONObject("stats");
                        if (stats == null) {
                            statsCallback.invoke(null);
                            return unit;
                        }
                        String phpVersion = stats.optString("php_version");
                        String mysqlVersion = DrawableFactory.readString(phpVersion, "mysql_version", stats);
                        String serverTime = stats.optString("server_time");
                        // admin_role is read from the top-level response, not from stats; every
                        // numeric field defaults to 0 when it is missing.
                        statsCallback.invoke(new AdminStats(stats.optInt("users_total"), stats.optInt("users_today"), stats.optInt("users_online"), stats.optInt("users_active_24h"), stats.optInt("posts_total"), stats.optInt("posts_today"), stats.optInt("messages_total"), stats.optInt("messages_today"), stats.optInt("friendships"), stats.optInt("friendships_pending"), stats.optInt("stories_active"), stats.optDouble("wallet_total"), stats.optInt("verification_pending"), stats.optInt("reports_open"), phpVersion, mysqlVersion, serverTime, DrawableFactory.readStringOr(serverTime, statsResponse, "admin_role", "user")));
                        return unit;
                    }
                    statsCallback.invoke(null);
                    return unit;
                case 11:
                    // Health check: a missing checks object is replaced by an empty one, so a
                    // successful response always yields a HealthStatus with defaulted fields.
                    AdminDashboardCallback healthCallback = (AdminDashboardCallback) this.target;
                    JSONObject healthResponse = (JSONObject) obj;
                    if (healthResponse != null && healthResponse.optBoolean("success")) {
                        JSONObject checks = healthResponse.optJSONObject("checks");
                        if (checks == null) {
                            checks = new JSONObject();
                        }
                        // Stays empty when missing_tables is absent; entries are read with
                        // optString, so a non-string element is turned into text.
                        ArrayList missingTables = new ArrayList();
                        JSONArray missingTableArray = checks.optJSONArray("missing_tables");
                        if (missingTableArray != null) {
                            int length = missingTableArray.length();
                            for (int index = 0; index < length; index++) {
                                missingTables.add(missingTableArray.optString(index));
                            }
                        }
                        // status comes from the top-level response and defaults to "ok", even when
                        // checks is empty.
                        String status = healthResponse.optString("status", "ok");
                        String database = DrawableFactory.readString(status, "database", checks);
                        double diskFreePct = checks.optDouble("disk_free_pct");
                        String phpMemoryLimit = checks.optString("php_memory_limit");
                        healthCallback.invoke(new HealthStatus(status, database, diskFreePct, phpMemoryLimit, DrawableFactory.readString(phpMemoryLimit, "php_max_upload", checks), missingTables));
                        return unit;
                    }
                    healthCallback.invoke(null);
                    return unit;
                case 12:
                    // Expert application queue; this endpoint signals success with the ok flag
                    // instead of success.
                    AdminQueueAction adminQueueAction = (AdminQueueAction) this.target;
                    JSONObject queueResponse = (JSONObject) obj;
                    if (queueResponse == null || !queueResponse.optBoolean("ok")) {
                        adminQueueAction.invoke(null);
                        return unit;
                    }
                    // A missing applications array is an empty queue, not a failure.
                    JSONArray applicationArray = queueResponse.optJSONArray("applications");
                    if (applicationArray == null) {
                        adminQueueAction.invoke(emptyList);
                        return unit;
                    }
                    ArrayList applications = new ArrayList();
                    int applicationCount = applicationArray.length();
                    for (int index = 0; index < applicationCount; index++) {
                        JSONObject applicationJson = applicationArray.optJSONObject(index);
                        if (applicationJson != null) {
                            // Certificates are parsed before the application fields; the list
                            // stays empty when the array is absent, and non-object entries are
                            // skipped.
                            JSONArray certificateArray = applicationJson.optJSONArray("certificates");
                            ArrayList certificates = new ArrayList();
                            if (certificateArray != null) {
                                int certificateCount = certificateArray.length();
                                for (int certificateIndex = 0; certificateIndex < certificateCount; certificateIndex++) {
                                    JSONObject certificateJson = certificateArray.optJSONObject(certificateIndex);
                                    if (certificateJson != null) {
                                        int certificateId = certificateJson.optInt("id");
                                        int certificateUserId = certificateJson.optInt("user_id");
                                        String originalName = certificateJson.optString("original_name");
                                        String mime = DrawableFactory.readString(originalName, "mime", certificateJson);
                                        String docType = certificateJson.optString("doc_type");
                                        String issuer = DrawableFactory.readString(docType, "issuer", certificateJson);
                                        // review_note is null when the key is absent or JSON null;
                                        // the other text fields become empty strings when missing.
                                        certificates.add(new ExpertCertificate(certificateId, certificateUserId, originalName, mime, docType, issuer, Objects.requireNonNull(certificateJson.optString("status")), certificateJson.isNull("review_note") ? null : certificateJson.optString("review_note"), Objects.requireNonNull(certificateJson.optString("uploaded_at"))));
                                    }
                                }
                            }
                            int applicationId = applicationJson.optInt("id");
                            int applicantId = applicationJson.optInt("user_id");
                            String applicationStatus = applicationJson.optString("status");
                            String field = DrawableFactory.readString(applicationStatus, "field", applicationJson);
                            String title = applicationJson.optString("title");
                            String institution = DrawableFactory.readString(title, "institution", applicationJson);
                            String bio = applicationJson.optString("bio");
                            String created_at = DrawableFactory.readString(bio, "created_at", applicationJson);
                            String username = applicationJson.optString("username");
                            String firstname = DrawableFactory.readString(username, "firstname", applicationJson);
                            String lastname = applicationJson.optString("lastname");
                            String profilePicRaw = applicationJson.optString("profile_pic");
                            // Same normalization as the user list: a blank or "null" picture value
                            // gives null, and "null" as the email gives "".
                            String profile_pic = profilePicRaw == null || StringsKt.isBlank(profilePicRaw) || profilePicRaw.equals("null") ? null : profilePicRaw;
                            String emailRaw = applicationJson.optString("email");
                            String email = Intrinsics.areEqual(emailRaw, "null") ? "" : emailRaw;
                            String reviewNote = applicationJson.isNull("review_note") ? null : applicationJson.optString("review_note");
                            applications.add(new ExpertApplication(applicationId, applicantId, applicationStatus, field, title, institution, bio, created_at, username, firstname, lastname, profile_pic, email, reviewNote, certificates));
                        }
                    }
                    adminQueueAction.invoke(applications);
                    return unit;
                case 13:
                    // The result is wrapped and posted to the activity's handler instead of being
                    // applied during this call.
                    AdminImageSafetyActivity adminImageSafetyActivity = (AdminImageSafetyActivity) this.target;
                    adminImageSafetyActivity.mainHandler.post(new AdminUiTask(adminImageSafetyActivity, (FeedBaseEntity) obj, 18));
                    return unit;
                case 14:
                    // Builds one line of text, for example "name (tokens): users", and returns it
                    // to the caller instead of Unit.
                    AdminKiKapazitaetActivity adminKiKapazitaetActivity = (AdminKiKapazitaetActivity) this.target;
                    JSONObject capacity = (JSONObject) obj;
                    String usersToday;
                    // A JSON null or absent nutzer_tag uses one resource string; a number is
                    // formatted and passed into another.
                    if (capacity.isNull("nutzer_tag")) {
                        usersToday = adminKiKapazitaetActivity.getString(2131966648);
                    } else {
                        usersToday = adminKiKapazitaetActivity.getString(2131966669, ChecksUtil.formatInteger(capacity.optInt("nutzer_tag")));
                    }
                    // The token suffix is added only when this helper returns a number; otherwise
                    // the name is followed directly by ": ".
                    Number tokensToday = ChecksUtil.optDouble(capacity, "tokens_tag_mio");
                    String tokensSuffix = "";
                    if (tokensToday != null) {
                        StringBuilder suffixBuilder = new StringBuilder(" (");
                        suffixBuilder.append(adminKiKapazitaetActivity.getString(2131966646, String.valueOf(tokensToday.doubleValue())));
                        suffixBuilder.append(")");
                        tokensSuffix = suffixBuilder.toString();
                    }
                    String capacityName = capacity.optString("name");
                    StringBuilder sb = new StringBuilder();
                    sb.append(capacityName);
                    sb.append(tokensSuffix);
                    sb.append(": ");
                    sb.append(usersToday);
                    // For example name "A" with no token value gives "A: " followed by the users
                    // text.
                    return sb.toString();
                case 15:
                    AdminLiveControlActivity adminLiveControlActivity = (AdminLiveControlActivity) this.target;
                    adminLiveControlActivity.mainHandler.post(new AdminUiTask(adminLiveControlActivity, (FeedBaseEntity) obj, 19));
                    return unit;
                case 16:
                    // Module maintenance: replaces the whole module list from the response and
                    // refreshes the adapter, subtitle and empty state.
                    AdminModulWartungActivity adminModulWartungActivity = (AdminModulWartungActivity) this.target;
                    JSONObject data = (JSONObject) obj;
                    // Set from can_write, defaulting to false when the key is missing.
                    adminModulWartungActivity.hasLoaded = data.optBoolean("can_write", false);
                    final ArrayList moduleItems = adminModulWartungActivity.items;
                    View notHinweis = adminModulWartungActivity.emptyView;
                    // emptyView is a lateinit-style field; reading it before it is set throws
                    // instead of continuing with null.
                    if (notHinweis == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notHinweis");
                        throw null;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE, so the view shows only when
                    // notschalter is true.
                    notHinweis.setVisibility(data.optBoolean("notschalter", false) ? 0 : 8);
                    // Cleared before parsing, so a response without items leaves the list empty
                    // and not stale.
                    moduleItems.clear();
                    JSONArray moduleArray = data.optJSONArray("items");
                    // Modules in this state have their message, timestamps and auto-end flag
                    // forced to empty, 0 and false, whatever the JSON holds.
                    ModuleState off = ModuleState.AUS;
                    List modules = emptyList;
                    // When items is missing, modules stays the empty list and the screen shows its
                    // empty state.
                    if (moduleArray != null) {
                        ArrayList parsedModules = new ArrayList(moduleArray.length());
                        int moduleCount = moduleArray.length();
                        for (int index = 0; index < moduleCount; index++) {
                            // Non-object entries give null here and are dropped together with
                            // entries whose key fails the check below, so "Chat" or "" is skipped
                            // while "chat_2" is kept.
                            JSONObject moduleJson = moduleArray.optJSONObject(index);
                            ModuleItem entry;
                            String modul;
                            // Entries need a non-empty lowercase module key.
                            if (moduleJson != null && (modul = EntityJson.optTrimmedString(moduleJson, "modul")).length() != 0
                                    && modul.matches("^[a-z0-9_]+$")) {
                                // Only "aktiv" and "geplant" map to their states; any other text,
                                // an empty one included, becomes AUS.
                                String zustand = EntityJson.optTrimmedString(moduleJson, "zustand");
                                ModuleState state;
                                if (Intrinsics.areEqual(zustand, "aktiv")) {
                                    state = ModuleState.AKTIV;
                                } else if (Intrinsics.areEqual(zustand, "geplant")) {
                                    state = ModuleState.GEPLANT;
                                } else {
                                    state = off;
                                }
                                String moduleName = EntityJson.optTrimmedString(moduleJson, "name");
                                // A missing or blank name falls back to the module key.
                                String displayName = moduleName.length() == 0 ? modul : moduleName;
                                String meldung = state == off ? "" : EntityJson.optTrimmedString(moduleJson, "meldung");
                                long endTs = 0L;
                                // Negative timestamps are clamped to 0, so start_ts -5 becomes 0;
                                // 0 is also the value used when no time is given.
                                long startTs = state == off ? 0L : Math.max(0L, moduleJson.optLong("start_ts", 0L));
                                if (state != off) {
                                    endTs = Math.max(0L, moduleJson.optLong("ende_ts", 0L));
                                }
                                boolean autoEnde = state != off && moduleJson.optBoolean("auto_ende", false);
                                // Defaults to true, so a module without the flag can be switched.
                                boolean schaltbar = moduleJson.optBoolean("schaltbar", true);
                                entry = new ModuleItem(modul, displayName, state, meldung, startTs, endTs, autoEnde, schaltbar);
                            } else {
                                entry = null;
                            }
                            if (entry != null) {
                                parsedModules.add(entry);
                            }
                        }
                        // The sort uses a comparator from elsewhere; the list is replaced with the
                        // sorted copy before it reaches moduleItems.
                        modules = kotlin.collections.CollectionsKt.sortedWith(parsedModules, new SortComparator(1));
                    }
                    moduleItems.addAll(modules);

                    final MaintenanceAdapter maintenanceAdapter = adminModulWartungActivity.uiListener;
                    // Resetting to -1 before notifyDataSetChanged lets the adapter treat every row
                    // as not yet animated.
                    maintenanceAdapter.lastAnimatedPosition = -1;
                    maintenanceAdapter.notifyDataSetChanged();
                    // Counts every module not in AUS, so GEPLANT modules count as active too.
                    int activeCount;
                    if (moduleItems.isEmpty()) {
                        activeCount = 0;
                    } else {
                        int size = moduleItems.size();
                        activeCount = 0;
                        for (int index = 0; index < size; index++) {
                            // The count grows only while it stays non-negative; wrapping past
                            // Integer.MAX_VALUE throws a count overflow instead of producing a
                            // negative count.
                            if (((ModuleItem) moduleItems.get(index)).state != off && ++activeCount < 0) {
                                kotlin.collections.CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    PageScaffold pageScaffold = adminModulWartungActivity.ui;
                    if (pageScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // With 2 active modules the subtitle is the count resource formatted with 2;
                    // with 0 it is the empty-subtitle text.
                    pageScaffold.setSubtitle(activeCount > 0 ? adminModulWartungActivity.getString(R.string.kim_active_threads, Integer.valueOf(activeCount)) : adminModulWartungActivity.getString(R.string.kim_sub_empty));
                    // Checked again after the adapter update, so the empty state and the list view
                    // always follow the final content of moduleItems.
                    if (moduleItems.isEmpty()) {
                        PageScaffold pageScaffold2 = adminModulWartungActivity.ui;
                        if (pageScaffold2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String emptyTitle = adminModulWartungActivity.getString(R.string.kim_empty_title);
                        String emptyMessage = adminModulWartungActivity.getString(R.string.kim_empty_message);
                        pageScaffold2.showEmptyState(R.drawable.ic_inbox, emptyTitle, emptyMessage);
                    } else {
                        PageScaffold pageScaffold3 = adminModulWartungActivity.ui;
                        if (pageScaffold3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        pageScaffold3.showList();
                    }
                    return unit;
                case 17:
                    // Image loading result; clearing pendingTask first marks that no load is
                    // running any more, whatever the outcome.
                    CancellableTask cancellableTask = (CancellableTask) this.target;
                    BaseTask baseTask = (BaseTask) obj;
                    cancellableTask.pendingTask = null;
                    TextView textView = cancellableTask.statusText;
                    // When the task was cancelled or the activity is gone, the new bitmap is
                    // recycled and the UI is left alone, so no views of a destroyed activity are
                    // touched.
                    if (cancellableTask.cancelled || cancellableTask.activity.isDestroyed()) {
                        if (baseTask instanceof BitmapResult) {
                            AppUtils6.recycleBitmap(((BitmapResult) baseTask).bitmap);
                        }
                        return unit;
                    }
                    // Progress is hidden only on the live path, before either result type is
                    // shown.
                    cancellableTask.progressView.setVisibility(View.GONE);
                    if (baseTask instanceof BitmapResult) {
                        // The previous bitmap is kept so it can be recycled after the new one is
                        // shown; recycling it earlier would leave the view drawing a freed bitmap.
                        Bitmap previousBitmap = cancellableTask.bitmap;

                        Bitmap loadedBitmap = ((BitmapResult) baseTask).bitmap;
                        cancellableTask.bitmap = loadedBitmap;
                        cancellableTask.imageView.setImageBitmap(loadedBitmap);
                        // Skipped when the same bitmap instance is delivered again, so the one on
                        // screen is never recycled.
                        if (previousBitmap != null && previousBitmap != loadedBitmap) {
                            AppUtils6.recycleBitmap(previousBitmap);
                        }
                        textView.setText("Tippen zum Vergr\u00f6\u00dfern");

                        return unit;
                    }

                    // Errors show the server message and update whether a retry is offered.
                    if (baseTask instanceof ErrorResult) {
                        int code = ((ErrorResult) baseTask).code;
                        // HTTP 401, 403, 404, 413 and 415 make the error final; any other code,
                        // 500 for example, leaves retryable true.
                        cancellableTask.retryable = (code == 401 || code == 403 || code == 404 || code == 415 || code == 413) ? false : true;
                        textView.setText(((ErrorResult) baseTask).message);

                        return unit;
                    }
                    // Only BitmapResult and ErrorResult are handled above.
                    MultiTypeHandler.throwUnsupportedOperation();
                    // Reached only after the throw helper, so in practice this null is not
                    // returned.
                    return null;
                case 18:
                    // Campaign loading: a failed response and a missing campaign object both give
                    // null.
                    AdEditCallback campaignCallback = (AdEditCallback) this.target;
                    JSONObject campaignResponse = (JSONObject) obj;
                    if (campaignResponse == null || !campaignResponse.optBoolean("success")) {
                        campaignCallback.invoke(null);
                        return unit;
                    }
                    JSONObject campaign = campaignResponse.optJSONObject("campaign");
                    if (campaign == null) {
                        campaignCallback.invoke(null);
                        return unit;
                    }
                    int campaignId = campaign.optInt("campaign_id");
                    String campaignName = campaign.optString("name");
                    double budget = campaign.optDouble("budget");
                    double remainingBudget = campaign.optDouble("remaining_budget");
                    double spent = campaign.optDouble("spent");
                    double cpcRate = campaign.optDouble("cpc_rate");
                    String keywords = campaign.optString("keywords");
                    String startDate = DrawableFactory.readString(keywords, "start_date", campaign);
                    String endDate = campaign.optString("end_date");
                    String campaignStatus = DrawableFactory.readString(endDate, "status", campaign);
                    String campaignCreatedAt = campaign.optString("created_at");
                    // ad_id stays null when the key is absent or JSON null, so a campaign without
                    // an ad is not read as ad 0.
                    Integer adId = campaign.isNull("ad_id") ? null : Integer.valueOf(campaign.optInt("ad_id"));
                    String adTitle = campaign.optString("title");
                    String description = DrawableFactory.readString(adTitle, "description", campaign);
                    String imageRaw = campaign.optString("image");
                    // A blank value or the text "null" gives no image, for example "null" gives
                    // null.
                    String image = imageRaw != null && !StringsKt.isBlank(imageRaw) && !imageRaw.equals("null") ? imageRaw : null;
                    String targetUrl = campaign.optString("target_url");
                    int clicksCount = campaign.optInt("clicks_count");
                    campaignCallback.invoke(new AdCampaign(campaignId, campaignName, budget, remainingBudget, spent, cpcRate, keywords, startDate, endDate, campaignStatus, campaignCreatedAt, adId, adTitle, description, image, targetUrl, clicksCount));
                    return unit;
                case 19:
                    // A message is passed in both cases; on failure it is null only when there was
                    // no response at all.
                    AdEditCallback3 resultCallback = (AdEditCallback3) this.target;
                    JSONObject messageResponse = (JSONObject) obj;
                    if (messageResponse == null || !messageResponse.optBoolean("success")) {
                        resultCallback.invoke(Boolean.FALSE, messageResponse != null ? messageResponse.optString("message") : null);
                    } else {
                        resultCallback.invoke(Boolean.TRUE, messageResponse.optString("message"));
                    }
                    return unit;
                case 20:
                    // The balance is posted to the activity's handler wrapped in a
                    // DispatchRunnable, as is the list in kind 21.
                    AdsCreateActivity adsCreateActivity = (AdsCreateActivity) this.target;
                    adsCreateActivity.getMainHandler().post(new DispatchRunnable(adsCreateActivity, (AdBalance) obj, 2));
                    return unit;
                case 21:
                    AdsListActivity adsListActivity = (AdsListActivity) this.target;
                    adsListActivity.getMainHandler().post(new DispatchRunnable(adsListActivity, (List) obj, 3));
                    return unit;
                case 22:
                    // Handles the biometric switch; obj is the new checked state.
                    BiometricSettingsActivity biometricSettingsActivity = (BiometricSettingsActivity) this.target;
                    if (((Boolean) obj).booleanValue()) {
                        // When the device can't use biometrics, the switch is turned back off and
                        // the subtitle shows the unavailable state, so the stored setting is left
                        // unchanged.
                        if (!biometricSettingsActivity.canUseBiometric()) {
                            String notAvailableMessage = biometricSettingsActivity.getString(2131965878);
                            MessageBanner.showError(biometricSettingsActivity, notAvailableMessage);
                            FtuiSwitchRow swBiometric = biometricSettingsActivity.swBiometric;
                            if (swBiometric != null) {
                                swBiometric.setChecked(false);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("swBiometric");
                                throw null;
                            }
                            biometricSettingsActivity.updateSubtitle(false);
                        } else {
                            // The two lambdas are the prompt's outcome actions; each runs a
                            // DialogAction with a different mode, and the preference is not
                            // written here.
                            String promptTitle = biometricSettingsActivity.getString(R.string.bio_title);
                            String promptSubtitle = biometricSettingsActivity.getString(R.string.bio_subtitle);
                            biometricSettingsActivity.showBiometricPrompt(promptTitle, promptSubtitle, () -> {
                                new DialogAction(biometricSettingsActivity, 1).invoke();
                                return kotlin.Unit.INSTANCE;
                            }, () -> {
                                new DialogAction(biometricSettingsActivity, 2).invoke();
                                return kotlin.Unit.INSTANCE;
                            });
                        }
                    } else {
                        // Turning the switch off saves false under biometric_login_enabled right
                        // away through apply, which writes in the background.
                        SharedPreferences sharedPreferences = biometricSettingsActivity.prefs;
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().putBoolean("biometric_login_enabled", false).apply();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        String disabledMessage = biometricSettingsActivity.getString(2131965867);
                        MessageBanner.show(biometricSettingsActivity, disabledMessage, null, 0L, 12);
                        // The subtitle reflects whether biometrics could be used, not the saved
                        // setting.
                        biometricSettingsActivity.updateSubtitle(biometricSettingsActivity.canUseBiometric());
                    }
                    return unit;
                case 23:
                    BirthdayCardController birthdayCardController = (BirthdayCardController) this.target;
                    List birthdays = (List) obj;
                    // The list is posted to a handler on the main looper, so the card update runs
                    // on the UI thread even when this callback does not.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(birthdays, birthdayCardController, 15));
                    return unit;
                case 24:
                    // Opens the detail screen for the tapped post.
                    BlogListActivity blogListActivity = (BlogListActivity) this.target;
                    BlogPostItem blogSummary = (BlogPostItem) obj;
                    Intent intent = new Intent(blogListActivity, (Class<?>) BlogDetailActivity.class);
                    intent.putExtra("id", blogSummary.id);
                    // The slug extra is filled with the id as text, for example id 42 gives slug
                    // "42".
                    intent.putExtra("slug", String.valueOf(blogSummary.id));
                    intent.putExtra("title", blogSummary.title);
                    blogListActivity.startActivity(intent);
                    return unit;
                case 25:
                    // Bookmark collections: unlike the coupon and user lists, a missing array
                    // gives an empty list here, and only a failed response gives null.
                    CallbackDispatcher9 callbackDispatcher9 = (CallbackDispatcher9) this.target;
                    JSONObject collectionsResponse = (JSONObject) obj;
                    if (collectionsResponse != null && collectionsResponse.optBoolean("success")) {
                        JSONArray collectionArray = collectionsResponse.optJSONArray("collections");
                        if (collectionArray == null) {
                            collectionArray = new JSONArray();
                        }
                        int collectionCount = collectionArray.length();
                        ArrayList collections = new ArrayList(collectionCount);
                        for (int index = 0; index < collectionCount; index++) {
                            // getJSONObject throws on a non-object element, so one bad entry fails
                            // the whole list.
                            JSONObject collectionJson = collectionArray.getJSONObject(index);
                            int collectionId = collectionJson.optInt("id");
                            String collectionName = collectionJson.optString("name");
                            // cover_post_id is null when the key is absent or JSON null.
                            Integer coverPostId = collectionJson.isNull("cover_post_id") ? null : Integer.valueOf(collectionJson.optInt("cover_post_id"));
                            String coverImageRaw = collectionJson.optString("cover_image_url");
                            String coverImageUrl = null;
                            // A blank value or the text "null" leaves coverImageUrl null.
                            if (coverImageRaw != null && !StringsKt.isBlank(coverImageRaw) && !coverImageRaw.equals("null")) {
                                coverImageUrl = coverImageRaw;
                            }
                            int bookmarkCount = collectionJson.optInt("bookmark_count");
                            String collectionCreatedAt = collectionJson.optString("created_at");
                            collections.add(new BookmarkCollection(collectionId, collectionName, coverPostId, coverImageUrl, bookmarkCount, collectionCreatedAt));
                        }
                        callbackDispatcher9.invoke(collections);
                        return unit;
                    }
                    callbackDispatcher9.invoke(null);
                    return unit;
                case 26:
                    // Same success rule as kind 6: only a present response with success true
                    // passes true.
                    CallbackDispatcher14 callbackDispatcher14 = (CallbackDispatcher14) this.target;
                    JSONObject successResponse3 = (JSONObject) obj;
                    callbackDispatcher14.invoke(successResponse3 != null && successResponse3.optBoolean("success"));
                    return unit;
                case 27:
                    // Same success rule again, for another callback type.
                    ActionLambda4 actionLambda4 = (ActionLambda4) this.target;
                    JSONObject successResponse4 = (JSONObject) obj;
                    actionLambda4.invoke(successResponse4 != null && successResponse4.optBoolean("success"));
                    return unit;
                case 28:
                    SwitchCallback switchCallback = (SwitchCallback) this.target;
                    JSONObject deleteResponse = (JSONObject) obj;
                    // Success needs both flags: success true with deleted false, for example,
                    // reports false.
                    switchCallback.invoke(deleteResponse != null && deleteResponse.optBoolean("success") && deleteResponse.optBoolean("deleted"));
                    return unit;
                default:
                    // obj is the name typed for a new bookmark collection; blank input does
                    // nothing.
                    BookmarksActivity bookmarksActivity = (BookmarksActivity) this.target;
                    String query = (String) obj;
                    if (!StringUtils.isBlank(query)) {
                        BookmarkRequest bookmarkRequest = bookmarksActivity.collectionsClient;
                        // The request client is a lateinit-style field; using it before it is set
                        // throws.
                        if (bookmarkRequest == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("collectionsClient");
                            throw null;
                        }
                        // Kind 4 of ClickHandler, wrapped inside the CallbackDispatcher14 below,
                        // handles the server's reply to the create request.
                        ClickHandler callbackDispatcher8 = new ClickHandler(4, bookmarksActivity);
                        // The name is sent as the only form field, under the key name.
                        FormBody body = new FormBody.Builder().add("name", query).build();
                        // The request is sent with POST and returns at once; its result arrives
                        // later through the dispatcher, not through this method's return value.
                        HttpClient.send(bookmarkRequest.activity, "https://social.example/ajax/bookmark_collections.php?action=create", bookmarkRequest.text, "POST", body, new CallbackDispatcher14(callbackDispatcher8, bookmarkRequest, 15));
                        return unit;
                    }
                    return unit;
            }
        } catch (Throwable th) {
            // The throw keyword is never reached because the helper throws first; it only
            // satisfies the compiler that this path ends.
            throw ApiResponseHandler.<RuntimeException>throwUnchecked(th);
        }
    }
}
