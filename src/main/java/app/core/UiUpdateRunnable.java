package app.core;

import android.app.Activity;
import android.widget.TextView;

import me.velrator.friendstime.R;

/**
 * A game of the chat's game picker that could not go out end-to-end encrypted (UiUpdateCallback,
 * text is the reason): on the UI thread it shows the unlock prompt titled with the reason, as the
 * scheduled story does (BackgroundTask3 kind 11). Confirmed, the game is created as entered
 * (MomentsApi.createMoment with type tag, peer start, group end); dismissed, the send button is
 * enabled again. A created game closes the setup dialog and goes to chatActionHandler; a failure
 * shows its message and enables the button again.
 */
public final class UiUpdateRunnable implements Runnable {
    public final Activity activity;
    public final TextView textView;
    public final String text;
    public final TaggedHolder taggedHolder;
    public final String tag;
    public final int start;
    public final int end;
    public final MomentsApi momentsApi;
    public final ComposeRequest composeRequest;
    public final ChatActionHandler chatActionHandler;

    public UiUpdateRunnable(Activity activity, TextView textView, String text, TaggedHolder taggedHolder, String tag, int start, int end, MomentsApi momentsApi, ComposeRequest composeRequest, ChatActionHandler chatActionHandler) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
        this.taggedHolder = taggedHolder;
        this.tag = tag;
        this.start = start;
        this.end = end;
        this.momentsApi = momentsApi;
        this.composeRequest = composeRequest;
        this.chatActionHandler = chatActionHandler;
    }

    private boolean isGone() {
        return this.activity.isFinishing() || this.activity.isDestroyed();
    }

    /** The send button as ClickLaunchListener found it before the click. */
    private void enableButton() {
        this.textView.setEnabled(true);
        this.textView.setAlpha(1.0f);
    }

    @Override
    public final void run() {
        if (isGone()) {
            return;
        }
        Action onDismiss = () -> {
            enableButton();
            return UnitValue.INSTANCE;
        };
        Action send = () -> {
            ComposeRequest request = this.composeRequest;
            this.momentsApi.createMoment(this.tag, this.start, this.end, request.title, request.options, request.targetAt,
                    request.emoji, request.fields, (moment, code, message) -> {
                        this.activity.runOnUiThread(() -> onCreated(moment, (String) code, (String) message));
                        return UnitValue.INSTANCE;
                    });
            return UnitValue.INSTANCE;
        };
        ft.DialogHelper.showOptionsDialog(this.activity, this.text, this.activity.getString(R.string.unlock_prompt_message),
                this.activity.getString(R.string.unlock_prompt_confirm), this.activity.getString(android.R.string.cancel),
                "\ud83d\udd13", false, false, onDismiss, send, 0);
    }

    /** The server's answer: (moment, error code, message), exactly one of moment and error code set. */
    private void onCreated(Object moment, String code, String message) {
        if (isGone()) {
            return;
        }
        if (moment != null) {
            this.taggedHolder.dismissDialog();
            this.chatActionHandler.invoke(moment);
            return;
        }
        enableButton();
        String error = message != null && !StringUtils.isBlank(message) ? message : code;
        MessageBanner.showError(this.activity, error != null ? error : this.activity.getString(2131962245));
    }
}
