/*
 * Takes a group invite link, a participant list and an invite-link string, and moves the follow-up
 * work onto the activity's UI thread. That work is an ActionTask9 built from the link objects plus
 * the presenter, request code and message stored at construction. It is wrapped in a UiRunnable2
 * and passed to runOnUiThread, and the call returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;

import java.util.List;

public final class ShowResultCallback implements TripleParamFunction {
    public final Activity activity;
    public final AdminClient presenter;
    public final int requestCode;
    public final String message;

    public ShowResultCallback(Activity activity, AdminClient adminClient, int i, String str) {
        this.activity = activity;
        this.presenter = adminClient;
        this.requestCode = i;
        this.message = str;
    }

    @Override // app.core.TripleParamFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        GroupInviteLink refP = (GroupInviteLink) obj;
        List participants = (List) obj2;
        String inviteLink = (String) obj3;
        Activity activity = this.activity;
        activity.runOnUiThread(new UiRunnable2(0, activity, new ActionTask9(refP, activity, inviteLink, this.presenter, this.requestCode, this.message, 4)));
        return UnitValue.INSTANCE;
    }
}
