/*
 * Handles long clicks for two unrelated screens; kind picks the branch and fixes what target and
 * payload must be. For a highlight owner, it stops the story's progress animation and playback,
 * then opens a sheet with two remove actions that share one BooleanHolder with the dismiss
 * handler. For a notification, it opens an action sheet when an Activity can be found in the
 * view's context chain. If no Activity is found, it falls back to a plain options dialog that only
 * offers delete.
 */
package app.core;


import app.ui.FtUtils;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.media3.common.Player;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.StoryHighlightDetailActivity;

public final class LongClickHandler implements View.OnLongClickListener {

    public final int kind; // 0 = notifications, otherwise highlight owner sheet
    /**
     * For a non-zero kind, target must be a StoryHighlightDetailActivity and payload a String
     * entry id. Any other types fail at the casts.
     */
    public final Object target;
    public final Object payload;
    public final int position;

    public LongClickHandler(Object target, Object payload, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (kind != 0) {
            StoryHighlightDetailActivity activity = (StoryHighlightDetailActivity) target;
            String entryId = (String) payload;
            int index = position;
            // A non-owner returns false, so the long click is not consumed and no sheet appears.
            if (activity.isOwner) {
                // Pausing happens before any further checks, so owners get the animation cancelled
                // and the player paused even when no sheet follows.
                if (activity.progressAnimator != null) {
                    activity.progressAnimator.cancel();
                }
                Player currentPlayer = activity.player;
                if (currentPlayer != null) {
                    currentPlayer.setPlayWhenReady(false);
                }
                HighlightDetail data = activity.highlightDetail;
                if (data != null) {
                    // getOrNull gives null for an index outside the items list. The click is still
                    // consumed, but no sheet opens.
                    HighlightItem item = (HighlightItem) CollectionsKt.getOrNull(data.items, activity.index);
                    if (item != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        // This single holder goes to both remove actions and to the dismiss
                        // listener, so the listener can see what an action recorded in it.
                        BooleanHolder resume = new BooleanHolder();
                        TaggedHolder builder = DialogFactory.createDialog(activity, data.highlight.title, null, true);
                        String removeEntryLabel = activity.getString(2131961580);
                        TaggedHolder.addAction(
                                builder,
                                2131231264,
                                removeEntryLabel,
                                false,
                                null,
                                null,
                                new ActionTask4(resume, activity, item, entryId, 12),
                                28
                        );
                        String removeHighlightLabel = activity.getString(2131961579);
                        TaggedHolder.addAction(
                                builder,
                                2131231263,
                                removeHighlightLabel,
                                true,
                                null,
                                null,
                                new UiActionTask(resume, activity, entryId, index, 28),
                                24
                        );
                        ((SheetDialog) builder.second).setOnDismissListener(new DismissHandler(activity, resume, 6));
                        builder.showDialog();
                    }
                }
                return true;
            }
            return false;
        }

        // Notification branch: target is a NotificationAdapter and payload the AppNotification.
        NotificationAdapter adapter = (NotificationAdapter) target;
        AppNotification item = (AppNotification) payload;
        int index = position;
        if (v != null) {
            v.performHapticFeedback(0);
        }
        Context context = v.getContext();
        // Walks down getBaseContext through ContextWrapper layers until it finds an Activity. It
        // stops at the first context that is not a wrapper.
        Activity activity = null;
        Context candidate = context;
        while (candidate instanceof ContextWrapper) {
            if (candidate instanceof Activity) {
                activity = (Activity) candidate;
                break;
            }
            candidate = ((ContextWrapper) candidate).getBaseContext();
        }
        // The fallback dialog passes the item and position to DelayedInvocation with mode 0, while
        // the sheet's delete action below uses mode 1.
        if (activity == null) {
            String sheetTitle = context.getString(2131960270);
            String sheetMessage = context.getString(2131960269);
            String deleteAll = context.getString(2131960276);
            FtUtils.showOptionsDialog(
                    context,
                    sheetTitle,
                    sheetMessage,
                    deleteAll,
                    context.getString(2131960264),
                    "\uD83D\uDDD1\uFE0F",
                    true,
                    false,
                    null,
                    new DelayedInvocation(adapter, item, index, 0),
                    384
            );
            return true;
        }

        // Messages longer than 60 characters are cut to 58, stripped of trailing whitespace and
        // given an ellipsis. A 75-character message becomes at most 59 characters, while one of
        // exactly 60 stays whole.
        String title = item.message.length() > 60
                ? CommonUtils.joinStrings(StringsKt.trimEnd(StringsKt.take(item.message, 58)).toString(), "\u2026")
                : item.message;
        // A blank subtitle is passed as null, so the sheet gets no subtitle rather than an empty
        // one.
        String subtitle = StringUtils.isBlank(item.subtitle) ? null : item.subtitle;
        TaggedHolder holder = DialogFactory.createDialog(activity, title, subtitle, true);
        // Mark-as-read is offered only for unread items, so the sheet has two or three actions.
        if (!item.isRead) {
            String markReadLabel = context.getString(2131960281);
            TaggedHolder.addAction(
                    holder,
                    2131231257,
                    markReadLabel,
                    false,
                    null,
                    null,
                    new UiActionTask2(adapter, item, 22),
                    28
            );
        }
        String copyLabel = context.getString(2131960280);
        TaggedHolder.addAction(
                holder,
                2131231223,
                copyLabel,
                false,
                null,
                null,
                new UiActionTask2(adapter, context, 23),
                28
        );
        String deleteLabel = context.getString(2131960276);
        // The destructive delete action gets the item and its adapter position.
        TaggedHolder.addAction(
                holder,
                2131231263,
                deleteLabel,
                true,
                null,
                null,
                new DelayedInvocation(adapter, item, index, 1),
                24
        );
        holder.showDialog();
        return true;
    }
}
