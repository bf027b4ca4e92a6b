package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.core.ActionClickListener9;
import app.core.ChatStatusUi;
import app.core.QrEncoder;
import app.core.ResultKt;
import app.core.SafetyNumberResult;
import app.core.StateFlags;
import app.core.TaskRunnable12;

import me.velrator.friendstime.ChatActivity;

/**
 * Draws the safety-number card of a 1:1 chat on the main thread, from the result of the
 * safety-number check (TaskDispatcher3 kind 11, handed on by ChatUpdateAction mode 1).
 * A failed check (null state) shows the error text and disables both buttons. Otherwise the
 * 60 digits are shown in groups of five, the QR code carries "ftsn1:&lt;own id&gt;:&lt;peer id&gt;:&lt;digits&gt;"
 * (the form ChatCodeVerifier reads on the other phone), the status line shows verified / changed,
 * the verify button marks the number verified and the scan button opens the QR scanner.
 */
public final class ChatTask implements Runnable {
    public final ChatActivity activity;
    public final StateFlags state;
    public final TextView numberView;
    public final String error;
    public final ImageView qrView;
    public final int ownId;
    public final int peerId;
    public final TextView statusView;
    public final MaterialButton verifyButton;
    public final MaterialButton scanButton;

    public ChatTask(ChatActivity activity, StateFlags state, TextView numberView, String error, ImageView qrView, int ownId, int peerId, TextView statusView, MaterialButton verifyButton, MaterialButton scanButton) {
        this.activity = activity;
        this.state = state;
        this.numberView = numberView;
        this.error = error;
        this.qrView = qrView;
        this.ownId = ownId;
        this.peerId = peerId;
        this.statusView = statusView;
        this.verifyButton = verifyButton;
        this.scanButton = scanButton;
    }

    @Override
    public void run() {
        final ChatActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final StateFlags state = this.state;
        if (state == null) {
            this.numberView.setText(this.error);
            this.qrView.setVisibility(View.GONE);
            this.verifyButton.setEnabled(false);
            this.scanButton.setEnabled(false);
            return;
        }
        String digits = state.source.fallbackKey;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 5) {
            if (i > 0) {
                // Three groups of five digits a line.
                shown.append(i % 15 == 0 ? '\n' : ' ');
            }
            shown.append(digits, i, Math.min(i + 5, digits.length()));
        }
        this.numberView.setText(shown.toString());
        this.qrView.setImageBitmap(ResultKt.renderQrBitmap(QrEncoder.encode("ftsn1:" + this.ownId + ":" + this.peerId + ":" + digits), 720));
        this.qrView.setVisibility(View.VISIBLE);
        // visible: verified; enabled: the number changed since it was last seen.
        ChatStatusUi.bindStatus(activity, this.statusView, this.verifyButton, state.visible, state.enabled);
        final TextView statusView = this.statusView;
        final MaterialButton verifyButton = this.verifyButton;
        final int peerId = this.peerId;
        verifyButton.setEnabled(true);
        verifyButton.setOnClickListener(v -> {
            // Comparing the digits by eye counts as a match: stored and shown as verified.
            if (!Boolean.TRUE.equals(verifyButton.getTag())) {
                new TaskRunnable12(activity, SafetyNumberResult.PASST, peerId, state, statusView, verifyButton).run();
            }
        });
        this.scanButton.setEnabled(true);
        this.scanButton.setOnClickListener(new ActionClickListener9(this.ownId, peerId, statusView, verifyButton, state, activity));
    }
}
