/*
 * Binds data to profile views, chosen by kind. Kinds 2 and 7 cast their arguments and post a task
 * built from them to the activity's handler, then return at once. Every other kind binds one post
 * to its holder: a post hidden in the user's preferences is cleared down; otherwise the header,
 * long-click, profile clicks and comments are set up. Comments come from the adapter's cache or
 * from a delayed load, tracked through the adapter's loadedIds and loadingIds. Every path that
 * returns gives UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.ProfileActivity;

/**
 * Cases 2, 7 and the default branch of ProfileCallback.invoke(), moved out unchanged (the
 * callback's kind, activity and arguments passed in): written for another version of
 * ProfileActivity (ProfileResult, ProfileUser, PostAdapter, Viewer, PostClickHandler,
 * CommentLoadTask and the post holder's views exist nowhere); nothing creates those kinds. Left out
 * of the build.
 */
final class ProfileCallbackOther {
    private ProfileCallbackOther() {
    }

    /**
     * The types of obj and obj2 depend on kind, so an argument of the wrong type throws
     * ClassCastException at its cast.
     */
    static Object invoke(int kind, ProfileActivity activity, Object obj, Object obj2) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (kind) {
            case 2:
                {
                    ProfileResult result = (ProfileResult) obj;
                    String message = (String) obj2;
                    // The task runs later on the handler's thread, and this method does not wait
                    // for it.
                    activity.handler.post(new ActivityTask(activity, result, message, 6));
                    return unit;
                }
            case 7:
                {
                    ProfileUser user = (ProfileUser) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ActivityUpdateTask(activity, user, 29));
                    return unit;
                }
            default:
                {
                    PostViewHolder holder = (PostViewHolder) obj;
                    Post post = (Post) obj2;
                    PostAdapter adapter = activity.adapter;
                    ConnectivityManager manager = null;
                    // A missing adapter throws here, before any view of the holder is changed.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    LinearLayout layout = holder.commentsLayout;
                    Context context = adapter.context;
                    int postId = post.id;
                    SharedPreferences sharedPreferences = context.getApplicationContext()
                            .getSharedPreferences("friendstime_user_prefs", 0);
                    Set emptySet = EmptyCollections.EMPTY_SET;
                    // Ids are stored as strings, so post 42 is hidden when the set holds "42". A
                    // null set counts as empty.
                    Set<String> stringSet = sharedPreferences.getStringSet("hidden_post_ids", emptySet);
                    if ((stringSet != null ? stringSet : emptySet).contains(String.valueOf(postId))) {
                        // Hidden posts get neither a long-click action nor comments
                        holder.itemView.setOnLongClickListener(null);
                        // Long-click is cleared in three places (listener, accessibility action
                        // and the long-clickable flag) so that none of them keeps a setting from
                        // an earlier bind of this holder.
                        ViewCompat.replaceAccessibilityAction(holder.itemView,
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, null, null);
                        holder.itemView.setLongClickable(false);
                        layout.removeAllViews();
                        layout.setVisibility(8);
                    } else {
                        if (adapter.markedPostIds.contains(postId)) {
                            // Only marked posts get this header, with the post's display name put
                            // into the string. Other posts keep whatever header text the holder
                            // already has.
                            holder.headerText.setText(context.getString(2131960968, post.displayName));
                        }
                        Viewer viewer = adapter.viewer;
                        // Long-press needs all three: a viewer, the viewer's long-press switch,
                        // and the post's own permission. Failing any one of them clears it as in
                        // the hidden case.
                        if (viewer != null && viewer.longPressEnabled && post.longPressAllowed) {
                            ViewCompat.replaceAccessibilityAction(holder.itemView,
                                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                                    context.getString(2131952980), new AccessibilityCommand(10));
                            holder.itemView.setOnLongClickListener(new LongClickListener(adapter, post, 23));
                        } else {
                            holder.itemView.setOnLongClickListener(null);
                            ViewCompat.replaceAccessibilityAction(holder.itemView,
                                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, null, null);
                            holder.itemView.setLongClickable(false);
                        }
                        // Only page posts with a positive pageId skip these listeners. A "page"
                        // post with pageId 0 still gets them. The avatar, name and subtitle share
                        // one handler and are told apart by the index 0, 1 or 2.
                        if (!Intrinsics.areEqual(post.authorType, "page") || post.pageId <= 0) {
                            PostClickHandler profileClick = new PostClickHandler(adapter, post, 0);
                            holder.avatarView.setOnClickListener(new ClickListener(profileClick, 0));
                            holder.nameView.setOnClickListener(new ClickListener(profileClick, 1));
                            holder.subtitleView.setOnClickListener(new ClickListener(profileClick, 2));
                        }
                        PostClickHandler commentClick = new PostClickHandler(adapter, post, 1);
                        HashSet loadingIds = adapter.loadingIds;
                        // The comment area is emptied and hidden first. A post whose comments are
                        // still loading, already loaded but not cached, or zero therefore shows
                        // none.
                        layout.removeAllViews();
                        layout.setVisibility(8);
                        if (post.commentsCount > 0) {
                            List list = (List) adapter.commentCache.get(postId);
                            if (list != null) {
                                adapter.bindComments(layout, post, list, commentClick);
                            } else if (!adapter.loadedIds.contains(postId) && !loadingIds.contains(postId)) {
                                ApiClient client = (ApiClient) adapter.client.getValue();
                                // Without a client the post is not marked as loading, so a later
                                // bind can try again.
                                if (client != null) {
                                    // Only load comments over a validated internet connection
                                    try {
                                        Object systemService = context.getSystemService("connectivity");
                                        if (systemService instanceof ConnectivityManager) {
                                            manager = (ConnectivityManager) systemService;
                                        }
                                        // If no manager is found, or the lookup throws, the
                                        // network checks are skipped and the load goes ahead. The
                                        // early returns below leave loadingIds untouched, so a
                                        // later bind retries.
                                        if (manager != null) {
                                            Network activeNetwork = manager.getActiveNetwork();
                                            if (activeNetwork == null) {
                                                return unit;
                                            }
                                            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
                                            if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
                                                return unit;
                                            }
                                            if (!networkCapabilities.hasCapability(16)) {
                                                return unit;
                                            }
                                        }
                                    } catch (Throwable ignored) {}
                                    int id = post.id;
                                    // The id is marked before the delayed task is posted, so binds
                                    // within the 220 ms delay already take the branch that skips
                                    // loading.
                                    loadingIds.add(id);
                                    layout.postDelayed(new CommentLoadTask(adapter, holder, id, client, layout, post, commentClick), 220L);
                                }
                            }
                        }
                    }
                    return unit;
                }
        }
    }
}
