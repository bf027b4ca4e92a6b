package app.core;

import android.view.View;

import java.util.Iterator;

import app.ui.ToastHelper;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.R;

/**
 * Long presses of the call screen. kind 0 (the remote video) opens the participant actions for
 * the peer shown there, like a long press on a tile; kind 1 (the status line) exports the call's
 * diagnostics log (LiveDiagnostics, started with the call) to Downloads and the clipboard.
 */
public final class CallLongClickListener implements View.OnLongClickListener {
    public final NativeCallActivity activity;
    public final int kind;

    public CallLongClickListener(NativeCallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        NativeCallActivity activity = this.activity;
        if (this.kind == 0) {
            // The remote view shows the first connected peer; without one there is nothing to act on.
            Iterator<Integer> peers = activity.peerConnections.keySet().iterator();
            if (!peers.hasNext()) {
                return false;
            }
            try {
                activity.showParticipantSheet(peers.next());
            } catch (Throwable th) {
                AppHelpers5.logWarning("showParticipantActions: ", th.getMessage(), activity.tag);
            }
            return true;
        }
        LiveDiagnostics.exportLog(activity);
        ToastHelper.showToast(activity, activity.getString(R.string.call_diag_exported));
        return true;
    }
}
