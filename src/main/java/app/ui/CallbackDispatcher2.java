/*
 * Turns the two arguments of an asynchronous result into a call on one target object, picking one
 * of 29 numbered branches or a default branch by the integer kind fixed at construction. Many
 * branches read a JSON server answer (success flag, error_code, arrays) and build app types such
 * as map sources, peer keys, friend requests or relationship statuses before invoking the target
 * callback. Other branches only move the result onto the main thread through a Handler,
 * runOnUiThread or an activity's own posting method. Kind 20 writes shared static key state in
 * SecureRandomHolder. Kind and target must be created as a matching pair, because each branch
 * casts the target and both arguments to the types it expects.
 */
package app.ui;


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
import java.util.Set;

import me.velrator.friendstime.E2EEManager;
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
import app.core.FriendRequest;
import app.core.CallbackAdapter;
import app.core.LiveLocationApi;
import app.core.RegexPattern;
import app.core.ChatLocationStarter;
import app.core.PeerKeyInfo;
import app.core.PqKeyWrap;
import app.core.KeyListResult;
import app.core.MoodPickerSheet;
import app.core.ShowResultRunnable;
import app.core.NearbyCardController;
import app.core.DispatchTask2;
import app.core.ApiResponse3;
import app.core.ActionLambda2;
import app.core.ActionDispatcher4;
import app.core.ActivityTask4;
import app.core.LabelInfo;
import app.core.FriendsUi;
import app.core.ValueTransform;
import app.core.PlaceMomentDetailCallback;
import app.core.ActionCallback7;
import app.core.PlaceMomentActionHandler;
import app.core.PlaceMomentCreateHandler;
import app.core.FeedAdapter;
import app.core.SecureRandomHolder;
import app.core.RelationshipEditCallback;
import app.core.RelatedPerson;
import app.core.StatsValues;
import app.core.JsonHelpers;
import app.core.RelStatusOption;
import app.core.FriendPickerSheet;
import app.core.PersonRef;
import app.core.UiDispatchTask;
import app.core.RoomVoiceListener;
import app.core.PostResultHandler;
import app.core.RoomVoiceCallback;
import app.core.InviteCallback;
import app.core.RequestCallback;
import app.core.ResultCode;
import app.core.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/**
 * Holds nothing beyond its two final fields, so one instance always serves the same branch and the
 * same target.
 */
public final class CallbackDispatcher2 implements TwoArgCallback {

    /**
     * Selects the branch in invoke; any value outside 0 to 28 reaches the default branch, which
     * expects a RoomVoiceCallback target.
     */
    public final int kind;

    /**
     * Receiver of the result; its runtime type must match kind, for example a CallbackAdapter for
     * kind 0 or another CallbackDispatcher2 for kind 28, or the cast fails with
     * ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * For kinds 0, 1 and 2 only p1 is read, as the JSON answer; most other kinds read a payload
     * from p0 and an error string or status from p1. Each branch that completes returns
     * VoidValue.INSTANCE.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        // Starts empty so that a null answer, or one without error_code, is never found in the set
        // of final errors in kind 0.
        String errorCode = "";
        Object obj = this.target;
        // Shared counter: loop index for kinds 21 and 22 and skipped count for kind 26, where it
        // stays 0 when the answer has no skipped array.
        int i = 0;
        switch (this.kind) {
            // Reports (succeeded, final) to the callback. Example:
            // {"success":false,"error_code":"bad_input"} gives (false, true), while a null answer
            // or {"success":false,"error_code":"timeout"} gives (false, false).
            case 0:
                CallbackAdapter endedCallback = (CallbackAdapter) obj;
                JSONObject endResult = (JSONObject) p1;
                if (endResult == null || !endResult.optBoolean("success")) {
                    Set finalErrors = ArraysKt.toSet(new String[]{"not_found", "e2ee_mismatch", "bad_input"});
                    if (endResult != null) {
                        String optErrorCode = endResult.optString("error_code");
                        errorCode = optErrorCode != null ? optErrorCode : "";
                    }
                    if (finalErrors.contains(errorCode)) {
                        endedCallback.invoke(Boolean.FALSE, Boolean.TRUE);
                    } else {
                        Boolean bool = Boolean.FALSE;
                        endedCallback.invoke(bool, bool);
                    }
                } else {
                    // On success the second value is the answer's ended flag, false when absent.
                    endedCallback.invoke(Boolean.TRUE, Boolean.valueOf(endResult.optBoolean("ended", false)));
                }
                return VoidValue.INSTANCE;
            // Builds the list of map sources; the callback gets null when the answer failed or its
            // top-level tiles template fails isRelativeTemplate, and never a partial list in that
            // case.
            case 1:
                TransformFunction transformFunction = (TransformFunction) obj;
                JSONObject json = (JSONObject) p1;
                // Shared empty list reused as the attribution list of the built-in standard source
                // and of any style that has no attributions array.
                EmptyList mapStylesResult = EmptyList.INSTANCE;
                if (json == null || !json.optBoolean("success")) {
                    transformFunction.invoke(null);
                } else {
                    String tiles = json.optString("tiles");
                    if (!LiveLocationApi.isRelativeTemplate(tiles)) {
                        transformFunction.invoke(null);
                    } else {
                        ArrayList arrayList = new ArrayList();
                        // Slot 0 always holds a standard source from the top-level tiles template
                        // with max zoom 18 and no attribution; a style whose id is standard
                        // overwrites this slot.
                        arrayList.add(new MapSource("standard", "map_style_standard", tiles, "", 18, mapStylesResult));
                        JSONArray stylesArray = json.optJSONArray("styles");
                        if (stylesArray != null) {
                            int length = stylesArray.length();
                            // The label lets the duplicate check jump straight to the next style.
                            // The list is capped at 8 sources including standard, so with 10 valid
                            // styles only the first 7 non-standard ones are kept.
                            styles:
                            for (int i2 = 0; i2 < length && arrayList.size() < 8; i2++) {
                                JSONObject styleJson = stylesArray.optJSONObject(i2);
                                if (styleJson != null) {
                                    String styleId = styleJson.optString("id");
                                    String url = styleJson.optString("template");
                                    RegexPattern idPattern = LiveLocationApi.USERNAME_PATTERN;
                                    // Styles whose id fails USERNAME_PATTERN or whose template is
                                    // invalid are skipped without affecting the rest.
                                    if (idPattern.matches(styleId)) {
                                        if (LiveLocationApi.isRelativeTemplate(url)) {
                                            String name = styleJson.optString("name_key");
                                            String attribution = styleJson.optString("attribution");
                                            // Attribution text is trimmed and cut to at most 120
                                            // characters; max_zoom falls back to 0 when absent.
                                            String clean = StringsKt.take(StringsKt.trim(attribution).toString(), 120);
                                            int maxZoom = styleJson.optInt("max_zoom", 0);
                                            JSONArray attributionsArray = styleJson.optJSONArray("attributions");
                                            List attributions;
                                            if (attributionsArray == null) {
                                                attributions = mapStylesResult;
                                            } else {
                                                ArrayList boundsList = new ArrayList();
                                                int length2 = attributionsArray.length();
                                                // At most 40 attribution entries are kept per style;
                                                // dropped entries are never added, so they do not
                                                // count toward the cap.
                                                for (int i3 = 0; i3 < length2 && boundsList.size() < 40; i3++) {
                                                    JSONObject entry = attributionsArray.optJSONObject(i3);
                                                    if (entry != null) {
                                                        JSONArray bboxArray = entry.optJSONArray("bbox");
                                                        JSONObject bboxObject = entry.optJSONObject("bbox");
                                                        double[] dArr = null;
                                                        // true when "bbox" is present but malformed; such entries are skipped
                                                        boolean z2 = true;
                                                        // An array bbox is read as west, south, east, north
                                                        // and accepted only with exactly four elements; an
                                                        // array of any other length keeps the skip flag set.
                                                        if (bboxArray != null) {
                                                            if (bboxArray.length() == 4) {
                                                                z2 = false;
                                                                dArr = new double[]{bboxArray.optDouble(0), bboxArray.optDouble(1), bboxArray.optDouble(2), bboxArray.optDouble(3)};
                                                            }
                                                        } else if (bboxObject != null) {
                                                            // An object bbox uses named keys; a missing key
                                                            // reads as NaN and is rejected by the finiteness
                                                            // check below.
                                                            dArr = new double[]{bboxObject.optDouble("west"), bboxObject.optDouble("south"), bboxObject.optDouble("east"), bboxObject.optDouble("north")};
                                                            z2 = false;
                                                        } else if (!entry.has("bbox") || entry.isNull("bbox")) {
                                                            z2 = false;
                                                        }
                                                        if (!z2) {
                                                            // The entry id is trimmed and cut to 40 characters;
                                                            // a negative min_zoom is clamped to 0 in both
                                                            // constructors below.
                                                            String entryId = StringsKt.take(StringsKt.trim(entry.optString("id")).toString(), 40);
                                                            int minZoom = entry.optInt("min_zoom", 0);
                                                            // Trimmed again after the cut because taking 120
                                                            // characters can leave whitespace at the end; an
                                                            // entry whose attribution ends up empty is dropped.
                                                            String entryAttribution = StringsKt.trim(StringsKt.take(StringsKt.trim(entry.optString("attribution")).toString(), 120)).toString();
                                                            app.core.MapAttribution mapBounds = null;
                                                            if (entryAttribution.length() != 0) {
                                                                if (dArr == null) {
                                                                    // no bbox: the attribution applies to the whole world
                                                                    mapBounds = new app.core.MapAttribution(entryId, -180.0, -90.0, 180.0, 90.0, minZoom < 0 ? 0 : minZoom, entryAttribution);
                                                                } else if (dArr.length == 4) {
                                                                    // Rejects NaN and infinite corners, which optDouble
                                                                    // returns for non-numeric or missing values.
                                                                    boolean finite = true;
                                                                    for (double d : dArr) {
                                                                        if (Double.isNaN(d) || Double.isInfinite(d)) {
                                                                            finite = false;
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (finite) {
                                                                        double west = dArr[0];
                                                                        double south = dArr[1];
                                                                        double east = dArr[2];
                                                                        double north = dArr[3];
                                                                        // Corners must lie in longitude -180..180 and
                                                                        // latitude -90..90 with west not above east and
                                                                        // south not above north, so a box with west 10 and
                                                                        // east 5 is dropped.
                                                                        if (!(west < -180.0) && !(east > 180.0)
                                                                                && !(south < -90.0) && !(north > 90.0)
                                                                                && !(south > north) && !(west > east)) {
                                                                            mapBounds = new app.core.MapAttribution(entryId, west, south, east, north, minZoom < 0 ? 0 : minZoom, entryAttribution);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            if (mapBounds != null) {
                                                                boundsList.add(mapBounds);
                                                            }
                                                        }
                                                    }
                                                }
                                                attributions = boundsList;
                                            }
                                            MapSource mapSource = new MapSource(styleId, name, url, clean, maxZoom, attributions);
                                            // A later standard style replaces an earlier one; for
                                            // any other id the first style wins and later
                                            // duplicates are skipped.
                                            if (styleId.equals("standard")) {
                                                arrayList.set(0, mapSource);
                                            } else {
                                                for (Object existing : arrayList) {
                                                    if (((MapSource) existing).id.equals(styleId)) {
                                                        continue styles;
                                                    }
                                                }
                                                arrayList.add(mapSource);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The list is delivered even when no style was accepted, holding only the
                        // standard source.
                        transformFunction.invoke(arrayList);
                    }
                }
                return VoidValue.INSTANCE;
            // Converts the answer's keys array into PeerKeyInfo entries; a failed or null answer
            // gives the callback null.
            case 2:
                ChatLocationStarter keysCallback = (ChatLocationStarter) obj;
                JSONObject keysResult = (JSONObject) p1;
                if (keysResult == null || !keysResult.optBoolean("success")) {
                    keysCallback.invoke(null);
                } else {
                    JSONArray keysArray = keysResult.optJSONArray("keys");
                    ArrayList keyEntries = new ArrayList();
                    if (keysArray != null) {
                        int keyCount = keysArray.length();
                        for (int i4 = 0; i4 < keyCount; i4++) {
                            JSONObject keyJson = keysArray.optJSONObject(i4);
                            if (keyJson != null) {
                                // A null or missing kem_public_key becomes an empty string, and
                                // the capable flag is set only when the server says capable and
                                // that key is non-empty.
                                String kemPublicKey = keyJson.isNull("kem_public_key") ? "" : keyJson.optString("kem_public_key", "");
                                // The last argument records whether x25519_public_key is present
                                // at all, separately from the value parsePublicKey-style parsing
                                // returns; id falls back to 0.
                                keyEntries.add(new PeerKeyInfo(keyJson.optInt("id", 0), kemPublicKey, JsonFields.optString(kemPublicKey, keyJson, "pub_hash", ""), keyJson.optBoolean("capable", false) && kemPublicKey.length() > 0, PqKeyWrap.parseX25519PublicKey(keyJson), keyJson.has("x25519_public_key")));
                            }
                        }
                    }
                    // e2ee_enabled and both update flags default to false; the key list may be
                    // empty but is never null here.
                    keysCallback.invoke(new KeyListResult(keysResult.optBoolean("e2ee_enabled", false), keyEntries, keysResult.optBoolean("self_needs_update", false), keysResult.optBoolean("peer_needs_update", false)));
                }
                return VoidValue.INSTANCE;
            // Kinds 3 to 7, 9, 10, 19 and 24 do little more than move the result onto the UI
            // thread; the trailing number in each task constructor is passed through as given.
            case 3:
                MoodPickerSheet messageDispatcher = (MoodPickerSheet) obj;
                boolean sent = ((Boolean) p0).booleanValue();
                String message = (String) p1;
                messageDispatcher.getHandler().post(new ShowResultRunnable(messageDispatcher, sent, message, 8));
                return VoidValue.INSTANCE;
            case 4:
                NearbyCardController homeCardsController = (NearbyCardController) obj;
                List cards = (List) p0;
                String cardsError = (String) p1;
                // A Handler built on the main looper posts to the main thread whichever thread
                // delivers the result.
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new DispatchTask2(23, cardsError, cards, homeCardsController));
                return VoidValue.INSTANCE;
            case 5:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) obj;
                List settings = (List) p0;
                String settingsError = (String) p1;
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                notificationSettingsActivity.runOnUiThread(new BackgroundTask5(notificationSettingsActivity, settings, settingsError, 22));
                return VoidValue.INSTANCE;
            case 6:
                OrgActivity orgActivity = (OrgActivity) obj;
                ApiResponse3 orgResult = (ApiResponse3) p0;
                List orgItems = (List) p1;
                // getClass on the result acts as a null check, throwing NullPointerException
                // before anything is posted; the same idiom appears in kinds 8, 9 and 23.
                orgResult.getClass();
                orgActivity.postToUi(new ActionLambda2((Object) orgActivity, (Object) orgItems, (Object) orgResult, 13));
                return VoidValue.INSTANCE;
            case 7:
                PageCreateActivity pageCreateActivity = (PageCreateActivity) obj;
                Integer pageId = (Integer) p0;
                String pageError = (String) p1;
                pageCreateActivity.handler.post(new BackgroundTask5(pageCreateActivity, pageId, pageError, 23));
                return VoidValue.INSTANCE;
            case 8:
                ActionDispatcher4 boolResultCallback = (ActionDispatcher4) obj;
                Boolean pageResult = (Boolean) p0;
                pageResult.getClass();
                String pageDetailError = (String) p1;
                // Only the Boolean is forwarded to the callback.
                boolResultCallback.invoke(pageResult);
                return VoidValue.INSTANCE;
            case 9:
                PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) obj;
                List inboxItems = (List) p0;
                Map inboxMap = (Map) p1;
                inboxMap.getClass();
                // Only the items list is handed to the posted task; the map is just checked for
                // null.
                pageOwnerInboxActivity.mainHandler.post(new ActivityTask4(pageOwnerInboxActivity, inboxItems, 28));
                return VoidValue.INSTANCE;
            case 10:
                PhotoViewerActivity photoViewerActivity = (PhotoViewerActivity) obj;
                photoViewerActivity.handler.post(new ShowResultRunnable(photoViewerActivity, (Map) p0, ((Boolean) p1).booleanValue(), 14));
                return VoidValue.INSTANCE;
            // Nothing happens once isAlive is false, so no views are touched on an activity that
            // has ended. A non-null list replaces the people and rebuilds the section; null shows
            // an error text in place of the section.
            case 11:
                PlaceMomentsActivity placeMomentsActivity = (PlaceMomentsActivity) obj;
                List moments = (List) p0;
                LabelInfo resultCode = (LabelInfo) p1;
                if (placeMomentsActivity.isAlive()) {
                    if (moments != null) {
                        // The loaded people of the person section, shown again.
                        placeMomentsActivity.people = moments;
                        placeMomentsActivity.rebuildPersonSection();
                    } else {
                        ViewGroup personBox = placeMomentsActivity.personBox;
                        // personBox is set after construction. An unset box fails through
                        // Intrinsics.throwUninitializedPropertyAccessException instead of silently losing the error.
                        if (personBox == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("personBox");
                            throw null;
                        }
                        // Clearing first leaves the error text as the only child of the box.
                        personBox.removeAllViews();
                        ViewGroup personBox2 = placeMomentsActivity.personBox;
                        if (personBox2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("personBox");
                            throw null;
                        }
                        // The error text comes from the result code; padding is 16 dp left and
                        // right and 8 dp top and bottom, converted to pixels.
                        String errorText = FriendsUi.describeError(placeMomentsActivity, resultCode);
                        TextView textView = new TextView(placeMomentsActivity);
                        TextViewCompat.setTextAppearance(textView, 2132017820);
                        textView.setText(errorText);
                        textView.setPadding(placeMomentsActivity.dpToPx(16), placeMomentsActivity.dpToPx(8), placeMomentsActivity.dpToPx(16), placeMomentsActivity.dpToPx(8));
                        personBox2.addView(textView);
                    }
                }
                return VoidValue.INSTANCE;
            // Kinds 12, 13 and 15 to 18 forward only p1, cast to LabelInfo, to their callback.
            case 12:
                ValueTransform statusCallback = (ValueTransform) obj;
                Boolean statusOk = (Boolean) p0;
                statusCallback.invoke((LabelInfo) p1);
                return VoidValue.INSTANCE;
            case 13:
                PlaceMomentDetailCallback resultReceiver = (PlaceMomentDetailCallback) obj;
                Boolean receiverOk = (Boolean) p0;
                resultReceiver.invoke((LabelInfo) p1);
                return VoidValue.INSTANCE;
            case 14:
                ActionCallback7 boolFunction = (ActionCallback7) obj;
                Boolean boolResult = (Boolean) p0;
                LabelInfo resultCode2 = (LabelInfo) p1;
                // areEqual with TRUE makes a null Boolean count as false.
                boolFunction.invoke(Intrinsics.areEqual(boolResult, Boolean.TRUE));
                return VoidValue.INSTANCE;
            case 15:
                PlaceMomentDetailCallback resultReceiver2 = (PlaceMomentDetailCallback) obj;
                Boolean receiverOk2 = (Boolean) p0;
                resultReceiver2.invoke((LabelInfo) p1);
                return VoidValue.INSTANCE;
            case 16:
                PlaceMomentActionHandler resultSink = (PlaceMomentActionHandler) obj;
                Boolean sinkOk = (Boolean) p0;
                resultSink.invoke((LabelInfo) p1);
                return VoidValue.INSTANCE;
            case 17:
                PlaceMomentActionHandler resultSink2 = (PlaceMomentActionHandler) obj;
                Boolean sinkOk2 = (Boolean) p0;
                resultSink2.invoke((LabelInfo) p1);
                return VoidValue.INSTANCE;
            case 18:
                PlaceMomentCreateHandler placeMomentCallback = (PlaceMomentCreateHandler) obj;
                Boolean momentOk = (Boolean) p0;
                placeMomentCallback.invoke((LabelInfo) p1);
                return VoidValue.INSTANCE;
            case 19:
                FeedAdapter uiHost = (FeedAdapter) obj;
                boolean uiResult = ((Boolean) p0).booleanValue();
                String uiMessage = (String) p1;
                // ShowResultRunnable gets the message before the flag here, the reverse of kind
                // 3's argument order.
                uiHost.mainHandler.post(new ShowResultRunnable(uiHost, uiMessage, uiResult, 16));
                return VoidValue.INSTANCE;
            // Stores the downloaded key bytes and derives modKeyV2; only an array of exactly 2400
            // bytes is stored, and null or any other length leaves the previous value in place.
            case 20:
                Context context = (Context) obj;
                byte[] keyBytes = (byte[]) p0;
                String keyError = (String) p1;
                if (keyBytes != null && keyBytes.length == 2400) {
                    SecureRandomHolder.privateKey = keyBytes;
                }
                // modKeyV2 is derived only while it is still null, from E2EEManager's private key;
                // any Throwable is swallowed and leaves it null, so a later call tries again.
                if (SecureRandomHolder.modKeyV2 == null) {
                    try {
                        PrivateKey privateKey = E2EEManager.INSTANCE.privateKeyOrNull();
                        if (privateKey != null) {
                            SecureRandomHolder.modKeyV2 = NativePQ.INSTANCE.eigenerX25519Priv(context, privateKey);
                        }
                    } catch (Throwable th) {
                    }
                }
                // Reset on every path, including a missing, short or failed key.
                SecureRandomHolder.kemRequested = false;
                return VoidValue.INSTANCE;
            // Three outcomes: a null answer passes (null, transport error), success passes the
            // parsed list with a null error, and any other answer passes null with the server's
            // error message.
            case 21:
                RelationshipEditCallback requestCallback = (RelationshipEditCallback) obj;
                JSONObject requestsResult = (JSONObject) p0;
                String requestsError = (String) p1;
                if (requestsResult == null) {
                    requestCallback.invoke(null, requestsError);
                } else if (requestsResult.optBoolean("success")) {
                    JSONArray requestsArray = requestsResult.optJSONArray("requests");
                    ArrayList requests = new ArrayList();
                    if (requestsArray != null) {
                        int requestCount = requestsArray.length();
                        while (i < requestCount) {
                            JSONObject requestJson = requestsArray.optJSONObject(i);
                            if (requestJson != null) {
                                // A request is skipped when its from user cannot be parsed or its
                                // id is not above 0; status, label and created_at are read as
                                // strings.
                                RelatedPerson sender = StatsValues.parseUser(requestJson.optJSONObject("from"));
                                if (sender != null) {
                                    int requestId = requestJson.optInt("id", 0);
                                    if (requestId > 0) {
                                        FriendRequest requestInfo = new FriendRequest(requestId, sender, JsonHelpers.string(requestJson, "status"), JsonHelpers.string(requestJson, "label"), JsonHelpers.string(requestJson, "created_at"));
                                        requests.add(requestInfo);
                                    }
                                }
                            }
                            i++;
                        }
                    }
                    requestCallback.invoke(requests, null);
                } else {
                    requestCallback.invoke(null, JsonHelpers.errorMessage(requestsResult));
                }
                return VoidValue.INSTANCE;
            // Success without a statuses array passes (null, null), unlike an empty array, which
            // passes an empty list; entries lacking a key field are skipped.
            case 22:
                RelationshipEditCallback requestCallback2 = (RelationshipEditCallback) obj;
                JSONObject statusesResult = (JSONObject) p0;
                String statusesError = (String) p1;
                if (statusesResult == null) {
                    requestCallback2.invoke(null, statusesError);
                } else if (statusesResult.optBoolean("success")) {
                    JSONArray statusesArray = statusesResult.optJSONArray("statuses");
                    if (statusesArray == null) {
                        requestCallback2.invoke(null, null);
                    } else {
                        int capacity = statusesArray.length();
                        ArrayList statuses = new ArrayList(capacity);
                        int statusCount = statusesArray.length();
                        while (i < statusCount) {
                            JSONObject statusJson = statusesArray.optJSONObject(i);
                            if (statusJson != null && statusJson.has("key")) {
                                String key = JsonHelpers.string(statusJson, "key");
                                String label = JsonHelpers.string(statusJson, "label");
                                boolean withPartner = JsonHelpers.bool(statusJson, "with_partner");
                                RelStatusOption statusInfo = new RelStatusOption(key, label, withPartner);
                                statuses.add(statusInfo);
                            }
                            i++;
                        }
                        requestCallback2.invoke(statuses, null);
                    }
                } else {
                    requestCallback2.invoke(null, JsonHelpers.errorMessage(statusesResult));
                }
                return VoidValue.INSTANCE;
            // Friend row tap: gives haptic feedback and runs the tap animation, then reports the
            // chosen friend and dismisses the sheet, in that order.
            case 23:
                FriendPickerSheet requestDialog = (FriendPickerSheet) obj;
                FriendItem friendItem = (FriendItem) p0;
                View view = (View) p1;
                friendItem.getClass();
                view.getClass();
                view.performHapticFeedback(3);
                ViewAnimator.animateTap(view);
                requestDialog.onSelected.invoke(new PersonRef(friendItem.name, friendItem.username, friendItem.profilePic, friendItem.id));
                requestDialog.dialog.dismiss();
                return VoidValue.INSTANCE;
            case 24:
                RoomCreateActivity roomCreateActivity = (RoomCreateActivity) obj;
                // Read through Number so any boxed numeric type works; a null id throws
                // NullPointerException.
                int roomId = ((Number) p0).intValue();
                String roomError = (String) p1;
                roomCreateActivity.getUiHandler().post(new UiDispatchTask(roomCreateActivity, roomId, roomError, 16));
                return VoidValue.INSTANCE;
            case 25:
                RoomVoiceListener voiceMembersCallback = (RoomVoiceListener) obj;
                JSONObject voiceResult = (JSONObject) p0;
                String voiceError = (String) p1;
                // A null answer reports in_voice as null and member as true; otherwise in_voice
                // defaults to false and member to true when absent.
                voiceMembersCallback.invoke(voiceResult != null ? Boolean.valueOf(voiceResult.optBoolean("in_voice")) : null, voiceResult != null ? Boolean.valueOf(voiceResult.optBoolean("member", true)).booleanValue() : true);
                return VoidValue.INSTANCE;
            case 26:
                PostResultHandler inviteCallback = (PostResultHandler) obj;
                JSONObject inviteResult = (JSONObject) p0;
                String inviteError = (String) p1;
                // -1 invited marks a failed request, distinct from a successful answer with 0
                // invited; the skipped count is the skipped array's length, 0 when absent.
                if (inviteResult == null) {
                    inviteCallback.invoke(-1, 0, inviteError);
                } else {
                    int invitedCount = inviteResult.optInt("invited_count", 0);
                    JSONArray skippedArray = inviteResult.optJSONArray("skipped");
                    if (skippedArray != null) {
                        i = skippedArray.length();
                    }
                    inviteCallback.invoke(Integer.valueOf(invitedCount), Integer.valueOf(i), null);
                }
                return VoidValue.INSTANCE;
            case 27:
                RoomVoiceListener voiceMembersCallback2 = (RoomVoiceListener) obj;
                JSONObject joinResult = (JSONObject) p0;
                String joinError = (String) p1;
                // Any non-null answer counts as success without its content being read.
                if (joinResult == null) {
                    voiceMembersCallback2.invoke(Boolean.FALSE, joinError);
                } else {
                    voiceMembersCallback2.invoke(Boolean.TRUE, null);
                }
                return VoidValue.INSTANCE;
            // Adapts the answer for another dispatcher expecting (number, error), such as kind 24;
            // failure passes 0 with the error or "fail", success passes room_id (0 when absent)
            // with a null error.
            case 28:
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) obj;
                JSONObject roomResult = (JSONObject) p0;
                String roomResultError = (String) p1;
                if (roomResult == null) {
                    callbackDispatcher2.invoke(0, roomResultError == null ? "fail" : roomResultError);
                } else {
                    callbackDispatcher2.invoke(Integer.valueOf(roomResult.optInt("room_id", 0)), null);
                }
                return VoidValue.INSTANCE;
            // Voice state: a null answer reports not deafened and not muted with the error;
            // otherwise deafened and muted default to false with a null error.
            default:
                RoomVoiceCallback voiceStateCallback = (RoomVoiceCallback) obj;
                JSONObject stateResult = (JSONObject) p0;
                String stateError = (String) p1;
                if (stateResult == null) {
                    Boolean off = Boolean.FALSE;
                    voiceStateCallback.invoke(off, off, stateError);
                } else {
                    voiceStateCallback.invoke(Boolean.valueOf(stateResult.optBoolean("deafened")), Boolean.valueOf(stateResult.optBoolean("muted")), null);
                }
                return VoidValue.INSTANCE;
        }
    }
}
