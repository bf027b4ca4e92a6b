/*
 * Receives speech recognition callbacks for one of two owners chosen by kind: kind 0 drives a
 * CallDialog, any other kind a NativeCallActivity. Both use only the first entry of the results
 * list. The dialog passes non-blank text to its optional callbacks and restarts listening after
 * each final result, while the activity trims the text and hands it to handleRecognizedText,
 * flagged final or partial. On errors the dialog retries, stops or reports by code and retry
 * count; the activity shows the error in its status view and schedules a new round while
 * speechActive holds.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.util.Log;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import me.velrator.friendstime.NativeCallActivity;
import app.core.ActivityTask;
import app.core.CollectionUtils;
import app.core.StringUtils;
import app.core.ValueTransform;

public final class SpeechListener implements RecognitionListener {
    // 0: owner is a CallDialog, otherwise a NativeCallActivity
    public final int kind;
    /**
     * Cast to CallDialog for kind 0 and to NativeCallActivity otherwise, inside each callback.
     */
    public final Object owner;

    public SpeechListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    private final void onAudioChunk(byte[] uBuff) {
    }

    private final void onBufferData(byte[] data) {
    }

    private final void onEventBundle(int eventType, Bundle params) {
    }

    private final void onLevel(float level) {
    }

    private final void onReadyBundle(Bundle params) {
    }

    private final void onResultBundle(int callbackKind, Bundle bundle) {
    }

    private final void onRms(float rmsdB) {
    }

    private final void onSpeechEnd() {
    }

    private final void onSpeechStart() {
    }

    private final void reset() {
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int p0, Bundle p1) {
        // Recognizer events are ignored for both kinds.
        int i = this.kind;
    }

    @Override // android.speech.RecognitionListener
    public final void onBeginningOfSpeech() {
        // Only the activity reacts to speech starting; kind 0 ignores it.
        switch (this.kind) {
            case 0:
                break;
            default:
                NativeCallActivity activity = (NativeCallActivity) this.owner;
                TextView statusView = activity.getStatusView();
                // getStatusView() can return null, and the status text is then skipped; the same
                // guard recurs in the other callbacks.
                if (statusView != null) {
                    statusView.setText(activity.getString(2131960028));
                }
                break;
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onBufferReceived(byte[] p0) {
        int i = this.kind;
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSpeech() {
        int i = this.kind;
    }

    @Override // android.speech.RecognitionListener
    public final void onError(int error) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                CallDialog callDialog = (CallDialog) obj;
                Context context = callDialog.context;
                // While the dialog is not listening, every error is ignored.
                if (callDialog.listening) {
                    // Codes 6 and 7 restart quickly, after 120 ms, and leave retryCount unchanged.
                    if (error == 6 || error == 7) {
                        callDialog.restartAfter(120L);
                    } else if (error != 9) {
                        // Codes 12 and 13 stop listening for good and show a message naming the
                        // language, or a default string when the language is blank.
                        if (error == 12 || error == 13) {
                            callDialog.listening = false;
                            callDialog.stopListening();
                            callDialog.status = SpeechStatus.KEIN_SPRACHPAKET;
                            String str = (String) callDialog.language;
                            if (StringUtils.isBlank(str)) {
                                str = context.getString(2131952604);
                            }
                            String string2 = context.getString(2131952599, str);
                            callDialog.showError(string2);
                        } else {
                            // Every other code except 9 counts toward the retry limit. Example:
                            // from 0, the third such error makes retryCount 3 and restarts after
                            // 900 ms; the fourth makes it 4 and stops. A final result resets it to
                            // 0.
                            callDialog.retryCount++;
                            if (callDialog.retryCount >= 4) {
                                callDialog.listening = false;
                                callDialog.stopListening();
                                // Code 8 gets its own message; other codes put the numeric code
                                // into the message.
                                if (error == 8) {
                                    String string3 = context.getString(2131952593);
                                    callDialog.showError(string3);
                                } else {
                                    String string4 = context.getString(2131952591, String.valueOf(error));
                                    callDialog.showError(string4);
                                }
                            } else {
                                callDialog.restartAfter(900L);
                            }
                        }
                    } else {
                        // Code 9 stops listening at once with a fixed message, without counting a
                        // retry.
                        callDialog.listening = false;
                        callDialog.stopListening();
                        String string5 = context.getString(2131952596);
                        callDialog.showError(string5);
                    }
                }
                return;
            default:
                NativeCallActivity nativeCallActivity = (NativeCallActivity) obj;
                Handler handler = nativeCallActivity.handler;
                String message;
                // Codes 1 to 9 each map to a string resource; any other code gets a message built
                // from "Code " and the number.
                switch (error) {
                    case 1:
                        message = nativeCallActivity.getString(2131960053);
                        break;
                    case 2:
                        message = nativeCallActivity.getString(2131960052);
                        break;
                    case 3:
                        message = nativeCallActivity.getString(2131959990);
                        break;
                    case 4:
                        message = nativeCallActivity.getString(2131960072);
                        break;
                    case 5:
                        message = nativeCallActivity.getString(2131960018);
                        break;
                    case 6:
                        message = nativeCallActivity.getString(2131960036);
                        break;
                    case 7:
                        message = nativeCallActivity.getString(2131960073);
                        break;
                    case 8:
                        message = nativeCallActivity.getString(2131960069);
                        break;
                    case 9:
                        message = nativeCallActivity.getString(2131960043);
                        break;
                    default:
                        message = AppUtils2.concatInt(error, "Code ");
                        break;
                }
                // Logged as a warning with both the code and the message.
                Log.w(nativeCallActivity.tag, HttpUrls.joinWithInt(error, "Speech error: ", " (", message, ")"));
                TextView statusView = nativeCallActivity.getStatusView();
                if (statusView != null) {
                    statusView.setText("⚠️ ".concat(message));
                }
                // Code 3 ends speech: a toast is shown, speechActive is cleared and the button's
                // background color is reset, with no retry.
                if (error == 3) {
                    String string6 = nativeCallActivity.getString(2131960074);
                    ToastHelper.showError(nativeCallActivity, string6);
                    nativeCallActivity.speechActive = false;
                    MaterialButton button = (MaterialButton) nativeCallActivity.findViewById(2131364357);
                    if (button != null) {
                        button.setBackgroundColor(ResourceUtils.getColor(2131099843));
                    }
                } else if (error != 5) {
                    // Codes 5 and 8 retry after 800 ms through task 13, code 9 clears speechActive
                    // with a notice, and every other code retries after 500 ms through task 14.
                    if (error == 8) {
                        // Retries are only scheduled while speechActive is true, so clearing it
                        // stops new rounds from being queued here.
                        if (nativeCallActivity.speechActive) {
                            handler.postDelayed(new ActivityTask(nativeCallActivity, 13), 800L);
                        }
                    } else if (error != 9) {
                        if (nativeCallActivity.speechActive) {
                            handler.postDelayed(new ActivityTask(nativeCallActivity, 14), 500L);
                        }
                    } else {
                        String string7 = nativeCallActivity.getString(2131960041);
                        ToastHelper.showNotice(nativeCallActivity, string7);
                        nativeCallActivity.speechActive = false;
                    }
                } else if (nativeCallActivity.speechActive) {
                    handler.postDelayed(new ActivityTask(nativeCallActivity, 13), 800L);
                }
                return;
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle partialResults) {
        int i = this.kind;
        ArrayList<String> stringArrayList = null;
        String str = null;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // A missing bundle, a missing or empty list, or blank text leaves nothing to pass
                // on.
                if (partialResults != null) {
                    ArrayList<String> results = partialResults.getStringArrayList("results_recognition");
                    if (results != null) {
                        str = (String) CollectionUtils.firstOrNull(results);
                    }
                }
                if (str != null && !StringUtils.isBlank(str)) {
                    // Exceptions from the callback are logged and kept from reaching the
                    // recognizer.
                    try {
                        ValueTransform resultCallback2 = (ValueTransform) ((CallDialog) obj).partialCallback;
                        if (resultCallback2 != null) {
                            resultCallback2.invoke(str);
                        }
                    } catch (Throwable th) {
                        Log.e("FT_CALL_CC_ASR", "beiVorlaeufig", th);
                    }
                }
                return;
            default:
                NativeCallActivity nativeCallActivity = (NativeCallActivity) obj;
                if (partialResults != null) {
                    stringArrayList = partialResults.getStringArrayList("results_recognition");
                }
                if (stringArrayList != null) {
                    String first = (String) CollectionUtils.firstOrNull(stringArrayList);
                    if (first != null) {
                        // Text is trimmed first, so whitespace-only results are dropped; false
                        // marks it as partial.
                        String text = StringUtils.trim(first).toString();
                        if (text.length() > 0) {
                            nativeCallActivity.handleRecognizedText(text, false);
                        }
                    }
                }
                return;
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle p0) {
        switch (this.kind) {
            case 0:
                break;
            default:
                NativeCallActivity activity = (NativeCallActivity) this.owner;
                TextView statusView = activity.getStatusView();
                if (statusView != null) {
                    statusView.setText(activity.getString(2131959994));
                }
                break;
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle results) {
        ArrayList<String> stringArrayList;
        int i = this.kind;
        String str = null;
        String text = "";
        Object obj = this.owner;
        switch (i) {
            case 0:
                CallDialog callDialog = (CallDialog) obj;
                // A final result resets the retry counter, so the error limit counts only failures
                // since the last result.
                callDialog.retryCount = 0;
                if (results != null && (stringArrayList = results.getStringArrayList("results_recognition")) != null) {
                    str = (String) CollectionUtils.firstOrNull(stringArrayList);
                }
                if (str != null && !StringUtils.isBlank(str)) {
                    try {
                        ValueTransform resultCallback2 = (ValueTransform) callDialog.resultCallback;
                        if (resultCallback2 != null) {
                            resultCallback2.invoke(str);
                        }
                    } catch (Throwable th) {
                        Log.e("FT_CALL_CC_ASR", "beiSatz", th);
                    }
                }
                // The dialog restarts after 120 ms after every final result, even an empty one.
                callDialog.restartAfter(120L);
                break;
            default:
                NativeCallActivity nativeCallActivity = (NativeCallActivity) obj;
                ArrayList<String> stringArrayList2 = results != null ? results.getStringArrayList("results_recognition") : null;
                if (stringArrayList2 != null && (str = (String) CollectionUtils.firstOrNull(stringArrayList2)) != null) {
                    // text stays empty when the bundle, the list or its first entry is missing.
                    text = StringUtils.trim(str).toString();
                }
                if (text.length() > 0) {
                    // true marks the text as final.
                    nativeCallActivity.handleRecognizedText(text, true);
                }
                if (nativeCallActivity.speechActive) {
                    // The next listening round starts 200 ms later through task 12, only while
                    // speechActive is true.
                    nativeCallActivity.handler.postDelayed(new ActivityTask(nativeCallActivity, 12), 200L);
                }
                break;
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float p0) {
        // Level changes are ignored for both kinds.
        int i = this.kind;
    }
}
