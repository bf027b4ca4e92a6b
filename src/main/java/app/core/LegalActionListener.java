package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.File;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.R;

/**
 * Rows of the consent overview's actions group (LegalAdapter): 0 opens the privacy policy, 1 the
 * security notes, 2 the account data screen (data export), 3 clears the legal documents stored on
 * this device and loads the list again.
 */
public final class LegalActionListener implements View.OnClickListener {
    public final LegalActivity activity;
    public final Context context;
    public final int kind;

    public LegalActionListener(LegalActivity activity, Context context, int kind) {
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LegalUtils.openDoc(context, "privacy", null, "\ud83d\udd12", null);
                return;
            case 1:
                LegalUtils.openDoc(context, "security", null, "\ud83d\udee1\ufe0f", null);
                return;
            case 2:
                context.startActivity(new Intent(context, AccountDataActivity.class));
                return;
            default: {
                File[] files = LegalDocumentCache.getCacheDirectory(context).listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                MessageBanner.showSuccess(activity, activity.getString(R.string.legal_cache_cleared));
                activity.loadList();
            }
        }
    }
}
