/*
 * Adapts many asynchronous results to their receivers through one two-argument invoke that
 * switches on the integer kind fixed at construction. Each branch casts the stored callback, var1
 * and var2 to the types that kind expects. Some branches parse a JSON server response into domain
 * objects before handing them over: share results, map tile styles, recipient key lists, friend
 * requests, relationship statuses and invite counts. Others only forward the values to an
 * activity, sheet or adapter, often by posting a task to a handler or the UI thread. Every branch
 * returns UnitValue.INSTANCE, and a kind paired with the wrong callback type fails with
 * ClassCastException when invoke runs.
 */
package app.core;

import ft.Units;
import app.ui.FriendItem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveLocationDiagActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PageCreateActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.RoomCreateActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseHandler2 implements ResultCallback4 {
    /**
     * Selects the branch of invoke; any value other than 0 to 28 takes the default branch.
     */
    public final int kind;
    /**
     * Receiver of the result; its runtime type must match what the branch for kind casts it to,
     * for example a ChatLocationStarter for kind 2.
     */
    public final Object callback;

    public ApiResponseHandler2(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object var1, Object var2) {
        switch (this.kind) {
            case 0: {
                return onShareResponse((CallbackDispatcher12) this.callback, (JSONObject) var2);
            }
            case 1: {
                return onTileSources((ValueTransform) this.callback, (JSONObject) var2);
            }
            case 2: {
                return onRecipientKeys((ChatLocationStarter) this.callback, (JSONObject) var2);
            }
            case 3: {
                JSONObject response = (JSONObject) var2;
                ((ValueTransform) this.callback).invoke(Boolean.valueOf(response != null && response.optBoolean("success")));
                return UnitValue.INSTANCE;
            }
            case 4: {
                // Kind 4 carries the diagnosis number in var1 and an error text in var2.
                return onDiagnosisLoaded((LiveLocationDiagActivity) this.callback, (String) var1, (String) var2);
            }
            case 5: {
                MoodPickerSheet sheet = (MoodPickerSheet) this.callback;
                // The result is posted, so the sheet is updated later on the looper of its own
                // handler rather than inside this call.
                sheet.getHandler().post(new ShowResultRunnable(sheet, ((Boolean) var1).booleanValue(), (String) var2, 8));
                return UnitValue.INSTANCE;
            }
            case 6: {
                NearbyCardController controller = (NearbyCardController) this.callback;
                // Posts to the main looper, so the controller's update runs on the UI thread
                // whichever thread invoked this.
                new Handler(Looper.getMainLooper()).post(new DispatchTask2(23, (String) var2, (List) var1, controller));
                return UnitValue.INSTANCE;
            }
            case 7: {
                NotificationSettingsActivity activity = (NotificationSettingsActivity) this.callback;
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                activity.runOnUiThread(new DispatchTask2(24, (String) var2, activity, (List) var1));
                return UnitValue.INSTANCE;
            }
            case 8: {
                OrgActivity activity = (OrgActivity) this.callback;
                ApiResponse3 response = (ApiResponse3) var1;
                List list = (List) var2;
                // The task receives the list before the response, the reverse of the var1 and var2
                // order.
                activity.postToUi(new ActionLambda2((Object) activity, (Object) list, (Object) response, 13));
                return UnitValue.INSTANCE;
            }
            case 9: {
                PageCreateActivity activity = (PageCreateActivity) this.callback;
                // Kind 9 pairs an Integer in var1 with a String in var2.
                activity.handler.post(new DispatchTask2(25, (String) var2, activity, (Integer) var1));
                return UnitValue.INSTANCE;
            }
            case 10: {
                ((ActionDispatcher4) this.callback).invoke((Boolean) var1);
                return UnitValue.INSTANCE;
            }
            case 11: {
                PageOwnerInboxActivity activity = (PageOwnerInboxActivity) this.callback;
                // Only var1 is used here; var2 is ignored for kind 11.
                activity.mainHandler.post(new ActivityTask4(activity, (List) var1, 28));
                return UnitValue.INSTANCE;
            }
            case 12: {
                PhotoViewerActivity activity = (PhotoViewerActivity) this.callback;
                // Unlike kind 5, the Boolean arrives in var2 here and a Map in var1.
                activity.handler.post(new ShowResultRunnable(activity, (Map) var1, ((Boolean) var2).booleanValue(), 14));
                return UnitValue.INSTANCE;
            }
            case 13: {
                PlaceMomentsActivity activity = (PlaceMomentsActivity) this.callback;
                List moments = (List) var1;
                LabelInfo error = (LabelInfo) var2;
                // If the activity is no longer alive, the result is dropped without touching any
                // view.
                if (activity.isAlive()) {
                    // A non-null list means success even when it is empty; null means the load
                    // failed, and error describes why.
                    if (moments != null) {
                        // The loaded people of the person section, shown again.
                        activity.people = moments;
                        activity.rebuildPersonSection();
                    } else {
                        ViewGroup box = activity.personBox;
                        if (box == null) {
                            // personBox is a late-initialised property, so reading it before it is
                            // set throws UninitializedPropertyAccessException; the throw null
                            // after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("personBox");
                            throw null;
                        }
                        // Clears the section first, so that the single error line replaces any
                        // earlier person rows instead of appearing next to them.
                        box.removeAllViews();
                        ViewGroup box1 = activity.personBox;
                        if (box1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("personBox");
                            throw null;
                        }
                        String text = FriendsUi.describeError(activity, error);
                        TextView view = new TextView(activity);
                        TextViewCompat.setTextAppearance(view, 2132017820);
                        view.setText(text);
                        view.setPadding(Units.dp(16, activity), Units.dp(8, activity), Units.dp(16, activity), Units.dp(8, activity));
                        box1.addView(view);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 14: {
                // A one-value callback (Function1 shape) told only the error, null on success.
                ((ValueTransform) this.callback).invoke((LabelInfo) var2);
                return UnitValue.INSTANCE;
            }
            // Kinds 15 and 17 run identical code, as do kinds 18 and 19; each passes only the
            // error from var2 and ignores var1.
            case 15: {
                ((PlaceMomentDetailCallback) this.callback).invoke((LabelInfo) var2);
                return UnitValue.INSTANCE;
            }
            case 16: {
                ((ActionCallback7) this.callback).invoke(Intrinsics.areEqual((Boolean) var1, Boolean.TRUE));
                return UnitValue.INSTANCE;
            }
            case 17: {
                ((PlaceMomentDetailCallback) this.callback).invoke((LabelInfo) var2);
                return UnitValue.INSTANCE;
            }
            case 18: {
                ((PlaceMomentActionHandler) this.callback).invoke((LabelInfo) var2);
                return UnitValue.INSTANCE;
            }
            case 19: {
                ((PlaceMomentActionHandler) this.callback).invoke((LabelInfo) var2);
                return UnitValue.INSTANCE;
            }
            case 20: {
                ((PlaceMomentCreateHandler) this.callback).invoke((LabelInfo) var2);
                return UnitValue.INSTANCE;
            }
            case 21: {
                FeedAdapter adapter = (FeedAdapter) this.callback;
                // Kind 21 takes the message from var2 and the flag from var1.
                adapter.mainHandler.post(new ShowResultRunnable(adapter, (String) var2, ((Boolean) var1).booleanValue(), 16));
                return UnitValue.INSTANCE;
            }
            case 22: {
                // Kind 22 takes the fetched blob in var1 and the error in var2; the stored
                // callback is the Context used for key derivation.
                return onKemKeyLoaded((Context) this.callback, (byte[]) var1, (String) var2);
            }
            case 23: {
                RelationshipEditCallback editCallback = (RelationshipEditCallback) this.callback;
                JSONObject response = (JSONObject) var1;
                // A null response yields (null, null): no list and no message, unlike a failure
                // reported by the server, which carries errorMessage.
                if (response == null) {
                    editCallback.invoke(null, null);
                } else if (!response.optBoolean("success")) {
                    editCallback.invoke(null, JsonHelpers.errorMessage(response));
                } else {
                    JSONArray requests = response.optJSONArray("requests");
                    ArrayList<FriendRequest> parsed = new ArrayList<>();
                    // Entries are skipped silently when they are not objects, when from does not
                    // parse, or when id is missing or not positive; for example, requests
                    // [{"id":0}] still succeeds, with an empty list.
                    if (requests != null) {
                        int count = requests.length();
                        for (int idx = 0; idx < count; idx++) {
                            JSONObject request = requests.optJSONObject(idx);
                            if (request != null) {
                                RelatedPerson from = StatsValues.parseUser(request.optJSONObject("from"));
                                if (from != null) {
                                    int id = request.optInt("id", 0);
                                    if (id > 0) {
                                        String status = JsonHelpers.string(request, "status");
                                        String label = JsonHelpers.string(request, "label");
                                        String createdAt = JsonHelpers.string(request, "created_at");
                                        parsed.add(new FriendRequest(id, from, status, label, createdAt));
                                    }
                                }
                            }
                        }
                    }
                    // In this branch the callback always receives a list, possibly empty, together
                    // with a null error.
                    editCallback.invoke(parsed, null);
                }
                return UnitValue.INSTANCE;
            }
            case 24: {
                RelationshipEditCallback editCallback = (RelationshipEditCallback) this.callback;
                JSONObject response = (JSONObject) var1;
                String error = (String) var2;
                if (response == null) {
                    // Unlike kind 23, a null response here forwards the transport error text from
                    // var2.
                    editCallback.invoke(null, error);
                } else if (!response.optBoolean("success")) {
                    editCallback.invoke(null, JsonHelpers.errorMessage(response));
                } else {
                    JSONArray statuses = response.optJSONArray("statuses");
                    // A successful response that has no statuses array is reported as (null,
                    // null), not as an empty list.
                    if (statuses == null) {
                        editCallback.invoke(null, null);
                    } else {
                        ArrayList<RelStatusOption> parsed = new ArrayList<>(statuses.length());
                        int count = statuses.length();
                        for (int idx = 0; idx < count; idx++) {
                            JSONObject status = statuses.optJSONObject(idx);
                            // Only key is required; entries without it, or entries that are not
                            // objects, are dropped.
                            if (status != null && status.has("key")) {
                                String key = JsonHelpers.string(status, "key");
                                String label = JsonHelpers.string(status, "label");
                                boolean withPartner = JsonHelpers.bool(status, "with_partner");
                                parsed.add(new RelStatusOption(key, label, withPartner));
                            }
                        }
                        editCallback.invoke(parsed, null);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 25: {
                FriendPickerSheet sheet = (FriendPickerSheet) this.callback;
                FriendItem member = (FriendItem) var1;
                View view = (View) var2;
                // Order matters: the tap feedback runs on the row first, then the pick is reported
                // as a PersonRef, and only then is the dialog dismissed.
                view.performHapticFeedback(3);
                ViewHelpers.afterTap(view);
                ValueTransform onPicked = sheet.onSelected;
                onPicked.invoke(new PersonRef(member.name, member.username, member.profilePic, member.id));
                sheet.dialog.dismiss();
                return UnitValue.INSTANCE;
            }
            case 26: {
                RoomCreateActivity activity = (RoomCreateActivity) this.callback;
                // Kind 26 passes the Integer from var1 unboxed and the String from var2 to the UI
                // task.
                activity.getUiHandler().post(new UiDispatchTask(activity, ((Integer) var1).intValue(), (String) var2, 16));
                return UnitValue.INSTANCE;
            }
            case 27: {
                JSONObject response = (JSONObject) var1;
                ((RoomVoiceListener) this.callback).invoke(
                        response != null ? Boolean.valueOf(response.optBoolean("in_voice")) : null,
                        response != null ? response.optBoolean("member", true) : true);
                return UnitValue.INSTANCE;
            }
            case 28: {
                PostResultHandler handler = (PostResultHandler) this.callback;
                JSONObject response = (JSONObject) var1;
                String error = (String) var2;
                if (response == null) {
                    // -1 marks a missing response and keeps it apart from a successful response
                    // that invited nobody.
                    handler.invoke(-1, 0, error);
                } else {
                    // invited_count defaults to 0; skipped contributes only its length, so skipped
                    // [5, 9] gives 2 and a missing array gives 0.
                    Integer invitedCount = response.optInt("invited_count", 0);
                    JSONArray skipped = response.optJSONArray("skipped");
                    handler.invoke(invitedCount, skipped != null ? skipped.length() : 0, null);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                // Any kind outside 0 to 28 lands here; the listener gets (FALSE, error) when the
                // response is null and (TRUE, null) otherwise, without reading the response's
                // fields.
                RoomVoiceListener listener = (RoomVoiceListener) this.callback;
                JSONObject response = (JSONObject) var1;
                String error = (String) var2;
                if (response == null) {
                    listener.invoke(Boolean.FALSE, error);
                } else {
                    listener.invoke(Boolean.TRUE, null);
                }
                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * The blob is stored only if it is exactly 2400 bytes. A null blob or any other length keeps
     * the previous SecureRandomHolder.privateKey. The error argument is not read.
     */
    private static UnitValue onKemKeyLoaded(Context ctx, byte[] blob, String error) {
        int expectedlen = 2400;
        if (blob != null && blob.length == expectedlen) {
            SecureRandomHolder.privateKey = blob;
        }

        // modKeyV2 is derived only while it is still null; if E2EEManager has no private key, or
        // the derivation throws, it stays null and a later call tries again.
        if (SecureRandomHolder.modKeyV2 == null) {
            try {
                PrivateKey privKey = E2EEManager.INSTANCE.privateKeyOrNull();
                if (privKey != null) {
                    SecureRandomHolder.modKeyV2 = NativePQ.INSTANCE.eigenerX25519Priv(ctx, privKey);
                }
            } catch (Throwable ignored) {
                // key derivation is optional here
            }
        }

        // Cleared on every path through this method, including a rejected blob and a failed
        // derivation.
        SecureRandomHolder.kemRequested = false;
        return UnitValue.INSTANCE;
    }

    /**
     * Handles kind 4. loading is cleared, and a non-blank number is stored, even when the activity
     * is finishing or destroyed; only the UI steps are skipped then, and the error argument is
     * never read.
     */
    private static UnitValue onDiagnosisLoaded(LiveLocationDiagActivity activity, String no, String error) {
        activity.loading = false;
        if (no != null && !StringUtils.isNullOrBlank(no)) {
            activity.diagNo = no;
        }

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (no != null && !StringUtils.isNullOrBlank(no)) {
                activity.refreshContent();
                try {
                    // If content is unset, the throw lands in the catch below like any other
                    // announcement failure, so the refresh already done stands.
                    View content = activity.content;
                    if (content == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    content.announceForAccessibility(activity.getString(2131958397));
                } catch (Throwable ignored) {
                    // accessibility announcement is best effort
                }
            } else {
                // A null or blank number refreshes the content and shows a string resource through
                // UiMessages; diagNo keeps its earlier value.
                activity.refreshContent();
                String message = activity.getString(2131958391);
                UiMessages.show(activity, message);
            }
        }

        return UnitValue.INSTANCE;
    }

    /**
     * Builds the map style list from a tile-source response. The list starts with a standard entry
     * made from the top-level tiles template, with max zoom 18 and no attributions. A valid style
     * with id standard replaces that entry in place. Null goes to the callback when the response
     * is missing, unsuccessful, or its tiles template is not relative.
     */
    private static UnitValue onTileSources(ValueTransform callback, JSONObject obj) {
        EmptyItemList empty = EmptyItemList.INSTANCE;
        if (obj != null && obj.optBoolean("success")) {
            String tiles = obj.optString("tiles");
            if (!LiveLocationApi.isRelativeTemplate(tiles)) {
                callback.invoke(null);
            } else {
                ArrayList<app.ui.MapSource> styleList = new ArrayList<>();
                styleList.add(new app.ui.MapSource("standard", "map_style_standard", tiles, "", 18, empty));
                JSONArray styles = obj.optJSONArray("styles");
                if (styles != null) {
                    int count = styles.length();

                    // At most 8 styles in total, the standard entry included; for example, 12
                    // valid distinct styles give standard plus the first 7 new ids.
                    for (int idx = 0; idx < count && styleList.size() < 8; ++idx) {
                        JSONObject style = styles.optJSONObject(idx);
                        if (style == null) {
                            continue;
                        }
                        String id = style.optString("id");
                        String template = style.optString("template");
                        // A style is skipped if its id fails USERNAME_PATTERN or its template is
                        // not relative.
                        if (!LiveLocationApi.USERNAME_PATTERN.matches(id) || !LiveLocationApi.isRelativeTemplate(template)) {
                            continue;
                        }
                        String nameKey = style.optString("name_key");
                        // The style attribution is trimmed and then cut to 120 characters;
                        // max_zoom defaults to 0 when absent.
                        String styleAttribution = StringsKt.take(StringsKt.trim(style.optString("attribution")).toString(), 120);
                        int maxZoom = style.optInt("max_zoom", 0);
                        JSONArray attributionArray = style.optJSONArray("attributions");
                        List attributionEntry;
                        if (attributionArray == null) {
                            attributionEntry = empty;
                        } else {
                            ArrayList<MapAttribution> attribution = new ArrayList<>();
                            int entryCount = attributionArray.length();

                            // At most 40 attributions are kept per style; rejected entries do not
                            // count toward the cap, because only accepted ones are added.
                            for (int i = 0; i < entryCount && attribution.size() < 40; ++i) {
                                JSONObject entry = attributionArray.optJSONObject(i);
                                if (entry == null) {
                                    continue;
                                }
                                // optJSONArray and optJSONObject return null for the other shape,
                                // so at most one of these is set. Accepted forms are a four-number
                                // array [west, south, east, north], an object with those keys, or
                                // absent or null, meaning the whole world; anything else, such as
                                // a three-element array or a string, skips the entry.
                                JSONArray arr = entry.optJSONArray("bbox");
                                JSONObject bbox = entry.optJSONObject("bbox");
                                double[] bboxVals;
                                boolean bboxInvalid;
                                if (arr != null) {
                                    if (arr.length() == 4) {
                                        bboxVals = new double[]{arr.optDouble(0), arr.optDouble(1), arr.optDouble(2), arr.optDouble(3)};
                                        bboxInvalid = false;
                                    } else {
                                        bboxVals = null;
                                        bboxInvalid = true;
                                    }
                                } else if (bbox != null) {
                                    // Missing keys become NaN through optDouble and are then
                                    // rejected by the finiteness check below.
                                    bboxVals = new double[]{bbox.optDouble("west"), bbox.optDouble("south"), bbox.optDouble("east"), bbox.optDouble("north")};
                                    bboxInvalid = false;
                                } else if (!entry.has("bbox") || entry.isNull("bbox")) {
                                    bboxVals = null;
                                    bboxInvalid = false;
                                } else {
                                    bboxVals = null;
                                    bboxInvalid = true;
                                }

                                if (bboxInvalid) {
                                    continue;
                                }
                                String entryId = StringsKt.take(StringsKt.trim(entry.optString("id")).toString(), 40);
                                // A negative min_zoom is clamped to 0 when the attribution is
                                // created.
                                int minZoom = entry.optInt("min_zoom", 0);
                                String name = entry.optString("attribution");
                                // Trimmed, cut to 120 characters and trimmed again, so a cut that
                                // ends on whitespace leaves no trailing space; an empty result
                                // drops the entry.
                                String text = StringsKt.trim(StringsKt.take(StringsKt.trim(name).toString(), 120)).toString();
                                MapAttribution attr = null;
                                if (text.length() != 0) {
                                    if (bboxVals == null) {
                                        // no bounding box: the attribution covers the whole world
                                        attr = new MapAttribution(entryId, -180.0, -90.0, 180.0, 90.0, minZoom < 0 ? 0 : minZoom, text);
                                    } else if (bboxVals.length == 4) {
                                        boolean hasInvalid = false;
                                        for (double value : bboxVals) {
                                            if (Double.isNaN(value) || Double.isInfinite(value)) {
                                                hasInvalid = true;
                                                break;
                                            }
                                        }

                                        if (!hasInvalid) {
                                            double west = bboxVals[0];
                                            double south = bboxVals[1];
                                            double east = bboxVals[2];
                                            double north = bboxVals[3];
                                            // Example: west 5, south 45, east 15, north 55 passes;
                                            // west 20 with east 10, or south above north, is
                                            // dropped. Equal opposite edges are allowed.
                                            if (!(west < -180.0) && !(east > 180.0)
                                                    && !(south < -90.0) && !(north > 90.0)
                                                    && !(south > north) && !(west > east)) {
                                                attr = new MapAttribution(entryId, west, south, east, north, minZoom < 0 ? 0 : minZoom, text);
                                            }
                                        }
                                    }
                                }
                                if (attr != null) {
                                    attribution.add(attr);
                                }
                            }
                            attributionEntry = attribution;
                        }
                        app.ui.MapSource source = new app.ui.MapSource(id, nameKey, template, styleAttribution, maxZoom, attributionEntry);
                        // Each standard entry overwrites slot 0, so the last one wins; any other
                        // id is added only if it is not already present, so for duplicates the
                        // first one wins.
                        if (id.equals("standard")) {
                            styleList.set(0, source);
                        } else {
                            boolean exists = false;
                            for (app.ui.MapSource existing : styleList) {
                                if (existing.id.equals(id)) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                styleList.add(source);
                            }
                        }
                    }
                }

                callback.invoke(styleList);
            }
        } else {
            callback.invoke(null);
        }

        return UnitValue.INSTANCE;
    }

    /**
     * Success needs success true and a positive share_id, and yields the expiry interval, the e2ee
     * flag, an empty error code and no raw data. Otherwise the failure result carries error_code,
     * or code if that is empty, together with the raw response, which may be null.
     */
    private static UnitValue onShareResponse(CallbackDispatcher12 callback, JSONObject data) {
        int shareId = 0;
        if (data != null) {
            shareId = data.optInt("share_id", 0);
        }

        if (data != null && data.optBoolean("success") && shareId > 0) {
            long expiresTs = data.optLong("expires_ts", 0L);
            long serverTs = data.optLong("server_ts", 0L);

            // -1 when the server sent no expiry
            long expiresIn;
            // The interval is measured against the server's clock: expires 1000 with server 940
            // gives 60, expires 900 with server 940 is clamped to 0, and a missing server_ts
            // leaves expires_ts unchanged.
            if (expiresTs <= 0L) {
                expiresIn = -1L;
            } else {
                expiresIn = expiresTs - serverTs;
                if (expiresIn < 0L) {
                    expiresIn = 0L;
                }
            }

            // Only the value 1 marks the share as end-to-end encrypted; a missing field gives 0.
            boolean usesE2EE = data.optInt("e2ee", 0) == 1;

            callback.invoke(new ShareResult(shareId, expiresIn, "", usesE2EE, (JSONObject) null));
        } else {
            String errorCode = data != null ? data.optString("error_code") : null;
            // errorCode is null only when data is null; that case and an empty error_code both
            // fall back to code.
            if (errorCode == null) {
                errorCode = "";
            }

            if (errorCode.length() == 0) {
                String code = data != null ? data.optString("code") : null;
                errorCode = code != null ? code : "";
            }
            ShareResult resultFailure = new ShareResult(0, 0L, errorCode, false, data);
            callback.invoke(resultFailure);
        }

        return UnitValue.INSTANCE;
    }

    /**
     * Turns a key-list response into a KeyListResult for the chat starter; a missing or
     * unsuccessful response gives null.
     */
    private static UnitValue onRecipientKeys(ChatLocationStarter callback, JSONObject json) {
        if (json != null && json.optBoolean("success")) {
            JSONArray arrKeys = json.optJSONArray("keys");
            String emptyStr = "";
            ArrayList<PeerKeyInfo> parsed = new ArrayList<>();
            if (arrKeys != null) {
                int count = arrKeys.length();

                for (int idx = 0; idx < count; ++idx) {
                    JSONObject key = arrKeys.optJSONObject(idx);
                    if (key != null) {
                        String pubKey;
                        // A JSON null is treated as no key here instead of being passed through
                        // optString.
                        if (key.isNull("kem_public_key")) {
                            pubKey = emptyStr;
                        } else {
                            pubKey = key.optString("kem_public_key", emptyStr);
                        }
                        int uid = key.optInt("id", 0);
                        String pubHash = DrawableFactory.readString(pubKey, key, "pub_hash", emptyStr);
                        // A peer counts as capable only when the server says so and a KEM key is
                        // present; capable true with an empty key gives false.
                        boolean capable = key.optBoolean("capable", false) && pubKey.length() > 0;
                        byte[] x25519Arr = PqKeyWrap.parseX25519PublicKey(key);
                        // Depends only on the field being present, not on whether
                        // parseX25519PublicKey returned bytes.
                        boolean x25519Capable = key.has("x25519_public_key");

                        PeerKeyInfo keyInfo = new PeerKeyInfo(uid,
                                pubKey, pubHash, capable, x25519Arr, x25519Capable);
                        parsed.add(keyInfo);
                    }
                }
            }
            // Each flag read here defaults to false when missing.
            boolean e2eeEnabled = json.optBoolean("e2ee_enabled", false);
            json.optBoolean("all_capable", false);
            json.optBoolean("hybrid_pflicht", false);
            boolean selfNeedsUpdate = json.optBoolean("self_needs_update", false);
            boolean peerNeedsUpdate = json.optBoolean("peer_needs_update", false);
            KeyListResult currentList = new KeyListResult(e2eeEnabled, parsed, selfNeedsUpdate, peerNeedsUpdate);
            callback.invoke(currentList);
        } else {
            callback.invoke(null);
        }

        return UnitValue.INSTANCE;
    }
}
