/*
 * Speech-recognition listener that serves two owners, chosen by mode: mode 0 (SPEECH_PILL) drives
 * a CommunityNotesController, and any other mode drives a NativeCallActivity. In mode 0, partial
 * and final texts go to ValueTransform callbacks stored on the controller, and onError sorts
 * failures into retry or stop, counting consecutive ones in postId until onResults resets it. In
 * the other mode, recognized text becomes captions through sendCaption, status text appears in the
 * name tag view, and NativeCallTask jobs are posted after delays while speechActive is true. The
 * buffer, event, end-of-speech and RMS callbacks return without work in both modes.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.util.Log;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.NativeCallActivity;

public final class SpeechListener implements RecognitionListener {

    static final int SPEECH_PILL = 0;

    public final int mode;
    /**
     * Cast to CommunityNotesController in mode 0 and to NativeCallActivity otherwise. A mismatched
     * owner throws ClassCastException at the first callback that uses it.
     */
    public final Object owner;

    public SpeechListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @SuppressWarnings("unused")
    private void ignoreBeginningOfSpeech() {
    }

    @SuppressWarnings("unused")
    private void ignoreBuffer(byte[] x) {
    }

    @SuppressWarnings("unused")
    private void ignoreBuffer2(byte[] x) {
    }

    @SuppressWarnings("unused")
    private void ignoreEndOfSpeech() {
    }

    @SuppressWarnings("unused")
    private void ignoreEndOfSpeech2() {
    }

    @SuppressWarnings("unused")
    private void ignoreEvent(int x, Bundle b) {
    }
    @SuppressWarnings("unused")
    private void ignoreEvent2(int x, Bundle b) {
    }

    @SuppressWarnings("unused")
    private void ignoreReadyForSpeech(Bundle b) {
    }

    @SuppressWarnings("unused")
    private void ignoreRms(float x) {
    }

    @SuppressWarnings("unused")
    private void ignoreRms2(float x) {
    }

    @Override
    public final void onBeginningOfSpeech() {
        switch (mode) {
            case SPEECH_PILL:
                return;
            default:
                NativeCallActivity callActivity = (NativeCallActivity) owner;
                TextView tV = callActivity.getNameTagView();
                // Shows a status string once speech begins; a missing name tag view is skipped
                // without error.
                if (tV != null) tV.setText(callActivity.getString(2131960117));
                return;
        }
    }

    @Override
    public final void onBufferReceived(byte[] bArr) {
        switch (mode) {
            case SPEECH_PILL:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onEndOfSpeech() {
        switch (mode) {
            case SPEECH_PILL:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(int error) {
        switch (mode) {
            case SPEECH_PILL:
                CommunityNotesController controller = (CommunityNotesController) owner;
                Context context = controller.activity;
                // Errors that arrive once the controller is no longer busy are dropped, so a
                // stopped session neither retries nor posts status.
                if (!controller.busy) return;
                // SpeechRecognizer codes 6 (speech timeout) and 7 (no match) retry with the short
                // 120 delay. Unlike the final branch, they do not advance postId.
                if (error == 6 || error == 7) {
                    controller.scheduleRetry(120L);
                } else if (error == 9) {
                    controller.busy = false;
                    controller.releaseRecognizer();
                    String string = context.getString(2131952596);
                    string.getClass();
                    controller.postStatus(string);
                } else if (error == 12 || error == 13) {
                    controller.busy = false;
                    controller.releaseRecognizer();
                    controller.state = SpeechPackStatus.KEIN_SPRACHPAKET;
                    String language = (String) controller.language;
                    if (StringUtils.isBlank(language)) {
                        language = context.getString(2131952604);
                        language.getClass();
                    }
                    String string = context.getString(2131952599, language);
                    string.getClass();
                    controller.postStatus(string);
                } else if (++controller.postId >= 4) {
                    controller.busy = false;
                    controller.releaseRecognizer();
                    String string;
                    if (error == 8) {
                        string = context.getString(2131952593);
                    } else {
                        string = context.getString(2131952591, String.valueOf(error));
                    }
                    string.getClass();
                    controller.postStatus(string);
                } else {
                    controller.scheduleRetry(900L);
                }
                return;
            default:
                NativeCallActivity activity = (NativeCallActivity) owner;
                String err;
                Handler h = activity.handler;
                int i = NativeCallActivity.NO_FLAGS;
                // Codes 1 to 9 map to their own string resources. Any other code is formatted with
                // the prefix "Code " through ViewUtils.prefixedNumber.
                switch (error) {
                    case 1:
                        err = activity.getString(2131960142);
                        err.getClass();
                        break;
                    case 2:
                        err = activity.getString(2131960141);
                        err.getClass();
                        break;
                    case 3:
                        err = activity.getString(2131960079);
                        err.getClass();
                        break;
                    case 4:
                        err = activity.getString(2131960161);
                        err.getClass();
                        break;
                    case 5:
                        err = activity.getString(2131960107);
                        err.getClass();
                        break;
                    case 6:
                        err = activity.getString(2131960125);
                        err.getClass();
                        break;
                    case 7:
                        err = activity.getString(2131960162);
                        err.getClass();
                        break;
                    case 8:
                        err = activity.getString(2131960158);
                        err.getClass();
                        break;
                    case 9:
                        err = activity.getString(2131960132);
                        err.getClass();
                        break;
                    default:
                        err = ViewUtils.prefixedNumber(error, "Code ");
                        break;
                }
                Log.w(activity.tag, AppHelpers5.buildString5(error, "Speech error: ", " (", err, ")"));
                TextView hint0 = activity.getNameTagView();
                // Besides the log line, the same text shows in the name tag with a warning sign in
                // front.
                if (hint0 != null) hint0.setText("\u26a0\ufe0f ".concat(err));
                // Code 3 (audio) ends captioning: an error banner is shown, speechActive goes
                // false and the captions button is recoloured, so no further task is posted.
                if (error == 3) {
                    String translated = activity.getString(2131960163);
                    translated.getClass();
                    MessageBanner.showError(activity, translated);
                    activity.speechActive = false;
                    MaterialButton captionsBtn0 = (MaterialButton) activity.findViewById(2131364357);
                    if (captionsBtn0 != null)
                        captionsBtn0.setBackgroundColor(AppColors.get(2131099844));
                } else if (error == 5 || error == 8) {
                    if (activity.speechActive)
                        h.postDelayed(new NativeCallTask(activity, 13), 800L);
                } else if (error == 9) {
                    String permissionHint = activity.getString(2131960130);
                    permissionHint.getClass();
                    MessageBanner.showNotice(activity, permissionHint);
                    activity.speechActive = false;
                } else if (activity.speechActive) {
                    h.postDelayed(new NativeCallTask(activity, 14), 500L);
                }
                return;
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle bundle) {
        switch (mode) {
            case SPEECH_PILL:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
        switch (mode) {
            case SPEECH_PILL:
                String best = null;
                if (bundle != null) {
                    ArrayList results = bundle.getStringArrayList("results_recognition");
                    if (results != null) best = (String) CollectionsKt.firstOrNull(results);
                }
                // A null bundle, no results list, an empty list or a blank first hypothesis all
                // return here without touching the controller.
                if (best == null || StringsKt.isBlank(best)) return;
                CommunityNotesController controller = (CommunityNotesController) owner;

                try {
                    // A null actionPill drops the text. Any Throwable from the cast or from the
                    // callback is only logged, so it never leaves this recognizer callback.
                    ValueTransform cb = (ValueTransform) controller.actionPill;
                    if (cb != null) cb.invoke(best);
                } catch (Throwable e) {
                    Log.e("FT_CALL_CC_ASR", "beiVorlaeufig", e);
                }
                return;
            default:
                String txt = null;
                NativeCallActivity call = (NativeCallActivity) owner;
                ArrayList list = null;
                if (bundle != null) list = bundle.getStringArrayList("results_recognition");
                if (list != null) txt = (String) CollectionsKt.firstOrNull(list);
                // Partial text is trimmed and sent as a non-final caption; an empty or
                // whitespace-only hypothesis sends nothing.
                if (txt != null) {
                    String trimmed = StringsKt.trim(txt).toString();
                    if (trimmed != null && trimmed.length() > 0) call.sendCaption(trimmed, false);
                }
                return;
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
        switch (mode) {
            case SPEECH_PILL:
                return;
            default:
                NativeCallActivity activity = (NativeCallActivity) owner;
                TextView hint = activity.getNameTagView();
                // Shows the ready status text, again skipped when the name tag view is missing.
                if (hint != null) hint.setText(activity.getString(2131960083));
                return;
        }
    }

    @Override
    public final void onResults(Bundle bundle) {
        switch (mode) {
            case SPEECH_PILL:
                CommunityNotesController controller = (CommunityNotesController) owner;
                // Any final result, even an empty one, resets the failure count that onError uses.
                controller.postId = 0;

                String txt = null;
                if (bundle != null) {
                    ArrayList results = bundle.getStringArrayList("results_recognition");
                    if (results != null) txt = (String) CollectionsKt.firstOrNull(results);
                }
                // Final text goes to the ValueTransform in emptyView. A null field is ignored, and
                // errors are logged just as for partial text.
                if (txt != null && !StringsKt.isBlank(txt)) {
                    try {
                        ValueTransform cb = (ValueTransform) controller.emptyView;
                        if (cb != null) cb.invoke(txt);
                    } catch (Throwable e) {
                        Log.e("FT_CALL_CC_ASR", "beiSatz", e);
                    }
                }
                // The 120 retry is scheduled whether or not any text arrived.
                controller.scheduleRetry(120L);
                return;
            default:
                NativeCallActivity call = (NativeCallActivity) owner;
                String caption = "";
                ArrayList list = null;
                if (bundle != null) {
                    list = bundle.getStringArrayList("results_recognition");
                }
                if (list != null) {
                    String first = (String) CollectionsKt.firstOrNull(list);
                    if (first != null) caption = StringsKt.trim(first).toString();
                }
                // Only non-empty trimmed text is sent, flagged as final with true.
                if (caption.length() > 0) call.sendCaption(caption, true);
                // While captions stay active, NativeCallTask 12 follows after 200, the shortest
                // NativeCallTask delay in this class.
                if (call.speechActive) {
                    Handler h = call.handler;
                    h.postDelayed(new NativeCallTask(call, 12), 200L);
                }
                return;
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        switch (mode) {
            case SPEECH_PILL:
                return;
            default:
                return;
        }
    }
}
