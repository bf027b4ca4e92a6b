/*
 * Click listener for the share screen whose action code picks cancel, hand-off to another app, or
 * an in-app send. Code 0 closes the screen unless a media send is running. Code 1 builds a send
 * intent from the trimmed text and media. Any other code sends the text and media to the selected
 * targets on a background thread. Sending locks the text and search fields and shows progress.
 * ShareSender.initialized acts as a process-wide flag that blocks a second send while it is set.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ShareSender;
import me.velrator.friendstime.ShareTargetActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ShareClickAction implements View.OnClickListener {
    public final int action;
    public final ShareTargetActivity activity;

    public ShareClickAction(ShareTargetActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        ShareTargetActivity activity = this.activity;
        switch (action) {
            case 0: {
                // isBusy is set only for sends with media attached, so a text-only send can still
                // be closed.
                if (activity.isBusy) {
                    return;
                }
                activity.finish();
                return;
            }
            case 1: {
                // Both send paths ignore clicks while a send is running.
                if (activity.isSending) {
                    return;
                }
                EditText editText = activity.etText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etText");
                    throw null;
                }
                Editable editable = editText.getText();
                String text = editable != null ? editable.toString() : null;
                // A null editable leaves the text empty; otherwise it is trimmed, so "  hi "
                // becomes "hi".
                if (text == null || (text = StringsKt.trim(text).toString()) == null) {
                    text = "";
                }
                // There is something to share when the text is non-blank or at least one media
                // item exists. With neither, a warning is shown instead.
                if (!StringUtils.isBlank(text) || !activity.mediaItems.isEmpty()) {
                    try {
                        Context ctx = activity;
                        Intent intent = ShareHelper2.buildSendIntent(ctx, activity.mediaItems, text);
                        activity.startActivity(intent);
                        // The screen closes only after the other app has started.
                        activity.finish();
                        return;
                    } catch (Throwable t) {
                        String msg = activity.getString(2131962708);
                        msg.getClass();
                        MessageBanner.showError(activity, msg);
                        return;
                    }
                }
                String hint = activity.getString(2131962718);
                hint.getClass();
                MessageBanner.showWarning(activity, hint);
                return;
            }
            default: {
                if (activity.isSending) {
                    return;
                }
                boolean initialized = ShareSender.initialized;
                // Returns silently while another send holds the flag.
                if (initialized) {
                    return;
                }
                Collection values = activity.selectedTargets.values();
                values.getClass();
                List ids = CollectionsKt.toList(values);
                // Nothing is sent when no target is selected.
                if (ids.isEmpty()) {
                    return;
                }
                EditText editText = activity.etText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etText");
                    throw null;
                }
                Editable editable = editText.getText();
                String text = editable != null ? editable.toString() : null;
                if (text == null || (text = StringsKt.trim(text).toString()) == null) {
                    text = "";
                }
                if (StringUtils.isBlank(text) && activity.mediaItems.isEmpty()) {
                    String hint = activity.getString(2131962718);
                    hint.getClass();
                    MessageBanner.showWarning(activity, hint);
                    return;
                }
                SessionStore session = activity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // Without a token the click does nothing, and the fields stay enabled.
                if (token == null) {
                    return;
                }
                // From here the UI is locked. isSending blocks further send clicks, and isBusy
                // also blocks closing when media is attached.
                activity.isSending = true;
                activity.isBusy = !activity.mediaItems.isEmpty();
                View etText = activity.etText;
                if (etText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etText");
                    throw null;
                }
                etText.setEnabled(false);
                View etSearch = activity.etSearch;
                if (etSearch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                etSearch.setEnabled(false);
                activity.updateButtons();
                View tvProgress = activity.tvProgress;
                if (tvProgress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvProgress");
                    throw null;
                }
                tvProgress.setVisibility(View.VISIBLE);
                TextView tvProgress2 = activity.tvProgress;
                if (tvProgress2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvProgress");
                    throw null;
                }
                // The progress text differs between text-only sends and media sends.
                tvProgress2.setText(activity.getString(activity.mediaItems.isEmpty() ? 2131962710 : 2131962721));
                Context appCtx = activity.getApplicationContext();
                List mediaItems = activity.mediaItems;
                // The callback carries the same text, token and target ids that the send thread
                // uses.
                ResultHandler callback = new ResultHandler(activity, text, appCtx, token, ids, 7);
                mediaItems.getClass();
                boolean inFlight = ShareSender.initialized;
                // The flag is read again after the UI was locked. If it is set, every change above
                // is undone and no thread starts.
                if (inFlight) {
                    activity.isSending = false;
                    activity.isBusy = false;
                    View etText2 = activity.etText;
                    if (etText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etText");
                        throw null;
                    }
                    etText2.setEnabled(true);
                    View etSearch2 = activity.etSearch;
                    if (etSearch2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                        throw null;
                    }
                    etSearch2.setEnabled(true);
                    View tvProgress3 = activity.tvProgress;
                    if (tvProgress3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvProgress");
                        throw null;
                    }
                    tvProgress3.setVisibility(View.GONE);
                    activity.updateButtons();
                    return;
                }
                // The flag is set on this thread before the sender starts, so a click arriving
                // before the thread runs already sees it.
                ShareSender.initialized = true;
                Context ctxApp = activity.getApplicationContext();
                Thread t = new Thread(new ShareSendTask(mediaItems, ctxApp, token, text, ids, callback));
                t.setName("w29t-share-send");
                t.setDaemon(false);
                t.start();
                return;
            }
        }
    }
}
