/*
 * Handles clicks on a mail list row, with variant choosing the behavior. Variant 0 only toggles
 * the message's selection. Any other variant also toggles while a selection exists. Otherwise it
 * hands drafts to runWithProgress with a MailActionTask and MailDraftAction, and other messages
 * with an ActionTask and FolderActionHandler.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;

public final class MailItemClickListener implements View.OnClickListener {
    public final int variant;
    public final FtMailActivity activity;
    public final MailViewHolder holder;

    public MailItemClickListener(FtMailActivity activity, MailViewHolder holder, int i) {
        this.variant = i;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ArrayList local = this.activity.messages;
                // getOrNull gives null for -1 or a position past the list, so a click on a row
                // that is gone is ignored.
                JSONObject msg = (JSONObject) CollectionsKt.getOrNull(local, this.holder.getBindingAdapterPosition());
                if (msg != null) {
                    FtMailActivity.toggleSelection(this.activity, msg);
                }
                return;
            default:
                ArrayList local2 = this.activity.messages;
                JSONObject msg2 = (JSONObject) CollectionsKt.getOrNull(local2, this.holder.getBindingAdapterPosition());
                if (msg2 != null) {
                    // While any id is selected, taps only change the selection.
                    if (!this.activity.selectedIds.isEmpty()) {
                        FtMailActivity.toggleSelection(this.activity, msg2);
                    } else if (Intrinsics.valueOf(this.activity.folderOf(msg2), "drafts")) {
                        String draftId = msg2.optString("");
                        FtMailActivity mailActivity = this.activity;
                        mailActivity.runWithProgress(new MailActionTask(mailActivity, draftId, 10), new MailDraftAction(mailActivity, draftId, 2));
                    } else {
                        // A message counts as threaded only with thread_count above 1 (1 when
                        // missing) and a non-blank thread_id; for example count 3 with a blank id
                        // gives false.
                        boolean threaded = msg2.optInt("thread_count", 1) > 1 && !StringUtils.isBlank(msg2.optString("thread_id"));
                        ActionTask task = new ActionTask(msg2.optString("thread_id"), this.activity, threaded, 4);
                        this.activity.runWithProgress(task, new FolderActionHandler(this.activity, msg2, 0));
                    }
                }
                return;
        }
    }
}
