package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Sharing: a text with a link through the system share sheet, the public post urls, and the
 * main-thread handler share results are posted to.
 */
public final class ShareHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ShareHelper() {
    }

    /** Opens the system share sheet with the text (subject as title and EXTRA_SUBJECT). */
    public static void shareLink(Context context, String url, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (subject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        send.putExtra(Intent.EXTRA_TEXT, text != null ? text : url);
        Intent chooser = Intent.createChooser(send, subject);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void share(Context context, String url, String subject, String text) {
        shareLink(context, url, subject, text);
    }

    public static void shareGroup(Context context, String url, String subject, String text) {
        shareLink(context, url, subject, text);
    }

    public static void showShareSheet(Context context, String url, String subject, String text) {
        shareLink(context, url, subject, text);
    }

    public static void shareText(Context context, String url, String subject, String text) {
        shareLink(context, url, subject, text);
    }

    /** Public page of a post. */
    public static String postUrl(int postId) {
        return "https://app.example/post_view.php?post_id=" + postId;
    }

    public static String postViewUrl(int postId) {
        return postUrl(postId);
    }
}
