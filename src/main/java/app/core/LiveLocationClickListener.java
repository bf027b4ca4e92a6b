/*
 * Click handler for live-location controls tied to a share id, where mode picks one of five
 * actions: opening the interval dialog for the stored location state, launching the live-location
 * map, trying automatic E2EE unlock, starting a share, or stopping one. Location state comes from
 * ParserConfig.locationsByUser, looked up by id. Actions that need an activity find it from the
 * clicked view's context and do nothing when there is none.
 */
package app.core;
import ft.ParserConfig;


import ft.DeleteCallback;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.R;

public final class LiveLocationClickListener implements View.OnClickListener {
    public final int mode;
    public final int shareId;

    public LiveLocationClickListener(int shareId, int mode) {
        this.mode = mode;
        this.shareId = shareId;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0 -> {
                int id = this.shareId;
                // When the id has no stored state, the click does nothing.
                LocationState st = ((LocationState)ParserConfig.locationsByUser.get(id));
                if (st != null) {
                    Activity act = ParserConfig.findActivity(v.getContext());
                    if (act != null) {
                        SettingsBuilder.showIntervalDialog(act, st, new IntervalCallback(id, act));
                    }
                }
            }
            case 1 -> {
                final int shareIdSnapshot;
                final LiveLocationClickListener listenerThis;
                listenerThis = this;
                shareIdSnapshot = listenerThis.shareId;

                int defaultValue = LiveLocationMapActivity.DEFAULT_VALUE;
                Context context = v.getContext();
                context.getClass();
                // Ids of zero or below open nothing.
                if (shareIdSnapshot > 0) {
                    Intent intent = new Intent(context, LiveLocationMapActivity.class).putExtra("ft_llm_share_id", shareIdSnapshot);

                    try {
                        // A context that is not an activity gets an extra intent flag before
                        // startActivity. Any failure to start the map is swallowed, so the click
                        // cannot crash.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(268435456);
                        }

                        context.startActivity(intent);
                    } catch (Throwable ignored) {

                    }
                }
            }
            case 2 -> {
                int id = this.shareId;
                RegexPattern pattern = ParserConfig.livelocPattern;
                Activity act = ParserConfig.findActivity(v.getContext());
                if (act != null) {
                    boolean pending = E2eePrompts.pending;
                    // The DeleteCallback of kind 27 carries the id and the clicked view into the
                    // unlock flow, and the final true is passed along to tryAutoUnlock.
                    E2eePrompts.tryAutoUnlock(act, new DeleteCallback(id, v, 27), true);
                }
            }
            case 3 -> {
                int id;
                id = this.shareId;
                Context ctx = v.getContext();
                LocationState st = ((LocationState)ParserConfig.locationsByUser.get(id));
                if (st != null) {
                    String plain = st.uuid;
                    boolean e2e = st.e2ee;
                    LocationPermissions permissions = LocationPermissions.INSTANCE;
                    ctx.getClass();
                    // Without location permission, the fehlt2 warning banner is shown and no share
                    // starts.
                    if (!permissions.hasPermission(ctx)){
                        String warning = ctx.getString(R.string.livelocation_fehlt2);
                        MessageBanner.showWarning(ctx, warning);
                    }
                    else{
                        // Remaining seconds are measured against the elapsed-realtime clock. That
                        // clock keeps counting through device sleep and does not change when the
                        // wall clock is set.
                        long remaining = st.computeRemainingSeconds(SystemClock.elapsedRealtime());
                        byte[] key = null;
                        // For an encrypted share, a cached key is looked up only when uuid is
                        // non-empty. A missing key shows one of two unlock warnings, chosen by
                        // whether lockErr equals "locked", and no share starts.
                        if (e2e && plain.length() > 0) {
                            key = LivePositionCodec.cachedKey(plain);
                        }
                        if (e2e && key == null) {
                            String warning = ctx.getString(st.lockErr.equals("locked") ? R.string.livelocation_entsper2 : R.string.livelocation_entsper);
                            MessageBanner.showWarning(ctx, warning);
                        } else {
                            ConcurrentHashMap shares = LiveLocationService.activeShares;
                            // When startShare returns false, the
                            // livelocation_kein_standort_zum_teilen toast is shown. The views for
                            // the id are refreshed in either case.
                            if (!LiveLocationManager.startShare((Context)ctx, st.id, remaining, plain, key, st.seq)) {
                                ViewUtils.showLongToast(ctx, R.string.livelocation_kein_standort_zum_teilen, ctx);
                            }

                            ParserConfig.refreshViews(id);
                        }
                    }
                }
            }
            default -> {
                int id = this.shareId;
                Context ctx = v.getContext();
                // The button is disabled first, so a disabled view takes no further taps while the
                // stop runs.
                v.setEnabled(false);
                ConcurrentHashMap shares = LiveLocationService.activeShares;
                Context appContext = ctx.getApplicationContext();
                appContext.getClass();
                // stopShare receives the application context, the string "user", and a
                // CallbackTask of kind 20 that holds the view, the id and the original context.
                LiveLocationManager.stopShare(id, appContext, new CallbackTask(v, id, ctx, 20), "user");
            }
        }
    }
}
