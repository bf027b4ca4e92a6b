/*
 * Runs one of several actions on a feed post, chosen by the action code given at construction.
 * invoke() switches on that code and always returns UnitValue.INSTANCE. Each branch reads the
 * adapter's context, session and callbacks together with the PostItem's fields. A branch then
 * copies a link to the clipboard, opens reading mode or the composer, builds a visibility or
 * report dialog, opens a payment link or page, or opens the post's link externally. Codes 0 to 6
 * have their own branches, and every other value falls through to the default link-opening branch.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.PageDetailActivity;

import okhttp3.Request;

public final class ActionRunnable3 implements Action {
    /**
     * Action code: 0 copies the ad link, 1 opens reading mode, 2 edits, 3 shows the visibility
     * dialog, 4 shows the report dialog, 5 copies the post link, 6 opens the payment link or page,
     * and any other value opens the post's link.
     */
    public final int action;
    public final PostItem post;
    public final FeedAdapter actionContext;

    /**
     * Both constructors set the same three fields; only the parameter order differs.
     */
    public ActionRunnable3(PostItem postItem, FeedAdapter feedAdapter, int i) {
        this.action = i;
        this.post = postItem;
        this.actionContext = feedAdapter;
    }

    @Override
    public final Object invoke() {
        String postUrl;
        switch (this.action) {
            case 0:
                FeedAdapter actionContext = this.actionContext;
                Context adContext = actionContext.context;
                Object clipboardService = adContext.getSystemService("clipboard");
                // The service is cast only if it is a ClipboardManager. When it is not, nothing is
                // copied, but the success banner below is still shown.
                ClipboardManager clipboard = clipboardService instanceof ClipboardManager ? (ClipboardManager) clipboardService : null;
                PostItem adPost = this.post;
                String adLink = adPost.adTargetUrl;
                // Falls back from the ad target URL to the post URL and then to an empty string,
                // so the clip text is never null.
                if (adLink == null && (adLink = adPost.postUrl) == null) {
                    adLink = "";
                }
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("ad-link", adLink));
                }
                String s = adContext.getString(2131956130);
                MessageBanner.showSuccess(adContext, s);
                return UnitValue.INSTANCE;
            case 1:
                Context context = this.actionContext.context;
                PostItem postItem = this.post;
                // The reading-mode key is built by TextJoin.concat from the post id and type, with
                // ":" as the third argument. It is passed next to the author name, relative time
                // and text.
                AppHelpers4.startReadingMode(context, TextJoin.concat(postItem.postId, postItem.postType, ":"),
                        postItem.displayName, postItem.timeAgo, postItem.content);
                return UnitValue.INSTANCE;
            case 2:
                FeedAdapter feedAdapter = this.actionContext;
                Context context2 = feedAdapter.context;
                Intent intent = new Intent(context2, ComposerActivity.class);
                PostItem postItem2 = this.post;
                intent.putExtra("edit_post_id", postItem2.postId);
                intent.putExtra("existing_content", postItem2.content);
                // When the adapter has an onPostSelected callback, that callback receives the
                // prepared intent instead of the context starting it, so the callback's owner
                // decides how the composer is launched.
                ResultCallback2 g = feedAdapter.onPostSelected;
                if (g != null) {
                    g.invoke(intent);
                } else {
                    context2.startActivity(intent);
                }
                return UnitValue.INSTANCE;
            case 3:
                FeedAdapter actionContext2 = this.actionContext;
                Context context3 = actionContext2.context;
                String token = actionContext2.session.getToken();
                // Without a session token the dialog is not shown at all.
                if (token == null) {
                    return UnitValue.INSTANCE;
                }
                PostItem postItem3 = this.post;
                Activity visibilityActivity = context3 instanceof Activity ? (Activity) context3 : null;
                // onVisibility receives the visibility string of whichever option is tapped. It is
                // created before the Activity check, so a finishing Activity simply drops it
                // unused.
                MultiLambda onVisibility = new MultiLambda(postItem3, token, actionContext2, 26);
                // A dialog needs a live Activity; a non-Activity context or a finishing Activity
                // ends the action silently.
                if (visibilityActivity == null || visibilityActivity.isFinishing()) {
                    return UnitValue.INSTANCE;
                }
                try {
                    int color = ContextCompat.getColor(visibilityActivity, 2131099694);
                    TaggedHolder dialog = DialogFactory.createDialog(visibilityActivity, context3.getString(2131956210), context3.getString(2131956209), true);
                    String publicLabel = context3.getString(2131956206);
                    // Each of the four options below is coloured, and gets the shared "current"
                    // subtitle, only when its value matches the post's privacy; the others get
                    // their own description. For example, privacy "friends" colours only the
                    // second option, while an unknown or null privacy colours none.
                    String visibility = postItem3.privacy;
                    // Die aktuell gewählte Sichtbarkeit wird farbig markiert
                    TaggedHolder.addOption(dialog, 2131231331, publicLabel, false,
                            "public".equals(visibility) ? Integer.valueOf(color) : null,
                            "public".equals(visibility) ? context3.getString(2131956201) : context3.getString(2131956207),
                            (Action) () -> onVisibility.invoke("public"), 4);
                    String friendsLabel = context3.getString(2131956202);
                    TaggedHolder.addOption(dialog, 2131231370, friendsLabel, false,
                            "friends".equals(visibility) ? Integer.valueOf(color) : null,
                            "friends".equals(visibility) ? context3.getString(2131956201) : context3.getString(2131956203),
                            (Action) () -> onVisibility.invoke("friends"), 4);
                    String closeFriendsLabel = context3.getString(2131956199);
                    TaggedHolder.addOption(dialog, 2131231295, closeFriendsLabel, false,
                            "close_friends".equals(visibility) ? Integer.valueOf(color) : null,
                            "close_friends".equals(visibility) ? context3.getString(2131956201) : context3.getString(2131956200),
                            (Action) () -> onVisibility.invoke("close_friends"), 4);
                    String privateLabel = context3.getString(2131956204);
                    TaggedHolder.addOption(dialog, 2131231348, privateLabel, false,
                            "private".equals(visibility) ? Integer.valueOf(color) : null,
                            "private".equals(visibility) ? context3.getString(2131956201) : context3.getString(2131956205),
                            (Action) () -> onVisibility.invoke("private"), 4);
                    dialog.showDialog();
                } catch (Throwable e) {
                    ViewUtils.showErrorMessage(context3, 2131956211, context3);
                }
                return UnitValue.INSTANCE;
            case 4:
                FeedAdapter actionContext3 = this.actionContext;
                Context context4 = actionContext3.context;
                String token2 = actionContext3.session.getToken();
                if (token2 == null) {
                    return UnitValue.INSTANCE;
                }
                ReportClient tb = new ReportClient(token2);
                // strArr holds the displayed labels and strArr2 the codes sent for them, paired by
                // position. Reordering or adding an entry in one array needs the same change in
                // the other and in the loop bound of 12.
                String[] strArr = {context4.getString(2131956171), context4.getString(2131956162), context4.getString(2131956163), context4.getString(2131956172), context4.getString(2131956168), context4.getString(2131956167), context4.getString(2131956166), context4.getString(2131956161), context4.getString(2131956165), context4.getString(2131956170), context4.getString(2131956164), context4.getString(2131956169)};
                String[] strArr2 = {"spam", "harassment", "hate_speech", "violence", "nudity", "misinformation", "inappropriate", "copyright", "impersonation", "self_harm", "illegal", "other"};
                Activity reportActivity = context4 instanceof Activity ? (Activity) context4 : null;
                if (reportActivity == null || reportActivity.isFinishing()) {
                    return UnitValue.INSTANCE;
                }
                PostItem postItem4 = this.post;
                // nb holds the adapter, the post and the report client; each option passes it the
                // code array and its own index.
                KeyCallback nb = new KeyCallback(actionContext3, postItem4, tb, 27);
                try {
                    TaggedHolder tf = DialogFactory.createDialog(reportActivity, context4.getString(2131956178), context4.getString(2131956177), true);
                    // i always equals i2 inside the loop; it is the index handed to UiActionTask
                    // to pick the code.
                    int i = 0;
                    for (int i2 = 0; i2 < 12; i2++) {
                        String s2 = strArr[i2];
                        int i3 = i + 1;
                        // Drops everything up to the first space and trims the rest; with no
                        // space, substringAfter returns the whole label. For example, "X Spam"
                        // becomes "Spam", while "Other " trims to an empty string, so the blank
                        // check keeps the original label.
                        String textNormalizer = StringsKt.trim(StringsKt.substringAfter(s2, ' ', s2)).toString();
                        if (!StringUtils.isBlank(textNormalizer)) {
                            s2 = textNormalizer;
                        }
                        TaggedHolder.addOption(tf, 2131231332, s2, true, null, null, new UiActionTask(nb, strArr2, i, s2, 27), 24);
                        i = i3;
                    }
                    tf.showDialog();
                } catch (Throwable e) {
                    ViewUtils.showErrorMessage(context4, 2131956181, context4);
                }
                return UnitValue.INSTANCE;
            case 5:
                Context context5 = this.actionContext.context;
                Object clipboardService2 = context5.getSystemService("clipboard");
                ClipboardManager clipboard2 = clipboardService2 instanceof ClipboardManager ? (ClipboardManager) clipboardService2 : null;
                PostItem linkPost = this.post;
                // ActionHelper.postUrl is tried first; only when it gives null is a link built
                // from the post id and a fixed base.
                String postUrl2 = ActionHelper.postUrl(linkPost);
                if (postUrl2 == null) {
                    postUrl2 = ViewUtils.buildPostUrl(linkPost.postId, "https://social.example/post_view.php?post_id=");
                }
                if (clipboard2 != null) {
                    clipboard2.setPrimaryClip(ClipData.newPlainText("post-link", postUrl2));
                }
                String s3 = context5.getString(2131956130);
                MessageBanner.showSuccess(context5, s3);
                return UnitValue.INSTANCE;
            case 6:
                Context context6 = this.actionContext.context;
                String str = this.post.productPaymentLink;
                int i4 = this.post.pageId;
                if (str != null && !StringsKt.isBlank(str) && (StringsKt.startsWith(str, "http://", false) || StringsKt.startsWith(str, "https://", false))) {
                    // The link opens only after LinkHelper's confirmation; LinkOpener with code 0
                    // carries the adapter and the URL for that step.
                    LinkHelper.confirmOpenLink(context6, str, null, new LinkOpener(this.actionContext, str, 0));
                    return UnitValue.INSTANCE;
                }
                // A page id of 0 or less means no page, so nothing happens. A failure to start the
                // page screen is ignored.
                if (i4 > 0) {
                    try {
                        context6.startActivity(new Intent(context6, (Class<?>) PageDetailActivity.class).putExtra("page_id", i4).addFlags(268435456));
                    } catch (Exception e) {
                    }
                }
                return UnitValue.INSTANCE;
            default:
                Context context7 = this.actionContext.context;
                PostItem postItem5 = this.post;
                // postUrl takes the post's own URL and falls back to the ad target URL, while str2
                // still records whether the post URL itself was present.
                String str2 = postItem5.postUrl;
                if (str2 == null) {
                    postUrl = postItem5.adTargetUrl;
                } else {
                    postUrl = str2;
                }
                if (postUrl != null && !StringsKt.isBlank(postUrl)) {
                    try {
                        String token3 = this.actionContext.session.getToken();
                        // The authenticated GET is sent only for the post's own URL, never for the
                        // ad target fallback, and only when a token exists. Its response goes to
                        // IgnoredResponseCallback, and the link opens without waiting for it.
                        if (token3 != null && str2 != null) {
                            Request.Builder builder = new Request.Builder().url(str2);
                            AuthHeaders.addAuthHeader(builder, str2, token3);
                            Request request = builder.get().build();
                            HttpClientProvider2.instance.getDefaultClient(context7).newCall(request).enqueue(new IgnoredResponseCallback());
                        }
                        AppUtils3.openExternalLink(context7, postUrl);
                    } catch (Exception e2) {
                        ViewUtils.showErrorMessage(context7, 2131956095, context7);
                    }
                }
                return UnitValue.INSTANCE;
        }
    }

    public ActionRunnable3(FeedAdapter feedAdapter, PostItem postItem, int i) {
        this.action = i;
        this.actionContext = feedAdapter;
        this.post = postItem;
    }
}
