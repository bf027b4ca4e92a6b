/*
 * Click listener on a WhatsNewTipLoader with two modes. Mode 0 opens PatchnotesActivity and stores
 * the seen version code; any other mode opens EditProfileActivity. Both give haptic feedback first
 * and swallow any failure.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.PatchnotesActivity;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final int mode;
    public final WhatsNewTipLoader host;

    public NavigationClickListener2(WhatsNewTipLoader host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        WhatsNewTipLoader host = this.host;
        switch (i) {
            case 0:
                view.getClass();
                try {
                    view.performHapticFeedback(1);
                } catch (Throwable unused) {
                }
                Context context = host.context;
                try {
                    Intent intent = new Intent(context, (Class<?>) PatchnotesActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when host.context is not an
                    // Activity.
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                    // Written only after startActivity returns, so a failed launch leaves the
                    // stored value unchanged.
                    FtueTutorial.getPrefs(context).edit().putInt("whatsnew_last_seen_version_code", 1338).apply();
                    break;
                } catch (Throwable unused2) {
                }
                return;
            default:
                view.getClass();
                try {
                    view.performHapticFeedback(1);
                } catch (Throwable unused3) {
                }
                Context context2 = host.context;
                try {
                    Intent intent2 = new Intent(context2, (Class<?>) EditProfileActivity.class);
                    intent2.addFlags(268435456);
                    context2.startActivity(intent2);
                    return;
                } catch (Throwable unused4) {
                    return;
                }
        }
    }
}
