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
 * Routes an async result to the profile screen by kind. Kinds 0 to 9 post a task to the activity's
 * handler instead of touching views directly; any other kind binds a post row.
 */
public final class ProfileCallback implements ResultCallback4 {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileCallback(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ProfileActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileResultTask(success, activity, message, 2));
                    return unit;
                }
            case 1:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileResultTask(success, activity, message, 1));
                    return unit;
                }
            case 2:
                {
                    ProfileResult result = (ProfileResult) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ActivityTask(activity, result, message, 6));
                    return unit;
                }
            case 3:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileResultTask(success, activity, message, 3));
                    return unit;
                }
            case 4:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    // The task code does not follow kind: 3 posts 3, 4 posts 5 and 5 posts 4.
                    activity.handler.post(new ProfileResultTask(success, activity, message, 5));
                    return unit;
                }
            case 5:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileResultTask(success, activity, message, 4));
                    return unit;
                }
            case 6:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileResultTask(success, activity, message, 6));
                    return unit;
                }
            case 7:
                {
                    ProfileUser user = (ProfileUser) obj;
                    String message = (String) obj2;
                    // The message argument is unused here; only the user reaches the task.
                    activity.handler.post(new ActivityUpdateTask(activity, user, 29));
                    return unit;
                }
            case 8:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileResultTask(activity, success, message));
                    return unit;
                }
            case 9:
                {
                    String message = (String) obj2;
                    activity.handler.post(new ProfileMessageTask(activity, message, 0));
                    return unit;
                }
            default:
                {
                    PostViewHolder holder = (PostViewHolder) obj;
                    Post post = (Post) obj2;
                    PostAdapter adapter = activity.adapter;
                    ConnectivityManager manager = null;
                    // Throws if the adapter was never assigned; the throw null after it is never
                    // reached.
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
                    // Hidden ids are stored as strings, so the int id goes through String.valueOf.
                    // A null set reads as empty.
                    Set<String> stringSet = sharedPreferences.getStringSet("hidden_post_ids", emptySet);
                    if ((stringSet != null ? stringSet : emptySet).contains(String.valueOf(postId))) {
                        // Hidden posts get neither a long-click action nor comments
                        holder.itemView.setOnLongClickListener(null);
                        ViewCompat.replaceAccessibilityAction(holder.itemView,
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, null, null);
                        holder.itemView.setLongClickable(false);
                        layout.removeAllViews();
                        layout.setVisibility(8);
                    } else {
                        if (adapter.markedPostIds.contains(postId)) {
                            holder.headerText.setText(context.getString(2131960968, post.displayName));
                        }
                        Viewer viewer = adapter.viewer;
                        // Touch and accessibility long-click are set or cleared together, so both
                        // paths offer the same action.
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
                        // Page posts with a positive page id get no profile click listeners.
                        if (!Intrinsics.areEqual(post.authorType, "page") || post.pageId <= 0) {
                            PostClickHandler profileClick = new PostClickHandler(adapter, post, 0);
                            holder.avatarView.setOnClickListener(new ClickListener(profileClick, 0));
                            holder.nameView.setOnClickListener(new ClickListener(profileClick, 1));
                            holder.subtitleView.setOnClickListener(new ClickListener(profileClick, 2));
                        }
                        PostClickHandler commentClick = new PostClickHandler(adapter, post, 1);
                        HashSet loadingIds = adapter.loadingIds;
                        // Cleared and hidden on every bind, so a recycled holder never shows
                        // another post's comments.
                        layout.removeAllViews();
                        layout.setVisibility(8);
                        if (post.commentsCount > 0) {
                            List list = (List) adapter.commentCache.get(postId);
                            if (list != null) {
                                adapter.bindComments(layout, post, list, commentClick);
                            } else if (!adapter.loadedIds.contains(postId) && !loadingIds.contains(postId)) {
                                ApiClient client = (ApiClient) adapter.client.getValue();
                                if (client != null) {
                                    // Only load comments over a validated internet connection
                                    try {
                                        Object systemService = context.getSystemService("connectivity");
                                        if (systemService instanceof ConnectivityManager) {
                                            manager = (ConnectivityManager) systemService;
                                        }
                                        // With no ConnectivityManager, or if the check throws,
                                        // loading goes ahead anyway.
                                        if (manager != null) {
                                            Network activeNetwork = manager.getActiveNetwork();
                                            // Each early return skips loadingIds, so a later bind
                                            // tries again.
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
                                    // Marked as loading before the 220 ms delay, so binds within
                                    // that window don't start a second request.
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
