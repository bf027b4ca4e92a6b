/*
 * Click listener for the reel composer screen whose kind selects the action. Kind 0 opens the
 * privacy choice dialog, 1 closes the screen, and 2 picks a video from the in-app gallery with the
 * system picker as fallback. Kind 3 opens the camera, 4 discards the chosen video and resets the
 * form, 5 starts the upload on a background thread, and any other kind toggles preview playback.
 * Every branch reads or changes fields of the one activity passed in, so its views must be
 * initialised first; an unset view throws UninitializedPropertyAccessException.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.ReelComposerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ReelComposerClickListener implements View.OnClickListener {
    public final int kind;
    public final ReelComposerActivity activity;

    public ReelComposerClickListener(ReelComposerActivity reelComposerActivity, int i) {
        this.kind = i;
        this.activity = reelComposerActivity;
    }


    public final void onClick(View view) {
        ReelComposerActivity reelComposerActivity;
        switch (this.kind) {
            case 0:
                reelComposerActivity = this.activity;
                WeakReference weakReference = ReelComposerActivity.instanceRef;
                // Ignores the click once the activity is finishing or destroyed.
                if (!reelComposerActivity.isFinishing() && !reelComposerActivity.isDestroyed()) {
                    View view2 = reelComposerActivity.submitBtn;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                        view2 = null;
                    }
                    // Case 5 disables the submit button when an upload starts, so from then on
                    // this click opens no dialog.
                    if (view2.isEnabled()) {
                        ReelComposerActivity reelComposerActivity2 = reelComposerActivity;
                        TaggedHolder dialog = DialogFactory.createDialog(reelComposerActivity2, reelComposerActivity2.getString(2131961705), null, true);
                        // One option per privacy value; the currently selected one gets a
                        // highlight colour and a trailing label.
                        String[] privacyOptions = new String[]{"public", "friends"};
                        for (int i = 0; i < 2; i++) {
                            String privacy = privacyOptions[i];
                            boolean isPublic = Intrinsics.areEqual(privacy, "public");
                            boolean isSelected = Intrinsics.areEqual(privacy, reelComposerActivity.privacy);
                            int iconRes = isPublic ? 2131231389 : 2131231299;
                            String optionLabel = reelComposerActivity.getString(isPublic ? 2131953108 : 2131953103);
                            // Choosing an option runs LinkCallback in mode 2 with that privacy
                            // value; the final 4 is passed to addOption as given.
                            TaggedHolder.addOption(dialog, iconRes, optionLabel, false,
                                    isSelected ? Integer.valueOf(-14494738) : null,
                                    isSelected ? reelComposerActivity2.getString(2131953037) : null,
                                    new LinkCallback(reelComposerActivity, privacy, 2), 4);
                        }
                        dialog.showDialog();
                        return;
                    }
                }
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                reelComposerActivity = this.activity;
                WeakReference weakReference2 = ReelComposerActivity.instanceRef;
                try {
                    ActivityResultLauncher activityResultLauncher = reelComposerActivity.startLauncher;
                    Object obj = MediaGalleryActivity.lock;
                    // Any exception from the in-app gallery launch leads to the fallback below.
                    activityResultLauncher.launch(AppHelpers.createGalleryIntent(reelComposerActivity, "video", 0, 24, false));
                } catch (Exception unused) {
                    // Falls back to the system content picker.
                    try {
                        reelComposerActivity.pickVideoLauncher.launch("video/*");
                    } catch (Exception unused2) {
                    }
                }
                // If both launches fail, the click has no effect.
                return;
            case 3:
                reelComposerActivity = this.activity;
                WeakReference weakReference3 = ReelComposerActivity.instanceRef;
                reelComposerActivity.openCamera();
                return;
            case 4:
                reelComposerActivity = this.activity;
                // Discarding is refused while busy, because case 5 has already handed videoFile to
                // the upload thread.
                if (reelComposerActivity.busy) {
                    String string = reelComposerActivity.getString(2131966173);
                    MessageBanner.showWithDefaults(reelComposerActivity, string, null, 0L, 12);
                    return;
                }
                try {
                    VideoView videoView3 = reelComposerActivity.videoView;
                    if (videoView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video");
                        videoView3 = null;
                    }
                    // Playback is stopped before the file is deleted; a failure here is ignored so
                    // the reset still runs.
                    videoView3.stopPlayback();
                } catch (Exception unused3) {
                }
                File file = reelComposerActivity.videoFile;
                if (file != null) {
                    // The result of delete is ignored; the reference is cleared either way, so
                    // case 5 then sees no video.
                    file.delete();
                }
                reelComposerActivity.videoFile = null;
                View view3 = reelComposerActivity.emptyState;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                    view3 = null;
                }
                // Restores the initial layout: empty state shown, preview and submit area hidden,
                // caption cleared.
                view3.setVisibility(View.VISIBLE);
                View view4 = reelComposerActivity.previewWrap;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("previewWrap");
                    view4 = null;
                }
                view4.setVisibility(View.GONE);
                View view5 = reelComposerActivity.submitWrap;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("submitWrap");
                    view5 = null;
                }
                view5.setVisibility(View.GONE);
                TextView textView = reelComposerActivity.captionInput;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("caption");
                    textView = null;
                }
                textView.setText("");
                return;
            case 5:
                reelComposerActivity = this.activity;
                File videoFile = reelComposerActivity.videoFile;
                // Without a chosen video, a warning is shown and nothing is sent.
                if (videoFile == null) {
                    String string2 = reelComposerActivity.getString(2131961099);
                    MessageBanner.showWarning(reelComposerActivity, string2);
                    return;
                }
                SessionStore sessionManager = reelComposerActivity.helper;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    sessionManager = null;
                }
                String token = sessionManager.getAuthToken();
                // A missing token closes the composer instead of uploading.
                if (token == null) {
                    reelComposerActivity.finish();
                    return;
                }
                AppCompatEditText textView2 = reelComposerActivity.captionInput;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("caption");
                    textView2 = null;
                }
                Editable text = textView2.getText();
                String caption = "";
                if (text != null) {
                    // The caption is trimmed; a null Editable gives an empty caption.
                    caption = StringsKt.trim(text.toString()).toString();
                }
                CompoundButton comments = reelComposerActivity.privacySwitch;
                if (comments == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("muteSwitch");
                    comments = null;
                }
                // The switch's checked state becomes the first argument of the upload task.
                boolean muted = comments.isChecked();
                String privacy = reelComposerActivity.privacy;
                View loaderView = reelComposerActivity.loader;
                if (loaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    loaderView = null;
                }
                loaderView.setVisibility(View.VISIBLE);
                View submitBtn = reelComposerActivity.submitBtn;
                if (submitBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                    submitBtn = null;
                }
                // The UI enters its uploading state before the thread starts: the loader is shown
                // and the submit button is disabled and relabelled.
                submitBtn.setEnabled(false);
                TextView submitBtnText = reelComposerActivity.submitBtn;
                if (submitBtnText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                    submitBtnText = null;
                }
                submitBtnText.setText(reelComposerActivity.getString(2131956263));
                String formId = reelComposerActivity.formId;
                // busy and the static busyFormId are set before the thread starts, so case 4
                // already refuses a discard while the upload runs.
                reelComposerActivity.busy = true;
                ReelComposerActivity.busyFormId = formId;
                // All values are captured now as immutable strings and references, so later edits
                // to the caption or privacy do not change this upload.
                Thread t = new Thread(new TaskRunnable6(muted, reelComposerActivity, videoFile, caption, privacy, token, formId));
                t.start();
                return;
            default:
                reelComposerActivity = this.activity;
                VideoView videoView4 = reelComposerActivity.videoView;
                if (videoView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("video");
                    videoView4 = null;
                }
                // Pauses and shows the thumbnail view when playing; otherwise starts playback and
                // hides it.
                if (videoView4.isPlaying()) {
                    VideoView videoView5 = reelComposerActivity.videoView;
                    if (videoView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video");
                        videoView5 = null;
                    }
                    videoView5.pause();
                    ImageView imageView = reelComposerActivity.thumbnail;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playIcon");
                        imageView = null;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
                VideoView videoView6 = reelComposerActivity.videoView;
                if (videoView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("video");
                    videoView6 = null;
                }
                videoView6.start();
                ImageView imageView2 = reelComposerActivity.thumbnail;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playIcon");
                    imageView2 = null;
                }
                imageView2.setVisibility(View.GONE);
                return;
        }
    }
}
