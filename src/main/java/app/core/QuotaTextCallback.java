/*
 * Handles results for the mail settings screen and writes them into one text view, with kind
 * choosing the step. Kind 0 shows quota usage from a mail response. Kind 2 starts the read-reset
 * action and chains a kind 1 instance to show its result. Kind 1 and kinds above 2 show a size,
 * and kinds above 2 also queue a mail sync.
 */
package app.core;

import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;

public final class QuotaTextCallback implements ValueTransform {
    public final int kind;
    public final TextView textView;
    public final FtMailActivity activity;

    /**
     * This constructor always sets kind 2, the entry point of the reset chain.
     */
    public QuotaTextCallback(TextView textView, FtMailActivity activity) {
        this.kind = 2;
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        FtMailActivity ftMailActivity = this.activity;
        TextView textView = this.textView;
        switch (kind) {
            case 0:
                MailResponse mailFolder = (MailResponse) value;
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                mailFolder.getClass();
                JSONObject myJson = mailFolder.data;
                JSONObject topQuota = myJson != null ? myJson.optJSONObject("quota") : null;
                long total = topQuota != null ? topQuota.optLong("total") : 0L;
                // Nothing is shown for a failed response or for a quota total of zero or less; a
                // missing quota object also leaves total at 0.
                if (!mailFolder.success || total <= 0) {
                    return unitValue;
                }
                long used = topQuota != null ? topQuota.optLong("used") : 0L;
                ftMailActivity.getClass();
                String formatSize = FtMailActivity.formatSize(used);
                String formatSize2 = FtMailActivity.formatSize(total);
                // Both byte counts go through formatSize before they fill the two slots of the
                // format string.
                textView.setText(ftMailActivity.getString(R.string.settings_email_quota_used_fmt, formatSize, formatSize2));
                return unitValue;
            case 1:
                long longValue = ((Long) value).longValue();
                String formatSize3 = FtMailActivity.formatSize(longValue);
                textView.setText(ftMailActivity.getString(R.string.settings_email_reset_read_used_fmt, formatSize3));
                return unitValue;
            case 2:
                UnitValue unitValue2 = (UnitValue) value;
                RegexPattern regexPattern2 = FtMailActivity.HTML_TAG_PATTERN;
                unitValue2.getClass();
                // A toast announces the reset first. The action then runs under runWithProgress,
                // and its result reaches the kind 1 instance, which reads it as a Long.
                String string = ftMailActivity.getString(R.string.settings_email_resetting_read);
                string.getClass();
                ftMailActivity.showToastText(string);
                ftMailActivity.runWithProgress(new MailActionLambda(ftMailActivity, 4), new QuotaTextCallback(1, textView, ftMailActivity));
                return unitValue;
            default:
                long longValue2 = ((Long) value).longValue();
                String formatSize4 = FtMailActivity.formatSize(longValue2);
                textView.setText(ftMailActivity.getString(R.string.settings_email_reset_read_used_fmt, formatSize4));
                // Unlike kind 1, this branch also queues a mail sync after updating the text.
                AtomicBoolean syncBusy = MailSync.running;
                MailSync.enqueueSync(EmptyItems.INSTANCE, 25, ftMailActivity);
                return unitValue;
        }
    }

    public QuotaTextCallback(int kind, TextView textView, FtMailActivity ftMailActivity) {
        this.kind = kind;
        this.textView = textView;
        this.activity = ftMailActivity;
    }
}
