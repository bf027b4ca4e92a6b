package app.core;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashMap;
import android.view.View;

/**
 * The answer to the clip capabilities check of the clip request sheet
 * (LiveClipHelper.showClipRequestDialog, api_live_clips.php?action=capabilities via ApiCallback
 * kind 22). A ClipAllowance that allows clipping unlocks the sheet: the offered lengths replace the
 * duration buttons, the maximum is applied and the submit button is enabled; a server note is shown
 * above. A refusal, or any failure state (no usable answer), locks the sheet through
 * LiveClipHelper.showCapabilitiesResult with the server's message or the try-again text.
 */
public final class CapabilitiesCallback implements ValueTransform {
    public final Activity activity;
    public final ResultHolder2 lengths;
    public final SerializableInt maxSeconds;
    public final LinkedHashMap durationViews;
    public final BooleanHolder allowed;
    public final TextView statusView;
    public final LinearLayout durationRow;
    public final SerializableInt selectedSeconds;
    public final float density;
    public final EditText titleInput;
    public final BooleanHolder loading;
    public final ProgressBar progressBar;
    public final TextView submitButton;
    public final LinearLayout upgradePanel;
    public final TaggedHolder dialog;
    public final String streamUrl;
    public final String supportMessage;

    public CapabilitiesCallback(Activity activity, ResultHolder2 lengths, SerializableInt maxSeconds, LinkedHashMap durationViews, BooleanHolder allowed, TextView statusView, LinearLayout durationRow, SerializableInt selectedSeconds, float density, EditText titleInput, BooleanHolder loading, ProgressBar progressBar, TextView submitButton, LinearLayout upgradePanel, TaggedHolder dialog, String streamUrl, String supportMessage) {
        this.activity = activity;
        this.lengths = lengths;
        this.maxSeconds = maxSeconds;
        this.durationViews = durationViews;
        this.allowed = allowed;
        this.statusView = statusView;
        this.durationRow = durationRow;
        this.selectedSeconds = selectedSeconds;
        this.density = density;
        this.titleInput = titleInput;
        this.loading = loading;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.upgradePanel = upgradePanel;
        this.dialog = dialog;
        this.streamUrl = streamUrl;
        this.supportMessage = supportMessage;
    }

    @Override
    public final Object invoke(Object state) {
        // The sheet may be gone by the time the answer arrives.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        ClipAllowance allowance = state instanceof ClipAllowance ? (ClipAllowance) state : null;
        if (allowance != null && allowance.canClip) {
            this.allowed.value = true;
            this.lengths.value = allowance.lengths;
            this.maxSeconds.value = allowance.maxSeconds;
            LiveClipHelper.populateDurationButtons(this.durationRow, this.durationViews, this.lengths, this.selectedSeconds, this.activity, this.density, this.maxSeconds);
            LiveClipHelper.setLoadingState(this.loading, this.progressBar, this.submitButton, this.allowed, this.activity, this.titleInput, false);
            if (allowance.note != null && !StringUtils.isBlank(allowance.note)) {
                this.statusView.setText(allowance.note);
                this.statusView.setVisibility(View.VISIBLE);
            } else {
                this.statusView.setVisibility(View.GONE);
            }
        } else {
            LiveClipHelper.showCapabilitiesResult(this.allowed, this.statusView, this.activity, this.durationViews, this.titleInput, this.loading, this.progressBar, this.submitButton, this.upgradePanel, this.dialog, this.streamUrl, this.supportMessage, allowance != null ? allowance.note : null);
        }
        return UnitValue.INSTANCE;
    }
}
