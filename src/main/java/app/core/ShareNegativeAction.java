package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ShareTargetActivity;

/**
 * The confirm choice of the share picker's "send unencrypted?" dialog (ResultHandler.confirmShare):
 * the text goes out unencrypted ("user_confirmed") to every target whose result asked for it;
 * once all answers are in, the send concludes on the main thread with those results replaced.
 */
public final class ShareNegativeAction implements Action {
    public final ShareTargetActivity activity;
    public final Context context;
    public final String token;
    public final List results;
    public final String text;
    public final List recipients;
    public final int skipped;

    public ShareNegativeAction(ShareTargetActivity activity, Context context, String token, List results, String text, List recipients, int skipped) {
        this.activity = activity;
        this.context = context;
        this.token = token;
        this.results = results;
        this.text = text;
        this.recipients = recipients;
        this.skipped = skipped;
    }

    @Override
    public Object invoke() {
        final ArrayList updated = new ArrayList(results);
        final ArrayList<Integer> pending = new ArrayList<>();
        for (int i = 0; i < updated.size(); i++) {
            if (((PageResult) updated.get(i)).keepPlainText) {
                pending.add(i);
            }
        }
        if (pending.isEmpty()) {
            conclude(updated);
            return UnitValue.INSTANCE;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final int[] remaining = {pending.size()};
        MessageApi api = new MessageApi(token);
        for (final int index : pending) {
            final PageResult old = (PageResult) updated.get(index);
            ShareTarget target = old.target;
            boolean group = target.kind == 'g';
            ResultCallback4 done = (messageId, error) -> {
                // Answers arrive on OkHttp's threads; the list is changed on the main thread only.
                main.post(() -> {
                    updated.set(index, new PageResult(old.target, error == null, error == null ? null : String.valueOf(error), false));
                    remaining[0]--;
                    if (remaining[0] == 0) {
                        conclude(updated);
                    }
                });
                return UnitValue.INSTANCE;
            };
            api.sendMessage(group ? 0 : target.id, text, 0, 0, 0, group ? target.id : 0, null, "user_confirmed", done);
        }
        return UnitValue.INSTANCE;
    }

    private void conclude(List finalResults) {
        activity.isSending = false;
        activity.finishSend(context, recipients, text, finalResults, skipped);
    }
}
