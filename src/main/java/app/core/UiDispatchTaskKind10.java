/*
 * Appends one page of notifications to a NotificationsFragment. The index is the page the request
 * was made for, the target is the fragment and the payload is the page's list. loadingMore is
 * cleared on every call. The page is applied only if the fragment is attached, its context exists,
 * the list is non-null and the index still equals nextPage. New items are deduplicated by id
 * against the loaded list and the hidden ids, appended, and then the unread count and list view
 * are refreshed.
 */
package app.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiStateHost;

import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import app.ui.ActivityHolder;
import ft.AlertDialogHelper;
import app.ui.Checks;
import app.ui.CollectionSizes;
import app.ui.DeferredTask;

/**
 * Case 10 of UiDispatchTask.run(), moved out unchanged (the task's fields passed in): written for another version of NotificationsFragment (its unreadCount exists nowhere; the
 * fragment's Kotlin applies its own pages);
 * nothing creates that kind. Left out of the build.
 */
final class UiDispatchTaskKind10 {
    private UiDispatchTaskKind10() {
    }

    /**
     * Throws ClassCastException unless the target is a NotificationsFragment and the payload is a
     * List of AppNotification, or null.
     */
    static void run(int index, Object target, Object payload) {
        do {
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                List incoming2 = (List) payload;
                int requestEpoch = index;
                // Cleared before any check, so even a stale or failed response lets the next page
                // load start.
                notificationsFragment.loadingMore = false;
                ArrayList next = notificationsFragment.notifications;
                // A response for a page other than nextPage is dropped as stale, and so is a null
                // list, which stands for a failed load.
                if (notificationsFragment.isAdded() && notificationsFragment.getContext() != null && incoming2 != null && requestEpoch == notificationsFragment.nextPage) {
                    // A page shorter than pageSize marks the end, even if all its items turn out
                    // to be duplicates. For example, with pageSize 20, a page of 12 sets
                    // endReached.
                    if (incoming2.size() < notificationsFragment.pageSize) {
                        notificationsFragment.endReached = true;
                    }
                    // The ids of the loaded items go into a hash set, so each incoming item costs
                    // one lookup instead of a scan of the list.
                    ArrayList ids = new ArrayList(CollectionSizes.sizeOrDefault(next, 10));
                    for (Object item : next) {
                        ids.add(Integer.valueOf(((AppNotification) item).id));
                    }
                    HashSet existingIds = CollectionUtils.toHashSet(ids);
                    ArrayList toAppend = new ArrayList();
                    for (Object element3 : incoming2) {
                        AppNotification notification = (AppNotification) element3;
                        // An item is skipped if its id is already loaded or hidden. Duplicates
                        // inside the incoming page itself are not removed here. For example, 12
                        // incoming items with 3 already loaded and 1 hidden append 8.
                        if (!existingIds.contains(notification.id) && !notificationsFragment.hiddenIds.contains(notification.id)) {
                            toAppend.add(element3);
                        }
                    }
                    // With nothing new to append, neither the unread count nor the list view
                    // changes.
                    if (!toAppend.isEmpty()) {
                        next.addAll(toAppend);
                        // Unread items are recounted over the whole list, not just the new page,
                        // so the result stays right even if earlier items changed their read
                        // state.
                        int unread = 0;
                        if (!next.isEmpty()) {
                            for (Object next2 : next) {
                                if (!((AppNotification) next2).isRead && ++unread < 0) {
                                    CollectionErrors.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        // The adapter is refreshed only after the count is set, so the view sees
                        // the new total.
                        notificationsFragment.unreadCount = unread;
                        notificationsFragment.refreshList();
                    }
                }
                break;
        } while (false);
    }
}
