/*
 * Implements a two-argument result callback whose meaning is chosen by kind, keeping up to five
 * captured values in generic fields that each branch casts back. Four constructors fill those
 * fields in different orders: two take the kind as their last argument, and the other two fix it
 * at 3 (consent chain) and 2 (dialog update). Most branches do little themselves and hand the
 * result to the main thread or UI thread through a task object. The location branch unwraps a key
 * before posting, and the tour branch updates the activity directly. Every kind other than 0 to 4
 * reaches the tour geocoding branch.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.TourActivity;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback8 implements ResultCallback4 {
    public final int kind;
    /**
     * Holds the captured integer, which means a key version, list index, position or stop index
     * depending on kind.
     */
    public final int depth;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds the second captured value, which is a string or a holder depending on kind.
     */
    public final Object label;

    /**
     * Stores obj2 in label and obj3 and obj4 in second and third; the last argument is the kind.
     */
    public ResultCallback8(Object obj, int i, Object obj2, Object obj3, Object obj4, MarkerInterface3 markerInterface3, int i2) {
        this.kind = i2;
        this.first = obj;
        this.depth = i;
        this.label = obj2;
        this.second = obj3;
        this.third = obj4;
        this.fourth = markerInterface3;
    }

    /**
     * Fills the same fields as the constructor above, but takes the string second and the integer
     * fourth.
     */
    public ResultCallback8(Object obj, String str, Object obj2, int i, Object obj3, Object obj4, int i2) {
        this.kind = i2;
        this.first = obj;
        this.label = str;
        this.second = obj2;
        this.depth = i;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * For kind 3, depth is the index into the consent list, and the list is kept in first.
     */
    public ResultCallback8(int i, TextView textView, ConsentStatusClient consentStatusClient, String str, ArrayList arrayList, PrivacyConsentActivity privacyConsentActivity) {
        this.kind = 3;
        this.depth = i;
        this.first = arrayList;
        this.second = privacyConsentActivity;
        this.third = consentStatusClient;
        this.fourth = textView;
        this.label = str;
    }

    /**
     * For kind 2, keeps the views and client needed to post a dialog update.
     */
    public ResultCallback8(Activity activity, TaggedHolder taggedHolder, TextView textView, PagesClient pagesClient, int i, LinearLayout linearLayout) {
        this.kind = 2;
        this.first = activity;
        this.label = taggedHolder;
        this.second = textView;
        this.third = pagesClient;
        this.depth = i;
        this.fourth = linearLayout;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Passes its five captured values, plus the callback arguments (a Boolean and a
                // String), straight to E2EEManager.
                return E2EEManager.decryptDirectIfReady((Context) this.first, this.depth, (String) this.label,
                        (String) this.second, (String) this.third, (ResultCallback4) this.fourth, (Boolean) obj, (String) obj2);
            case 1: {
                LocationState state = (LocationState) this.first;
                String shareId = (String) this.label;
                JSONObject envelope = (JSONObject) this.second;
                int keyVersion = this.depth;
                JSONObject payload = (JSONObject) this.third;
                ValueTransform onResult = (ValueTransform) this.fourth;
                byte[] secret = (byte[]) obj;
                LocationState result;
                // A null secret gives a state with status "locked" and skips unwrapping.
                if (secret == null) {
                    // The three failure states differ only in the status string passed to
                    // copy$default; the other arguments and masks are identical.
                    result = LocationState.copy$default(state, false, 0.0, 0.0, 0, null, 0, 0, "locked", false, 0, 0L, null, 0.0,
                            0.0, 0L, false, false, null, 0L, 0L, -131081, 1023);
                } else {
                    try {
                        ResultMapper decoder = LivePositionCodec.decoder;
                        // Missing envelope fields are passed on as empty strings. Any exception
                        // other than LiveLocationException ends in the "bad" state.
                        String kemText = envelope.optString("kem_ct", "");
                        byte[] kemCiphertext = (byte[]) decoder.invoke(kemText);
                        ResultMapper decoder2 = LivePositionCodec.decoder;
                        String ivText = envelope.optString("iv", "");
                        byte[] iv = (byte[]) decoder2.invoke(ivText);
                        ResultMapper decoder3 = LivePositionCodec.decoder;
                        String wrappedText = envelope.optString("wrapped", "");
                        byte[] wrapped = (byte[]) decoder3.invoke(wrappedText);
                        String pubHash = envelope.optString("pub_hash", "");
                        // The key is stored before applySyncResponse runs, so it stays stored even if
                        // applySyncResponse then throws.
                        byte[] key = LivePositionCodec.unwrapKey(shareId, kemCiphertext, iv, wrapped, pubHash, keyVersion, secret);
                        LivePositionCodec.cacheKey(shareId, key);
                        result = LiveLocationApi.applySyncResponse(state, payload, shareId, key, keyVersion);
                    } catch (LiveLocationException e) {
                        result = LocationState.copy$default(state, false, 0.0, 0.0, 0, null, 0, 0, e.getMessage(), false, 0, 0L, null,
                                0.0, 0.0, 0L, false, false, null, 0L, 0L, -131081, 1023);
                    } catch (Throwable e) {
                        result = LocationState.copy$default(state, false, 0.0, 0.0, 0, null, 0, 0, "bad", false, 0, 0L, null,
                                0.0, 0.0, 0L, false, false, null, 0L, 0L, -131081, 1023);
                    }
                }
                // Every outcome, whether success, locked or failure, is delivered to onResult
                // through the main handler.
                LiveLocationApi.mainHandler.post(new ValueRunner(onResult, result, 7));
                return UnitValue.INSTANCE;
            }
            case 2: {
                Activity activity = (Activity) this.first;
                TaggedHolder taggedHolder = (TaggedHolder) this.label;
                TextView textView = (TextView) this.second;
                PagesClient pagesClient = (PagesClient) this.third;
                int index = this.depth;
                LinearLayout linearLayout = (LinearLayout) this.fourth;
                boolean success = (Boolean) obj;
                String message = (String) obj2;
                // No work is done here: the success flag and message are posted to the main
                // handler together with the captured views.
                ViewBuilders.mainHandler.post(new DialogUpdateTask(activity, success, taggedHolder, textView, message,
                        pagesClient, index, linearLayout));
                return UnitValue.INSTANCE;
            }
            case 3: {
                int index = this.depth;
                ArrayList consents = (ArrayList) this.first;
                PrivacyConsentActivity activity = (PrivacyConsentActivity) this.second;
                ConsentStatusClient client = (ConsentStatusClient) this.third;
                TextView statusView = (TextView) this.fourth;
                String key = (String) this.label;
                boolean success = (Boolean) obj;
                int errorCode = (Integer) obj2;
                // On success the chain moves to the next index, so accepting entry 0 leads to
                // acceptConsent with 1. On failure the chain stops and the error code is handed to
                // a task on the UI thread.
                if (success) {
                    // Continue with the next consent entry
                    PrivacyConsentActivity.acceptConsent(index + 1, statusView, client, key, consents, activity);
                } else {
                    activity.runOnUiThread(new ConsentErrorTask(activity, errorCode, statusView, consents, 10));
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                ProfileHeaderAdapter adapter = (ProfileHeaderAdapter) this.first;
                int position = this.depth;
                ListItemHolder3 holder = (ListItemHolder3) this.label;
                LinearLayout container = (LinearLayout) this.second;
                Post post = (Post) this.third;
                OpenPostAction openAction = (OpenPostAction) this.fourth;
                List items = (List) obj;
                // The list result is handed to the activity's UI thread together with all of the
                // captured holder state.
                adapter.activity.runOnUiThread(new DispatchTask(adapter, position, items, holder, container, post, openAction));
                return UnitValue.INSTANCE;
            }
            default: {
                TourActivity tourActivity = (TourActivity) this.first;
                String query = (String) this.label;
                ArrayList resolved = (ArrayList) this.second;
                int stopIndex = this.depth;
                List stops = (List) this.third;
                GeoPoint origin = (GeoPoint) this.fourth;
                List results = (List) obj;
                LabelInfo labelInfo = (LabelInfo) obj2;
                UnitValue unitValue = UnitValue.INSTANCE;
                // Results that arrive after the activity is no longer active are dropped, which
                // ends the stop resolution.
                if (tourActivity.isActive()) {
                    // A null list means the lookup failed. "rate" and "auth" each get their own
                    // message, and anything else, including a null labelInfo, gets a generic one.
                    if (results == null) {
                        String errorCode;
                        if (labelInfo != null) {
                            errorCode = labelInfo.text;
                        } else {
                            errorCode = null;
                        }
                        String string;
                        if (Intrinsics.areEqual(errorCode, "rate")) {
                            string = tourActivity.getString(2131964705);
                        } else if (Intrinsics.areEqual(errorCode, "auth")) {
                            string = tourActivity.getString(2131964681);
                        } else {
                            string = tourActivity.getString(2131964721);
                        }
                        // A failure clears planning, marks the status as an error and rebuilds the
                        // list, which ends the chain.
                        tourActivity.planning = false;
                        tourActivity.statusText = string;
                        tourActivity.statusError = true;
                        tourActivity.rebuildItems();
                    } else {
                        GeoArea area = (GeoArea) CollectionsKt.firstOrNull(results);
                        // An empty result list reports the query as not found.
                        if (area == null) {
                            String string = tourActivity.getString(2131964702, query);
                            tourActivity.planning = false;
                            tourActivity.statusText = string;
                            tourActivity.statusError = true;
                            tourActivity.rebuildItems();
                        } else {
                            String areaName = area.name;
                            // Short label: text before the first comma, at most 60 characters
                            String shortName = StringOps.truncate(60, StringsKt.trim(StringOps.takeUntil(
                                    StringOps.isBlank(areaName) ? query : areaName, ',')).toString());
                            // Falls back to the query when the area name is blank, and again if
                            // the shortened name is blank.
                            String label = StringOps.isBlank(shortName) ? query : shortName;
                            double latitude = area.latitude;
                            double longitude = area.longitude;
                            GeoPoint point = new GeoPoint(latitude, longitude, label);
                            // The point is cached under the raw query and appended to resolved,
                            // and resolution continues with the next stop index.
                            tourActivity.placeCache.put(query, point);
                            resolved.add(point);
                            TourActivity.resolveStops(tourActivity, stops, resolved, origin, stopIndex + 1);
                        }
                    }
                }
                return unitValue;
            }
        }
    }
}
