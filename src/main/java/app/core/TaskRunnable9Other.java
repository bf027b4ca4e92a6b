/*
 * Two handlers that apply background load results to screens. runKind2 merges a loaded page of
 * comments into PostDetailActivity's comment list, but only while the activity is alive and the
 * merger that produced the page is still the one the activity holds. runKind6 applies a loaded
 * ProfileBundle to ProfileActivity: it copies profile, posts, pins and friendship sets into the
 * activity and its adapters, refreshes both adapters, may start the profile music preview,
 * requests the user's status and posts a follow-up runnable. When there is no bundle, runKind6
 * chooses between a restriction warning, a full error state and a retry snackbar, based on the
 * error text.
 */
package app.core;

import ft.ShowRouteMessage;
import app.ui.FriendItem;
import app.ui.MenuAnchor;
import app.ui.RegisterRunnable;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SendMoneyActivity;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.SpontanActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.TaskRunnable;
import ft.LocationRunnable;

/**
 * Cases 2 and 6 of TaskRunnable9.run(), moved out unchanged (the runnable's first, second and
 * third passed in): written for other versions of the comment list and the profile screen.
 * Case 2 needs LambdaComparator and a PageMerger.merge that returns an ArrayList; case 6 needs
 * PostComparator, AppSnackbar, CallbackBridge, a two-argument StatusCallback,
 * Analytics.connectionType and ProfileBundle/ProfileHeaderAdapter/FriendsApi/UserProfile fields
 * (pinnedPosts, maxPinned, friends, photos, relationships, music, friendIds, pendingIds,
 * blockedIds, currentUserId, hasPendingLoad, id) that exist nowhere. Nothing creates those kinds.
 * Left out of the build.
 */
final class TaskRunnable9Other {
    private TaskRunnable9Other() {
    }

    /**
     * first is the merger that ran the load, second the activity, third the result, which may be
     * null when the load failed.
     */
    static void runKind2(Object first, Object second, Object third) {
                    PageMerger pageMerger = (PageMerger) first;
                    PostDetailActivity activity = (PostDetailActivity) second;
                    CommentResult commentResult = (CommentResult) third;
                    int defaultCode = PostDetailActivity.DEFAULT_CODE;
                    // The flag is cleared before any check, so it is reset even when the result is
                    // then dropped.
                    pageMerger.refreshing = false;
                    boolean finishing = activity.isFinishing();
                    ArrayList comments = activity.comments;
                    // The identity check drops pages from a merger the activity no longer holds,
                    // so a stale load cannot overwrite the list.
                    if (!finishing && !activity.isDestroyed() && commentResult != null && pageMerger == activity.pageMerger) {
                        // Keep only the comments that already have a server id
                        ArrayList kept = new ArrayList<>();
                        int size = comments.size();
                        int index = 0;
                        // Keeps only entries whose id is positive; for ids 5, 0, -1 and 8, kept
                        // holds 5 and 8.
                        while (index < size) {
                            Object item = comments.get(index);
                            index++;
                            if (((Comment) item).id > 0) {
                                kept.add(item);
                            }
                        }
                        // The merge gets the kept comments, the newly loaded ones and the hasMore
                        // flag from the result.
                        ArrayList merged = pageMerger.merge(kept, commentResult.comments, commentResult.hasMore);
                        // An empty merge leaves the current list and adapter untouched.
                        if (!merged.isEmpty()) {
                            comments.clear();
                            // The list is cleared and refilled in place with the display list
                            // built from merged followed by kept and sorted with
                            // LambdaComparator(6), so any holder of this same ArrayList sees the
                            // new contents.
                            comments.addAll(activity.buildDisplayList(CollectionUtils.sortedWith(CollectionUtils.plus(merged, kept), new LambdaComparator(6))));
                            RecyclerView recyclerView = activity.recycler;
                            if (recyclerView != null) {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                if (adapter != null) {
                                    // A full data-set refresh is used because the list was
                                    // replaced as a whole.
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Reports the unset recycler; if this call returns, the throw null
                                // below raises a NullPointerException.
                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                throw null;
                            }
                        }
                    }
                    return;
    }

    /**
     * first is the activity, second the loaded bundle, null when the load failed, and third the
     * error text, which may be null.
     */
    static void runKind6(Object first, Object second, Object third) {
                    ProfileActivity activity = (ProfileActivity) first;
                    ProfileBundle profileBundle = (ProfileBundle) second;
                    String errorText = (String) third;
                    int defaultCode = ProfileActivity.DEFAULT_CODE;
                    // A finishing or destroyed activity gets no updates at all.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // The skeleton is hidden and, further down, the refresh spinner stopped before
                    // the branch, so both outcomes end the loading look.
                    activity.showSkeleton(false);
                    SwipeRefreshLayout swipe = activity.swipe;
                    // swipe must be set for either branch; when it is unset the method ends at the
                    // final else without touching anything else.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                        if (profileBundle != null) {
                            activity.hideOverlay();
                            // Stores the new profile on the activity and copies its hasPendingLoad
                            // flag in the same step.
                            activity.hasPendingLoad = (activity.profile = profileBundle.profile).hasPendingLoad;
                            List pinnedAll = profileBundle.pinnedPosts;
                            // A new list is built from the bundle's pins, so the activity's list
                            // and the bundle's are separate objects.
                            activity.pinnedItems = new ArrayList<>(pinnedAll);
                            activity.maxPinned = profileBundle.maxPinned;
                            PostComparator selector = new PostComparator(15, activity);
                            // Posts are ordered with PostComparator(16) wrapped around
                            // PostComparator(15) bound to the activity, and the result replaces
                            // feedItems in place rather than by reassignment.
                            List sortedPosts = CollectionUtils.sortedWith(profileBundle.posts, new PostComparator(16, selector));
                            activity.feedItems.clear();
                            activity.feedItems.addAll(sortedPosts);
                            FriendsApi friendsApi = activity.client;
                            if (friendsApi != null) {
                                // The client's current user id is recorded as cachedId, and
                                // needsRefresh is cleared because fresh data has just arrived.
                                activity.cachedId = friendsApi.currentUserId;
                                activity.needsRefresh = false;
                                ProfileHeaderAdapter adapter = activity.adapter;
                                if (adapter != null) {
                                    // The header adapter takes profile, friends and photos from
                                    // the bundle; each later step checks the adapter and client
                                    // again and reports whichever one is unset.
                                    adapter.profile = profileBundle.profile;
                                    adapter.friends = profileBundle.friends;
                                    if (adapter != null) {
                                        adapter.photos = profileBundle.photos;
                                        if (adapter != null) {
                                            // The adapter is given the activity's copied pin list,
                                            // not the bundle's.
                                            adapter.pinnedPosts = activity.pinnedItems;
                                            ProfileHeaderAdapter adapter2 = activity.adapter;
                                            if (adapter2 != null) {
                                                adapter2.relationships = profileBundle.relationships;
                                                if (adapter2 != null) {
                                                    FriendsApi friendsApi2 = activity.client;
                                                    if (friendsApi2 != null) {
                                                        // The friend, pending and blocked id sets are taken
                                                        // from the client, not from the bundle.
                                                        adapter2.friendIds = friendsApi2.friendIds;
                                                        ProfileHeaderAdapter adapter3 = activity.adapter;
                                                        if (adapter3 != null) {
                                                            FriendsApi friendsApi3 = activity.client;
                                                            if (friendsApi3 != null) {
                                                                adapter3.pendingIds = friendsApi3.pendingIds;
                                                                ProfileHeaderAdapter adapter4 = activity.adapter;
                                                                if (adapter4 != null) {
                                                                    FriendsApi friendsApi4 = activity.client;
                                                                    if (friendsApi4 != null) {
                                                                        adapter4.blockedIds = friendsApi4.blockedIds;
                                                                        ProfileHeaderAdapter adapter5 = activity.adapter;
                                                                        if (adapter5 != null) {
                                                                            // removePending is called with null once the adapter
                                                                            // is filled.
                                                                            adapter5.removePending(null);
                                                                            // Records the current SequencedCache.sequence value
                                                                            // as the activity's lastTick.
                                                                            activity.lastTick = SequencedCache.sequence.get();
                                                                            RecyclerView.Adapter adapter6 = activity.postAdapter;
                                                                            if (adapter6 != null) {
                                                                                // The post adapter is refreshed first and the header
                                                                                // adapter after it, once its empty flag is set.
                                                                                adapter6.notifyDataSetChanged();
                                                                                ProfileHeaderAdapter adapter7 = activity.adapter;
                                                                                if (adapter7 != null) {
                                                                                    // The empty state shows only when a profile is set
                                                                                    // and the adapter has no items; with no profile it
                                                                                    // stays off.
                                                                                    adapter7.showEmptyState = adapter7.profile != null && adapter7.items.isEmpty();
                                                                                    adapter7.notifyDataSetChanged();
                                                                                    TextView textView = activity.toolbarName;
                                                                                    if (textView != null) {
                                                                                        textView.setText(profileBundle.profile.displayName);
                                                                                        activity.profileMusic = profileBundle.music;
                                                                                        // The bundle's music is stored first, because
                                                                                        // bindNowPlaying and the autoplay check below both
                                                                                        // read profileMusic.
                                                                                        activity.bindNowPlaying();
                                                                                        // hasAutoPlayed is set before music and preference
                                                                                        // are checked, so the check runs at most once per
                                                                                        // activity instance even when nothing plays; it also
                                                                                        // waits until the lifecycle is at least RESUMED.
                                                                                        if (!activity.hasAutoPlayed && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                                                                            activity.hasAutoPlayed = true;
                                                                                            // The preference defaults to true, so autoplay is on
                                                                                            // until the user turns it off; mode 0 is
                                                                                            // Context.MODE_PRIVATE.
                                                                                            if (activity.profileMusic != null && activity.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).getBoolean("profile_theme_autoplay", true)) {
                                                                                                int connection = Analytics.connectionType(activity).ordinal();
                                                                                                // The preview starts only when the connection type
                                                                                                // ordinal is 0 or 1; any other type skips it.
                                                                                                if (connection == 0 || connection == 1) {
                                                                                                    activity.startPreview();
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        // A user id of zero or below sends the status
                                                                                        // request without a user_id parameter.
                                                                                        int userId = profileBundle.profile.id;
                                                                                        SessionStore sessionStore = activity.session;
                                                                                        if (sessionStore != null) {
                                                                                            String token = sessionStore.getAuthToken();
                                                                                            // Without a token no status request is made, but the
                                                                                            // posted runnable below still runs.
                                                                                            if (token != null) {
                                                                                                StatusApi statusApi = new StatusApi(token);
                                                                                                StatusCallback statusCallback = new StatusCallback(activity, 7);
                                                                                                // The token is sent in the Authorization header with
                                                                                                // the Bearer prefix.
                                                                                                Request request = RequestUtils.authorized("Bearer ", token, RequestFactory.forUrl(userId <= 0 ? "https://social.example/ajax/api_user_status.php?action=get" : "https://social.example/ajax/api_user_status.php?action=get&user_id=" + userId), "Authorization");
                                                                                                ((OkHttpClient) statusApi.client.getValue()).newCall(request).enqueue(new CallbackBridge(statusCallback, statusApi, 14));
                                                                                            }
                                                                                            View view = activity.recycler;
                                                                                            if (view != null) {
                                                                                                // View.post queues ShowRouteMessage on the
                                                                                                // recycler's message queue, so it runs after the
                                                                                                // current pass instead of inside it.
                                                                                                view.post(new ShowRouteMessage(activity, profileBundle, 3));
                                                                                                return;
                                                                                            } else {
                                                                                                // Same reporting as elsewhere: an unset field is
                                                                                                // named, and throw null ends the method if the call
                                                                                                // returns.
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                                                                                throw null;
                                                                                            }
                                                                                        } else {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("session");
                                                                                            throw null;
                                                                                        }
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("toolbarName");
                                                                                        throw null;
                                                                                    }
                                                                                } else {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("postAdapter");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("client");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("client");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                        } else if (errorText == null || (!StringUtils.contains(errorText, "Schutz Minder", false) && !StringUtils.contains(errorText, "Minderj", false))) {
                            try {
                                // Without any profile a full error state is shown; with an earlier
                                // profile the old content stays and a retry snackbar appears.
                                if (activity.profile == null) {
                                    activity.showErrorState();
                                } else {
                                    SwipeRefreshLayout refresh = activity.swipe;
                                    if (refresh != null) {
                                        AppSnackbar snackbar = AppSnackbar.make(refresh, 0, activity.getString(R.string.error_profile_network));
                                        // The retry action runs ProfileMenuClickListener(activity,
                                        // 2).
                                        snackbar.setAction(activity.getString(R.string.act_retry), new ProfileMenuClickListener(activity, 2));
                                        snackbar.show();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                                        throw null;
                                    }
                                }
                            } catch (Throwable th) {
                                // Any throwable while showing the error state or snackbar,
                                // including an unset swipe, falls back to a plain error banner.
                                String loadFailed = activity.getString(R.string.error_profile_load_failed);
                                MessageBanner.showError(activity, loadFailed);
                            }
                        } else {
                            // Text with either marker shows a warning banner, and
                            // ProfileRunnable(activity, 2) runs 2200 ms later on uiHandler.
                            String restricted = activity.getString(R.string.error_wall_restricted);
                            MessageBanner.showWithDefaults(activity, restricted, NoticeType.WARN, 0L, 8);
                            activity.uiHandler.postDelayed(new ProfileRunnable(activity, 2), 2200L);
                        }
                    } else {
                        // Reached only when swipe was unset at the start, so neither the success
                        // nor the error branch ran.
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    return;
    }
}
