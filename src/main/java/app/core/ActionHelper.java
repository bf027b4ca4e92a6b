/*
 * Builds share and navigation URLs for posts, shows the share dialog, and filters or loads the
 * friend list for a picker screen. sharePost picks a URL through postUrl or postViewUrl, builds a
 * short text with shareText, and passes a LinkTarget to showShareDialog. If the dialog cannot be
 * built, showShareDialog falls back to sendShareIntent. loadFriendList shows the loading state and
 * enqueues the friend request, and applySearchFilter rebuilds the visible list from the full list
 * and the current query. runOnce guards dialog actions with a Flag they share.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;
import kotlin.jvm.internal.Intrinsics;

public abstract class ActionHelper {
    /**
     * Bound to the main looper, so any Runnable posted here runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns a web URL only for "group_post" and "page_post"; any other postType gives null,
     * which sharePost treats as "use postViewUrl and keep the post". A page post prefers its
     * URL-encoded slug, then a positive pageId, then the pages index. A group post needs a
     * positive groupId, else it gets the groups index. Example: a group_post with groupId 7 and
     * postId 90 gives the group view URL built from 7, the "#post-" anchor and 90.
     */
    public static final String postUrl(Post post) {
        post.getClass();
        String str = post.pageSlug;
        String str2 = post.postType;
        if (!Intrinsics.areEqual(str2, "group_post")) {
            if (!Intrinsics.areEqual(str2, "page_post")) {
                return null;
            }
            // A whitespace-only slug counts as missing, so the code falls through to pageId.
            if (str != null && !StringsKt.isBlank(str)) {
                return CommonUtils.concatTwo("https://social.example/page.php?slug=", Uri.encode(str));
            }
            int i = post.pageId;
            if (i > 0) {
                return ViewUtils.appendInt(i, "https://social.example/page_view.php?id=");
            }
            return "https://social.example/pages.php";
        }
        int i2 = post.groupId;
        if (i2 <= 0) {
            return "https://social.example/groups.php";
        }
        return CommonUtils.concatIntsAndStrings(i2, post.postId, "https://social.example/group_view.php?id=", "#post-");
    }

    /**
     * arrayList is the full source list and is only read. arrayList2 is the list the adapter
     * shows, and it is cleared and refilled on every call. Items with id <= 0 or id equal to i are
     * dropped even when the query is empty.
     */
    public static final void applySearchFilter(FtuiSearchField ftuiSearchField, ArrayList arrayList, ArrayList arrayList2, FriendsListAdapter userListAdapter, FtuiStateHost ftuiStateHost, Activity activity, int i) {
        ArrayList arrayList3 = arrayList;
        // The query is trimmed and lowercased with Locale.ROOT, and lowerContains gets the same
        // locale, so matching does not depend on the device language.
        String query = StringsKt.trim(ftuiSearchField.getQuery()).toString().toLowerCase(Locale.ROOT);
        ArrayList arrayList4 = new ArrayList();
        for (Object next : arrayList3) {
            int id = ((FriendItem) next).id;
            if (id > 0 && id != i) {
                arrayList4.add(next);
            }
        }
        arrayList2.clear();
        arrayList3 = arrayList4;
        if (query.length() != 0) {
            ArrayList arrayList5 = new ArrayList();
            for (Object obj : arrayList3) {
                FriendItem memberItem = (FriendItem) obj;
                // An item matches when either its name or its username contains the query.
                // Example: "an" matches the name "Anna" and the username "dan".
                if (ViewUtils.lowerContains(memberItem.name, query, Locale.ROOT, false) || ViewUtils.lowerContains(memberItem.username, query, Locale.ROOT, false)) {
                    arrayList5.add(obj);
                }
            }
            arrayList3 = arrayList5;
        }
        arrayList2.addAll(arrayList3);
        userListAdapter.notifyDataSetChanged();
        // An empty result picks one of two empty states: one when there is no query, so the
        // filtered list itself is empty, and another when a query matched nothing.
        if (!arrayList2.isEmpty()) {
            ftuiStateHost.showContent();
        } else if (query.length() == 0) {
            FtuiStateHost.showEmpty$default(ftuiStateHost, 2131231092, activity.getString(2131961618), null, null, null, 56);
        } else {
            FtuiStateHost.showEmpty$default(ftuiStateHost, 2131231127, activity.getString(2131961617), null, null, null, 56);
        }
    }

    /**
     * str is the auth token for the GET request. getClass throws on null before any request is
     * sent, but after the loading state is already shown. All the state needed to handle the reply
     * is bundled into PostListAction, which is handed to ApiResponseParser in mode 11.
     */
    public static final void loadFriendList(int i, Activity activity, FriendsListAdapter userListAdapter, BooleanHolder flag, String str, ArrayList arrayList, ArrayList arrayList2, FtuiSearchField ftuiSearchField, FtuiStateHost ftuiStateHost) {
        FtuiStateHost.showLoading$default(ftuiStateHost, 5, 2);
        str.getClass();
        PostListAction friendListCallback = new PostListAction(i, activity, userListAdapter, flag, str, arrayList, arrayList2, ftuiSearchField, ftuiStateHost);
        RequestUtils.enqueueRequest(RequestUtils.buildGetRequest("https://social.example/ajax/api_friends.php?action=list", str), new ApiResponseParser(11, friendListCallback));
    }

    public static final String postViewUrl(int i) {
        return ViewUtils.appendInt(i, "https://social.example/post_view.php?post_id=");
    }

    /**
     * Trims the body, turns newlines into spaces and keeps at most 120 characters. A blank result
     * gives just the link. Example: ("Ana", " Hi\nthere ", url) gives "Ana: Hi there", a newline,
     * then url.
     */
    public static String shareText(String str, String str2, String str3) {
        String strA0 = StringsKt.replace(StringsKt.trim(str2).toString(), '\n', ' ', false);
        String strQ0 = StringsKt.take(strA0, 120);
        if (StringUtils.isBlank(strQ0)) {
            return str3;
        }
        return str + ": " + strQ0 + "\n" + str3;
    }

    /**
     * Returns without showing anything if the activity is finishing or destroyed. z is true when
     * there is no usable auth token, and every action gated on !z is then left out. z2 is true
     * only for a post that AlertDialogHelper reports as a public user post.
     */
    public static final void showShareDialog(Activity activity, LinkTarget st) {
        activity.getClass();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String authToken = new SessionStore(activity).getAuthToken();
        boolean z = authToken == null || StringsKt.isBlank(authToken);
        Post post = st.post;
        boolean z2 = post != null && ft.AlertDialogHelper.isPublicUserPost(post);
        // One Flag is passed to every action of this dialog. With runOnce, whichever action sets
        // it first keeps the others from running.
        Flag flag = new Flag();
        try {
            TaggedHolder dialogBuilderQ = DialogFactory.create(activity, activity.getString(2131961643), activity.getString(2131961642), true);
            String string = activity.getString(2131961640);
            string.getClass();
            dialogBuilderQ.addTextRow(string);
            // Offered only for a post without a group or page URL, which is the only case where
            // sharePost puts the post into the LinkTarget.
            if (post != null && !z && postUrl(post) == null) {
                String string2 = activity.getString(2131961636);
                string2.getClass();
                TaggedHolder.addAction(dialogBuilderQ, 2131231297, string2, false, null, activity.getString(2131961637), new ActivityAction2(activity, post, flag, 0), 12);
            }
            // post is null when the target came from shareLink.
            if (post == null && !z) {
                String string3 = activity.getString(2131961634);
                string3.getClass();
                TaggedHolder.addAction(dialogBuilderQ, 2131231297, string3, false, null, activity.getString(2131961635), new DeferredAction8(activity, st, flag, 0), 12);
            }
            if (!z) {
                String string4 = activity.getString(2131961628);
                string4.getClass();
                TaggedHolder.addAction(dialogBuilderQ, 2131231292, string4, false, null, activity.getString(2131961629), new DeferredAction8(activity, st, flag, 1), 12);
            }
            if (z2 && !z) {
                String string5 = activity.getString(2131961638);
                string5.getClass();
                TaggedHolder.addAction(dialogBuilderQ, 2131231316, string5, false, null, activity.getString(2131961639), new ActivityAction2(activity, post, flag, 1), 12);
            }
            String string6 = activity.getString(2131961641);
            string6.getClass();
            dialogBuilderQ.addTextRow(string6);
            // Unlike the earlier rows, this action depends only on z2 and also appears when not
            // logged in.
            if (z2) {
                String string7 = activity.getString(2131959908);
                string7.getClass();
                TaggedHolder.addAction(dialogBuilderQ, 2131231316, string7, false, null, activity.getString(2131959909), new ActivityAction2(activity, post, flag, 2), 12);
            }
            String string8 = activity.getString(2131961630);
            string8.getClass();
            TaggedHolder.addAction(dialogBuilderQ, 2131231271, string8, false, null, activity.getString(2131961631), new DeferredAction8(activity, st, flag, 2), 12);
            String string9 = activity.getString(2131961632);
            string9.getClass();
            TaggedHolder.addAction(dialogBuilderQ, 2131231378, string9, false, null, activity.getString(2131961633), new DeferredAction8(activity, st, flag, 3), 12);
            dialogBuilderQ.showDialog();
        } catch (Throwable unused) {
            sendShareIntent(activity, st);
        }
    }

    /**
     * Sends ACTION_SEND as text/plain with the target's subject and text through a chooser. If
     * starting it throws, for example because no app can handle it, a message is shown instead.
     */
    public static void sendShareIntent(Activity activity, LinkTarget st) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", st.subject);
            intent.putExtra("android.intent.extra.TEXT", st.shareText);
            activity.startActivity(Intent.createChooser(intent, activity.getString(2131961604)));
        } catch (Throwable unused) {
            AppHelpers2.showMessage(activity, 2131961608, activity);
        }
    }

    /**
     * Example: with flag.value false, the first call sets it to true and runs the action; any
     * later call with the same Flag does nothing. Nothing here ever resets the flag.
     */
    public static final void runOnce(Flag flag, Action action) {
        if (flag.value) {
            return;
        }
        flag.value = true;
        action.invoke();
    }

    /**
     * Activity, URL and text must be non-null, and subject may be null. The null post hides the
     * dialog's post-only actions.
     */
    public static final void shareLink(Activity activity, String str, String str2, String str3) {
        activity.getClass();
        str.getClass();
        str3.getClass();
        showShareDialog(activity, new LinkTarget(str, str2, str3, null));
    }

    /**
     * Group and page posts are shared through shareLink without the post object. All other posts
     * use the post_id view URL and keep the post, so the dialog can offer post-specific actions.
     */
    public static final void sharePost(Activity activity, Post post) {
        post.getClass();
        String str = post.content;
        String str2 = post.displayName;
        String strPostUrl = postUrl(post);
        if (strPostUrl != null) {
            String string = activity.getString(2131961649);
            string.getClass();
            shareLink(activity, strPostUrl, string, shareText(str2, str, strPostUrl));
            return;
        }
        int i = post.postId;
        String strPostViewUrl = postViewUrl(i);
        showShareDialog(activity, new LinkTarget(strPostViewUrl, Objects.requireNonNull(activity.getString(2131961649)), shareText(str2, str, strPostViewUrl), post));
    }
}
