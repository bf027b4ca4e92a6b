/*
 * Callback for LexikonActivity that either applies a new search query or finishes a load of the
 * lexicon index. After a load it clears the loading flag and stops the refresh spinner. On success
 * it installs the index and shows or hides the language notice. On failure it shows a full error
 * state when no index is loaded yet, or a banner when an older index is still on screen. Every
 * activity view field it reads must already be set, or an exception is thrown.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.LexikonActivity;
import me.velrator.ftui.FtuiStateHost;
import kotlin.jvm.internal.Intrinsics;

/**
 * mode 0 handles a new search query; any other mode handles the result of loading the index
 * (a SuccessEntry, or null when the fetch failed: LexiconResponseCallback, CallbackRunner3).
 */
public final class LexikonCallback implements ValueTransform {
    public final int mode;
    public final LexikonActivity activity;

    public LexikonCallback(LexikonActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Object unit = UnitValue.INSTANCE;
        float[] scales;
        boolean online = true;
        LexikonActivity lexikonActivity = this.activity;
        switch (mode) {
            case 0:
                String query = (String) value;
                scales = LexikonActivity.TEXT_SCALES;
                // A null query throws here before it is stored, and filterEntries then runs with
                // true.
                query.getClass();
                lexikonActivity.query = query;
                lexikonActivity.filterEntries(true);
                return unit;
            default:
                BaseEntry result = (BaseEntry) value;
                scales = LexikonActivity.TEXT_SCALES;
                // Cleared before the lifecycle check, so the flag is reset even when the activity
                // is going away.
                lexikonActivity.loading = false;
                // A finishing or destroyed activity gets no view updates, and the result is
                // dropped.
                if (!lexikonActivity.isFinishing() && !lexikonActivity.isDestroyed()) {
                    SwipeRefreshLayout swipe = lexikonActivity.swipeLayout;
                    if (swipe == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    } else {
                        swipe.setRefreshing(false);
                        if (result instanceof SuccessEntry) {
                            LexikonIndex index = (LexikonIndex) ((SuccessEntry) result).data;
                            lexikonActivity.dataset = index;
                            // The web URL of the new index becomes the cache key.
                            lexikonActivity.cacheKey = index.webUrl;
                            // The device language is normalized and compared with the language of
                            // the index; a mismatch sets hasNotice.
                            boolean sameLanguage = LexiconApi.normalizeLanguageCode(LexiconApi.getLanguage(lexikonActivity)).equals(index.lang);
                            lexikonActivity.hasNotice = !sameLanguage;
                            View notice = lexikonActivity.notice;
                            if (notice == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notice");
                                throw null;
                            } else {
                                short visibility;
                                // 0 is View.VISIBLE and 8 is View.GONE, so the notice shows only
                                // outside reading mode and only when the languages differ.
                                if (!lexikonActivity.readingMode && !sameLanguage) {
                                    visibility = 0;
                                } else {
                                    visibility = 8;
                                }

                                notice.setVisibility(visibility);
                                // The success path passes false, while the query path passes true.
                                lexikonActivity.filterEntries(false);
                            }
                        } else {
                            // On failure with no earlier index the whole screen shows an error.
                            // Otherwise the old data stays and only a banner reports the failure.
                            LexikonIndex index = lexikonActivity.dataset;
                            int resId;
                            if (index == null) {
                                resId = 2131953333;

                                // online starts as true, so a missing connectivity service or any
                                // exception leaves the first message selected.
                                try {
                                    Object service = lexikonActivity.getSystemService("connectivity");
                                    ConnectivityManager manager;
                                    if (service instanceof ConnectivityManager) {
                                        manager = (ConnectivityManager) service;
                                    } else {
                                        manager = null;
                                    }

                                    if (manager != null) {
                                        Network nw = manager.getActiveNetwork();
                                        if (nw != null) {
                                            NetworkCapabilities caps = manager.getNetworkCapabilities(nw);
                                            // The device counts as online only when the active
                                            // network has both capability 12 and capability 16. No
                                            // network, or no capabilities, counts as offline.
                                            if (caps == null || !caps.hasCapability(12) || !caps.hasCapability(16)) {
                                                online = false;
                                            } else {
                                                online = true;
                                            }
                                        } else {
                                            online = false;
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }

                                FtuiStateHost host = lexikonActivity.stateHost;
                                if (host != null) {
                                    // The first text depends on connectivity, and the last
                                    // argument is the action attached to the error state.
                                    FtuiStateHost.showError(
                                            host,
                                            lexikonActivity.getString(online ? resId : 2131960287),
                                            lexikonActivity.getString(2131959177),
                                            lexikonActivity.getString(2131960285),
                                            new LexikonAction(lexikonActivity, 6));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("host");
                                    throw null;
                                }
                            } else {
                                String message = lexikonActivity.getString(2131953333);
                                message.getClass();
                                // The loaded index is kept, so the list stays usable under the
                                // banner.
                                MessageBanner.showError(lexikonActivity, message);
                            }
                        }

                        return unit;
                    }
                } else {
                    return unit;
                }
        }
    }
}
