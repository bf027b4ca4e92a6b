package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import me.velrator.friendstime.R;

/**
 * Case 4 of DispatchingLongClickListener.onLongClick(), moved out unchanged (the listener's fields
 * passed in): written for another version of its screen (ShareSettings exists nowhere); nothing
 * creates that kind. Left out of the build.
 */
final class DispatchingLongClickListenerKind4 {
    private DispatchingLongClickListenerKind4() {
    }

    static boolean onLongClick(Object owner, Object item) {
        do {
                TextView textView = (TextView) owner;
                cx1 fallback = (cx1) item;
                ShareSettings.companion.getClass();
                String link = ShareSettings.link;
                if (link != null) {
                    Context context = textView.getContext();
                    context.getClass();
                    Context current = context;
                    // Any exception while building or showing the sheet is dropped, and the long
                    // click still counts as handled.
                    try {
                        Activity activity;
                        while (true) {
                            // The walk stops at the first Activity, or at null once a context is
                            // neither an Activity nor a wrapper.
                            if (current == null) {
                                activity = null;
                                break;
                            }
                            if (current instanceof Activity) {
                                activity = (Activity) current;
                                break;
                            }
                            ContextWrapper wrapper = current instanceof ContextWrapper ? (ContextWrapper) current : null;
                            if (wrapper != null) {
                                current = wrapper.getBaseContext();
                            } else {
                                current = null;
                            }
                        }
                        // With no live Activity, the long click is consumed without showing
                        // anything.
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return true;
                        }
                        TaggedHolder sheet = DialogFactory.create(activity, link, null, true);
                        String shareLabel = context.getString(R.string.a3mt_share_via);
                        shareLabel.getClass();
                        TaggedHolder.addButton(sheet, R.drawable.ic_friendstime_share, shareLabel, false, null, null, new LinkTask(context, link, 2), 28);
                        String channelLabel = context.getString(R.string.a3mt_share_via_channel);
                        channelLabel.getClass();
                        TaggedHolder.addButton(sheet, R.drawable.ic_group, channelLabel, false, null, null, new LinkTask(context, link, 3), 28);
                        sheet.showDialog();
                        return true;
                    } catch (Exception unused) {
                    }
                } else {
                    // The fallback runs only when no share link is set.
                    fallback.invoke();
                }
                return true;
        } while (false);
    }
}
