/*
 * Runs one small deferred action chosen by an integer kind against a single target object, with
 * one switch case per kind. Some cases close or release camera and graphics resources. Others
 * guard activity screens against running after they finish, swallow failures of optional setup
 * steps, or call a callback with fixed values. One case makes a blocking HTTP fetch of device rows
 * and posts the parsed list to a handler. Cases share no state, and each run reads only the two
 * final fields.
 */
package app.core;

import ft.FallListOwner;

import androidx.camera.core.SurfaceOutput;

import java.util.ArrayList;
import java.util.List;

import livekit.org.webrtc.EglBase;

import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.EinladenActivity;
import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiSearchField;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one deferred action. kind picks the action, and target must have the type that case casts
 * to, or a ClassCastException is thrown. Kinds without a case do nothing.
 */
public final class DispatchTask4 implements Runnable {

    /**
     * Fixed at construction, so a given task performs the same case every time it is run.
     */
    public final int kind;
    public final Object target;

    public DispatchTask4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ((SurfaceOutput) target).close();
                break;
            }
            case 7: {
                DndSettingsActivity dndActivity = (DndSettingsActivity) target;
                int defaultIndex = DndSettingsActivity.defaultIndex;
                try {
                    // Uses the application context rather than the activity itself; any Throwable,
                    // not just Exception, is swallowed, so a failure here never leaves run.
                    NotificationChannels.createChannels(dndActivity.getApplicationContext());
                } catch (Throwable ignored) {
                }
                break;
            }
            case 11: {
                // Fetches the account's E2EE devices and hands the rows (empty on any failure) to the UI thread.
                E2EEDevicesActivity activity = (E2EEDevicesActivity) target;
                // Starts as the empty list, so any failure from here on still ends with an empty
                // result.
                Object result = EmptyItemList.INSTANCE;
                SessionManager session = activity.session;
                // A missing session throws UninitializedPropertyAccessException out of run,
                // because this check sits outside the try below.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // Without a token nothing is fetched and nothing is posted, so the UI callback
                // never runs in that case.
                if (token != null) {
                    try {
                        Request req = new Request.Builder()
                                .url("https://social.example/ajax/e2ee_device.php?action=my_devices")
                                .header("Authorization", "Bearer " + token)
                                .get().build();
                        Object parsed = EmptyItemList.INSTANCE;
                        // execute() is OkHttp's synchronous call, so this case blocks whichever
                        // thread runs the task; try-with-resources closes the response on every
                        // path.
                        try (Response resp = ((OkHttpClient) activity.httpClient.getValue()).newCall(req).execute()) {
                            ResponseBody body = resp.body();
                            // A missing body becomes an empty string, which the JSONObject
                            // constructor rejects, so the catch below keeps the empty result.
                            String bodyStr = body != null ? body.string() : "";
                            JSONObject json = new JSONObject(bodyStr);
                            // A reply whose success is not true, or one that lacks a devices
                            // array, leaves parsed as the empty list.
                            if (json.optBoolean("success")) {
                                JSONArray arr = json.optJSONArray("devices");
                                if (arr != null) {
                                    int i = 0;
                                    int n = arr.length();
                                    List<DeviceRow> list = new ArrayList<>(n);
                                    while (i < n) {
                                        JSONObject o = arr.getJSONObject(i);
                                        // A missing label falls back to the unknown-label string
                                        // resource, platform to web and key_count to 1, and
                                        // is_active counts only when it equals 1. is_current
                                        // accepts a JSON true or the number 1: for
                                        // {"is_current":1}, optBoolean gives false but optInt
                                        // gives 1, so the row is marked current.
                                        list.add(new DeviceRow(
                                                o.optInt("id"),
                                                o.optString("device_uuid"),
                                                o.optString("device_label", activity.getString(R.string.e2ee_dev_label_unknown)),
                                                o.optString("platform", "web"),
                                                o.optString("created_at", ""),
                                                o.optString("last_seen_at", ""),
                                                o.optInt("is_active", 0) == 1,
                                                o.optString("last_ip", ""),
                                                o.optString("location", ""),
                                                o.optString("last_geo_source", ""),
                                                o.optString("device_class", ""),
                                                o.optString("device_name", ""),
                                                o.optString("name_key", ""),
                                                o.optInt("key_count", 1),
                                                o.optBoolean("is_current", false) || o.optInt("is_current", 0) == 1));
                                        i++;
                                    }
                                    parsed = list;
                                }
                            }
                        }
                        // Assigned only after the whole array has parsed; an exception on, say,
                        // the third element leaves result as the empty list, not two rows.
                        result = parsed;
                    } catch (Exception ignored) {}
                    final Object rows = result;
                    // The rows go to a UiActionRunnable of kind 24 through the activity's
                    // mainHandler, so the UI work runs on that handler's thread, not this one.
                    activity.mainHandler.post(new UiActionRunnable(activity, rows, 24));
                }
                break;
            }
            case 12: {
                E2EESelfTestActivity selfTestActivity = (E2EESelfTestActivity) target;
                int i = E2EESelfTestActivity.initMarker;
                // The callback given to the diagnostics is a LambdaDispatcher2 of kind 19 bound to
                // the same activity.
                E2eeDiagnostics.runDiagnostics(selfTestActivity, new LambdaDispatcher2(19, selfTestActivity));
                break;
            }
            case 19: {
                ((EglBase.EglConnection) target).release();
                break;
            }
            // Kinds 19 and 20 differ only in which package's EglBase connection type the target is
            // cast to before release.
            case 20: {
                ((org.webrtc.EglBase.EglConnection) target).release();
                break;
            }
            case 21: {
                EinladenActivity.applyPendingUpdate((EinladenActivity) target);
                break;
            }
            case 22: {
                EventCheckinActivity checkinActivity = (EventCheckinActivity) target;
                int i2 = EventCheckinActivity.NO_EVENT;
                // Skips the reload once the activity is finishing or destroyed, because the task
                // may run after the screen has gone.
                if (!checkinActivity.isFinishing() && !checkinActivity.isDestroyed()) {
                    checkinActivity.loadStatus();
                }
                break;
            }
            case 23: {
                EventDetailActivity detailActivity = (EventDetailActivity) target;
                int i3 = EventDetailActivity.STATE_IDLE;
                // Same lifecycle guard as kind 22, applied here before the invite sheet is opened.
                if (!detailActivity.isFinishing() && !detailActivity.isDestroyed()) {
                    detailActivity.showInviteSheet();
                }
                break;
            }
            case 24: {
                TripleParamFunction loadCallback = (TripleParamFunction) target;
                // Always reports false, null and an empty string; no other values reach the
                // callback from here.
                loadCallback.invoke(Boolean.FALSE, null, "");
                break;
            }
            case 25: {
                FeatureHubActivity hubActivity = (FeatureHubActivity) target;
                // The try also covers the field check, so an unset search field is ignored along
                // with any failure to show the keyboard.
                try {
                    FtuiSearchField searchField = hubActivity.searchField;
                    if (searchField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("search");
                        throw null;
                    }
                    searchField.showKeyboard();
                } catch (Throwable ignored) {}
                break;
            }
            case 26: {
                FallListOwner feedTour = (FallListOwner) target;
                // scheduled is cleared before the destroyed check, so it is reset even when the
                // badge update is skipped.
                feedTour.scheduled = false;
                if (!feedTour.destroyed) {
                    feedTour.updateBadge();
                }
                break;
            }
            case 27: {
                ((ResultHandler) target).dismissOverlay();
                break;
            }
            // Kinds not listed (the merged library lambdas this class also stood for) do nothing.
            default: {
                break;
            }
        }
    }
}
