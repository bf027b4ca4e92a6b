/*
 * Routes one asynchronous result to a screen chosen by kind, acting as a ValueTransform whose
 * invoke returns the unit value. Kinds 0, 1, 4 and any other value wrap the result with requestId
 * and refresh in a ScreenTask, which runs through runOnUiThread or is posted through the screen's
 * handler. Kinds 2 and 3 apply the result inline. They compare requestId with the screen's current
 * revision or generation, so an answer to a superseded request leaves the screen unchanged.
 */
package app.core;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.ftui.FtuiStateHost;
import app.ui.Unreachable;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher6 implements ValueTransform {
    /**
     * Selects the branch in invoke; any value outside 0 to 4 is handled as the PagesFragment case.
     */
    public final int kind;
    public final Object target;
    /**
     * Token of the request being answered: the revision for kind 2, the generation for kind 3, and
     * passed through to ScreenTask for the other kinds.
     */
    public final int requestId;
    /**
     * For kind 2 it ends the busy indicator; for kind 3 it makes a loaded page replace the list
     * instead of being appended to it.
     */
    public final boolean refresh;

    public CallbackDispatcher6(Object target, int requestId, boolean refresh, int kind) {
        this.kind = kind; this.target = target; this.requestId = requestId; this.refresh = refresh;
    }

    /**
     * Sets the same fields as the other constructor; only the order of the refresh and requestId
     * parameters differs.
     */
    public CallbackDispatcher6(Object target, boolean refresh, int requestId, int kind) {
        this.kind = kind; this.target = target; this.refresh = refresh; this.requestId = requestId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object parameter) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                // target and parameter must match the kind, otherwise the cast throws
                // ClassCastException.
                AdminSchirmActivity activity = (AdminSchirmActivity) target;
                FeedBaseEntity post = (FeedBaseEntity) parameter;
                // Kind 0 only hands off here; ScreenTask receives requestId, the activity, refresh
                // and the post, and runs on the UI thread.
                activity.runOnUiThread(new ScreenTask(requestId, activity, refresh, post));
                return unit;
            }
            case 1: {
                GroupsTabsFragment fragment = (GroupsTabsFragment) target;
                List list = (List) parameter;
                fragment.mainHandler.post(new ScreenTask(fragment, requestId, list, refresh, 8));
                return unit;
            }
            case 2: {
                ImprintServiceActivity activity = (ImprintServiceActivity) target;
                ImprintResult result = (ImprintResult) parameter;
                // The pending flag is cleared before the lifecycle check, so it does not stay set
                // when the screen is closing.
                activity.setStatusRequestPending(false);
                // Nothing else is touched once the activity is finishing or destroyed, so the
                // result is dropped.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The busy indicator is ended only for refresh requests.
                    if (refresh) {
                        activity.setBusy(2131955297, false);
                    }
                    // A successful result whose body is not an AccountStatus takes the error
                    // branch, as any failure does.
                    if (result.success && result.body instanceof AccountStatus) {
                        // requestId is the revision the request started with: a local change
                        // made since then wins over this answer.
                        if (requestId == activity.getRevision()) {
                            activity.setImprintState((AccountStatus) result.body);
                            activity.setState(2);
                            activity.refreshUi();
                        }
                    } else {
                        MessageBanner.showError(activity, result.message);
                    }
                }
                return unit;
            }
            case 3: {
                MyRecordingsActivity activity = (MyRecordingsActivity) target;
                AbstractBase3 page = (AbstractBase3) parameter;
                boolean active = activity.isActive();
                RecyclerView.Adapter adapter = activity.getAdapter();
                ArrayList items = activity.items;
                // A response for an older load or an inactive screen changes nothing here, not
                // even the loading and refreshing flags.
                if (active && requestId == activity.getGeneration()) {
                    activity.setLoading(false);
                    SwipeRefreshLayout swipe = activity.swipeRefresh;
                    if (swipe == null) {
                        // A null swipeRefresh throws UninitializedPropertyAccessException naming
                        // swipe; the throw after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipe.setRefreshing(false);
                    if (page instanceof PageLoaded) {
                        PageLoaded loaded = (PageLoaded) page;
                        // When the page is not available, the list is emptied, paging stops and
                        // the unavailable state is shown.
                        if (!loaded.available) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                            activity.setEndReached(true);
                            FtuiStateHost host = activity.stateHost;
                            if (host == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            FtuiStateHost.showState(host, 2131231148, activity.getString(2131961089), null, null, null, 56);
                        } else {
                            // A refresh replaces the list; otherwise the page is appended to the
                            // items already shown.
                            if (refresh) {
                                items.clear();
                            }
                            items.addAll(loaded.items);
                            int count = loaded.count;
                            // offset advances by the page's count, not by the list size. Example:
                            // offset 30 and a page of 12 give offset 42 and end paging because 12
                            // < 30, while a full page of 30 keeps it open.
                            activity.offset = activity.offset + count;
                            // a short page means there is nothing more to load
                            if (count < 30) {
                                activity.setEndReached(true);
                            }
                            adapter.notifyDataSetChanged();
                            // If the list is still empty after loading, trashMode picks which of
                            // two empty states is shown.
                            if (items.isEmpty()) {
                                boolean filtered = activity.trashMode;
                                FtuiStateHost host = activity.stateHost;
                                if (filtered) {
                                    if (host == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("host");
                                        throw null;
                                    }
                                    FtuiStateHost.showState(host, 2131231144, activity.getString(2131961086),
                                            activity.getString(2131961085), null, null, 56);
                                } else {
                                    if (host == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("host");
                                        throw null;
                                    }
                                    FtuiStateHost.showState(host, 2131231148, activity.getString(2131961050),
                                            activity.getString(2131961049), null, null, 56);
                                }
                            } else {
                                FtuiStateHost host = activity.stateHost;
                                if (host == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("host");
                                    throw null;
                                }
                                // Items are present, so any state overlay is hidden.
                                host.hide();
                            }
                        }
                    } else if (page instanceof PageFailed) {
                        PageFailed failed = (PageFailed) page;
                        // With nothing on screen, the failure replaces the list with a full error
                        // state whose action is a RecordingsAction. Its title depends on offline,
                        // and its message on whether the code is 401.
                        if (items.isEmpty()) {
                            FtuiStateHost host = activity.stateHost;
                            if (host == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("host");
                                throw null;
                            }
                            FtuiStateHost.showError(host, activity.getString(!failed.offline ? 2131953333 : 2131960287),
                                    activity.getString(failed.code == 401 ? 2131961053 : 2131961059),
                                    activity.getString(2131960285), new RecordingsAction(activity, 1));
                        } else {
                            // Items already shown stay in place and the failure is only toasted;
                            // in the offline case the toast uses the same string as the error
                            // title.
                            String message = activity.getString(failed.offline ? 2131960287 : 2131961059);
                            Toasts.show(activity, message);
                        }
                    } else {
                        Unreachable.fail();
                        unit = null;
                    }
                }
                return unit;
            }
            case 4: {
                NotificationsFragment fragment = (NotificationsFragment) target;
                List list = (List) parameter;
                fragment.handler.post(new ScreenTask(fragment, list, refresh, requestId, 14));
                return unit;
            }
            default: {
                // Every kind not matched above lands here, so an unknown kind is treated as a
                // PagesFragment result.
                PagesFragment fragment = (PagesFragment) target;
                PageResult2 data = (PageResult2) parameter;
                fragment.getHandler().post(new ScreenTask(fragment, requestId, data, refresh, 16));
                return unit;
            }
        }
    }
}
