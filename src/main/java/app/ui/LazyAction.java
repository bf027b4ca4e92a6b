/*
 * Defers one of two actions until invoke is called; the constructor picks the branch by setting
 * state and reuses the two object fields and two flags for different data. State 0 builds and
 * shows a family options dialog, keeping labels and action keys in parallel lists for
 * FamilyItemClickListener. State 1 drives a CaptionPanel: it may start an on-device speech model
 * download, shows a toast either way, and calls proceed when no download was started.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import me.velrator.friendstime.FamilyActivity;

import org.json.JSONObject;
import app.core.StringUtils;

public final class LazyAction implements NoArgCallback {
    public final int state;
    public final Object firstArg;
    public final Object secondArg;
    public final boolean isLinked;
    public final boolean allowDispute;

    public LazyAction(FamilyActivity familyActivity, JSONObject jsonObject, boolean z, boolean z2) {
        this.state = 0;
        this.firstArg = familyActivity;
        this.secondArg = jsonObject;
        this.isLinked = z;
        this.allowDispute = z2;
    }

    @Override
    public final Object invoke() {
        switch (this.state) {
            case 0: {
                FamilyActivity familyActivity = (FamilyActivity) this.firstArg;
                JSONObject jsonObject = (JSONObject) this.secondArg;
                boolean z = this.isLinked;
                boolean z2 = this.allowDispute;
                boolean active = FamilyActivity.isActive;
                int optInt = jsonObject.optInt("");
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // Labels and keys are added in lockstep, so dialog item n maps to key n. Both of
                // these branches add the same "unlink" key with different labels, and when
                // isLinked is false and allowDispute is true no unlink entry is offered.
                if (z) {
                    arrayList.add(familyActivity.getString(2131962944));
                    arrayList2.add("unlink");
                } else if (!z2) {
                    arrayList.add(familyActivity.getString(2131962925));
                    arrayList2.add("unlink");
                }
                // The dispute entry is appended in every case, so the item list is never empty.
                arrayList.add(familyActivity.getString(2131962878));
                arrayList2.add("dispute");
                Object[] array = arrayList.toArray(new String[0]);
                new AlertDialogBuilder(familyActivity, 0).setTitle(2131962911).setItems((CharSequence[]) array, new FamilyItemClickListener(arrayList2, familyActivity, arrayList, optInt)).setNegativeButton(2131962863, null).show();
                return VoidValue.INSTANCE;
            }
            default: {
                boolean z4 = this.isLinked;
                boolean z5 = this.allowDispute;
                CaptionPanel captionPanel = (CaptionPanel) this.firstArg;
                String str = (String) this.secondArg;
                // When isLinked is true this branch does nothing and proceed is not called.
                if (!z4) {
                    if (z5) {
                        SpeechHelper speechHelper = captionPanel.speechHelper;
                        Context context = captionPanel.context;
                        // The labeled block lets a failed attempt break out to the shared fallback
                        // below, which is also reached directly below API 33.
                        downloadAttempt: {
                            // On-device model download needs API 33.
                            if (Build.VERSION.SDK_INT >= 33) {
                                try {
                                    // A blank string falls back to the helper's default language.
                                    String language = StringUtils.isBlank(str) ? speechHelper.defaultLanguage() : str;
                                    // release runs before the recognizer field is overwritten by
                                    // the newly created one.
                                    speechHelper.release();
                                    SpeechRecognizer recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(speechHelper.context);
                                    speechHelper.recognizer = recognizer;
                                    // After the download is triggered, a SpeechHelperRunnable is
                                    // queued on the helper's handler to run 60 seconds later.
                                    recognizer.triggerModelDownload(speechHelper.buildIntent(language, null));
                                    ((Handler) speechHelper.handler).postDelayed(new SpeechHelperRunnable(speechHelper, 1), 60000L);
                                } catch (Throwable e1) {
                                    HttpUrls.concat("triggerModelDownload: ", e1.getMessage(), "");
                                    break downloadAttempt;
                                }
                                // On success a confirmation toast is shown and the method returns
                                // early, so proceed is skipped.
                                String started = context.getString(2131963215);
                                ToastHelper.showMessage(context, started, null, 0L, 12);
                                return VoidValue.INSTANCE;
                            }
                        }
                        // Reached after any failure or on older devices: an unavailable message is
                        // shown and the panel proceeds without the download.
                        String unavailable = context.getString(2131963214);
                        ToastHelper.showMessage(context, unavailable, null, 0L, 12);
                        captionPanel.proceed();
                    } else {
                        captionPanel.proceed();
                    }
                }
                return VoidValue.INSTANCE;
            }
        }
    }

    /**
     * Selects state 1. firstArg must be the CaptionPanel and secondArg the language string to
     * match the casts in invoke.
     */
    public LazyAction(boolean z, boolean z2, CaptionPanel captionPanel, String str) {
        this.state = 1;
        this.isLinked = z;
        this.allowDispute = z2;
        this.firstArg = captionPanel;
        this.secondArg = str;
    }
}
