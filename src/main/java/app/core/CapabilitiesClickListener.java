package app.core;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The submit button of the clip request sheet (LiveClipHelper.showClipRequestDialog). It does
 * nothing while a request runs or while the capabilities check has not allowed clipping. Otherwise
 * it asks the server for a clip of the selected length (with the optional title) for the stream;
 * the clip that comes back is polled until it is ready (MultiActionCallback kind 12) and then
 * handed to ActionHandler3 mode 4, which ends loading and opens the clip's options.
 */
public final class CapabilitiesClickListener implements View.OnClickListener {
    /** How often a clip that is not ready yet is checked again (every 2.5 s), so about a minute. */
    public static final int STATUS_ATTEMPTS = 24;

    public final BooleanHolder loading;
    public final BooleanHolder allowed;
    public final TextView statusView;
    public final Activity activity;
    public final EditText titleInput;
    public final String token;
    public final int streamId;
    public final SerializableInt selectedSeconds;
    public final ProgressBar progressBar;
    public final TextView submitButton;
    public final TaggedHolder dialog;
    public final String streamTitle;

    public CapabilitiesClickListener(BooleanHolder loading, BooleanHolder allowed, TextView statusView, Activity activity, EditText titleInput, String token, int streamId, SerializableInt selectedSeconds, ProgressBar progressBar, TextView submitButton, TaggedHolder dialog, String streamTitle) {
        this.loading = loading;
        this.allowed = allowed;
        this.statusView = statusView;
        this.activity = activity;
        this.titleInput = titleInput;
        this.token = token;
        this.streamId = streamId;
        this.selectedSeconds = selectedSeconds;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.dialog = dialog;
        this.streamTitle = streamTitle;
    }

    @Override
    public final void onClick(View view) {
        if (this.loading.value || !this.allowed.value) {
            return;
        }
        Editable text = this.titleInput.getText();
        String title = text != null ? StringsKt.trim(text.toString()).toString() : "";
        this.statusView.setVisibility(View.GONE);
        LiveClipHelper.setLoadingState(this.loading, this.progressBar, this.submitButton, this.allowed, this.activity, this.titleInput, true);
        ActionHandler3 onClip = new ActionHandler3(this.activity, this.dialog, this.streamTitle, this.loading, this.progressBar, this.submitButton, this.allowed, this.titleInput);
        MultiActionCallback poll = new MultiActionCallback(onClip, this.activity, this.token, STATUS_ATTEMPTS, 12);
        FormBody.Builder form = new FormBody.Builder()
                .add("stream_id", String.valueOf(this.streamId))
                .add("seconds", String.valueOf(this.selectedSeconds.value));
        if (!StringUtils.isBlank(title)) {
            form.add("title", title);
        }
        Request request = AppHelpers2.buildPostRequest("Bearer ", this.token, new Request.Builder().url("https://social.example/ajax/api_live_clips.php?action=request"), "Authorization", form.build());
        try {
            HttpClientProvider.INSTANCE.getDefaultClient(this.activity).newCall(request).enqueue(new ApiCallback(24, poll));
        } catch (Throwable th) {
            // A request that cannot be sent ends like a failed one, on the main thread.
            LiveClipHelper.mainHandler.post(new ClipResultTask(poll, 2));
        }
    }
}
