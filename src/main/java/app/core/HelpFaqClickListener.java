/*
 * Click handler for the help screen's two actions: classId 0 closes the activity, and any other id
 * opens a chooser to compose a support email with a preset subject taken from string resources.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.R;

public final class HelpFaqClickListener implements View.OnClickListener {
    public final int classId;
    public final HelpFaqActivity activity;

    public HelpFaqClickListener(HelpFaqActivity helpFaqActivity, int i) {
        this.classId = i;
        this.activity = helpFaqActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.classId;
        HelpFaqActivity helpFaqActivity = this.activity;
        switch (i) {
            case 0:
                helpFaqActivity.finish();
                return;
            default:
                // Any exception from building or starting the chooser is caught and dropped, so a
                // failed launch leaves the screen as it was.
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@app.example"));
                    intent.putExtra("android.intent.extra.SUBJECT", helpFaqActivity.getString(R.string.help_faq_email_support_subject));
                    helpFaqActivity.startActivity(Intent.createChooser(intent, helpFaqActivity.getString(R.string.help_faq_email_support_btn)));
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
