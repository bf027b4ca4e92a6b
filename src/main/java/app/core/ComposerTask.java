/*
 * Runs one of several jobs against a ComposerActivity, chosen by taskId. Id 0 is an auto-save tick
 * that always reposts itself on the activity's handler, so the saves repeat. Id 1 refreshes a
 * preview of the post text, the target page label and the first image, and remembers the last
 * previewed path to avoid reloading it. Ids 2, 3 and any other value end the sending state and
 * show a status message, id 2 with a different string resource from the others.
 */
package app.core;

import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import java.io.File;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ComposerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ComposerTask implements Runnable {
    public final int taskId;
    public final ComposerActivity activity;

    public ComposerTask(ComposerActivity composerActivity, int taskId) {
        this.taskId = taskId;
        this.activity = composerActivity;
    }

    @Override
    public final void run() {
        int id = this.taskId;
        ComposerActivity composerActivity = this.activity;
        switch (id) {
            // Saves only when there is something worth keeping: at least 5 trimmed characters, an
            // existing draft, a pending poll or a pending gif.
            case 0:
                int autoSaveFlags = ComposerActivity.DEFAULT_FLAGS;
                try {
                    AppCompatEditText editor = composerActivity.etContent;
                    if (editor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etContent");
                        throw null;
                    }
                    Editable text = editor.getText();
                    String raw;
                    String trimmed = (text == null || (raw = text.toString()) == null) ? null : StringsKt.trim(raw).toString();
                    if ((trimmed != null ? trimmed : "").length() >= 5 || composerActivity.hasDraft || composerActivity.pendingPoll != null || composerActivity.pendingGif != null) {
                        View loaderView = composerActivity.loader;
                        if (loaderView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                            throw null;
                        }
                        // Also skipped while the loader is visible (0 is View.VISIBLE) and within
                        // 4000 ms of the last save. For example, a tick 3 seconds after the
                        // previous save does nothing.
                        if (loaderView.getVisibility() != 0 && System.currentTimeMillis() - composerActivity.lastAutoSaveMillis > 4000) {
                            composerActivity.saveDraftNow();
                            composerActivity.lastAutoSaveMillis = System.currentTimeMillis();
                        }
                    }
                } catch (Exception ignored) {
                }
                // Sits outside the try, so any exception above, including a missing etContent or
                // loader, is swallowed and the next tick is still scheduled.
                composerActivity.autoSaveHandler.postDelayed(composerActivity.autoSaveTask, composerActivity.autoSaveInterval);
                break;
            case 1:
                int previewFlags = ComposerActivity.DEFAULT_FLAGS;
                // Skipped for a finishing or destroyed activity or when charCounter is null.
                if (!composerActivity.isFinishing() && !composerActivity.isDestroyed()) {
                    TextView textView = composerActivity.charCounter;
                    if (textView != null) {
                        AppCompatEditText contentEditor = composerActivity.etContent;
                        if (contentEditor == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etContent");
                            throw null;
                        }
                        Editable contentText = contentEditor.getText();
                        String rawContent;
                        String content;
                        if (contentText == null || (rawContent = contentText.toString()) == null) {
                            content = null;
                        } else {
                            content = StringsKt.trim(rawContent).toString();
                        }
                        if (content == null) {
                            content = "";
                        }
                        // Blank text shows a placeholder string in one color, and real text is
                        // shown in another.
                        if (StringUtils.isBlank(content)) {
                            textView.setText(composerActivity.getString(2131953082));
                            textView.setTextColor(ContextCompat.getColor(composerActivity, 2131099698));
                        } else {
                            // Text over 1200 characters is cut to 1200, trailing whitespace is
                            // trimmed, then an ellipsis is appended. For example, 1500 characters
                            // give at most 1201.
                            if (content.length() > 1200) {
                                String head = content.substring(0, 1200);
                                head.getClass();
                                content = CommonUtils.joinStrings(StringsKt.trimEnd(head).toString(), "…");
                            }
                            textView.setText(content);
                            textView.setTextColor(ContextCompat.getColor(composerActivity, 2131099697));
                        }
                        // The page the post goes to, as the caller named it (extra_page_name);
                        // without one the label is left as it is.
                        String label = composerActivity.getIntent().getStringExtra("extra_page_name");
                        TextView labelView = composerActivity.labelView;
                        if (labelView != null && label != null) {
                            labelView.setText(composerActivity.getString(2131953083, label));
                        }
                        // The first image item's file is used, else the first entry of fileList,
                        // else defaultFile. The camera Uri is used only when none of these exists.
                        ComposerImageItem imageItem = (ComposerImageItem) CollectionsKt.firstOrNull(composerActivity.imageItems);
                        File file;
                        if (imageItem != null) {
                            file = imageItem.file;
                        } else {
                            file = (File) CollectionsKt.firstOrNull(composerActivity.fileList);
                            if (file == null) {
                                file = composerActivity.defaultFile;
                            }
                        }
                        Uri uri = composerActivity.cameraUri;
                        ImageView imageView = composerActivity.previewView;
                        if (imageView != null) {
                            if (file != null) {
                                imageView.setVisibility(View.VISIBLE);
                                String absolutePath = file.getAbsolutePath();
                                // previewPath records what was last loaded, so an unchanged path
                                // is not loaded again on every refresh. A failed load hides the
                                // view but keeps the new path.
                                if (!Intrinsics.areEqual(absolutePath, composerActivity.previewPath)) {
                                    composerActivity.previewPath = absolutePath;
                                    try {
                                        Uri fileUri = Uri.fromFile(file);
                                        fileUri.getClass();
                                        composerActivity.loadPreview(720, imageView, fileUri);
                                    } catch (Throwable e) {
                                        imageView.setVisibility(View.GONE);
                                    }
                                }
                            } else if (uri != null) {
                                imageView.setVisibility(View.VISIBLE);
                                String uriText = uri.toString();
                                uriText.getClass();
                                if (!uriText.equals(composerActivity.previewPath)) {
                                    composerActivity.previewPath = uriText;
                                    try {
                                        composerActivity.loadPreview(720, imageView, uri);
                                    } catch (Throwable e) {
                                        imageView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // With no source the view is hidden. If something was shown
                                // before, its drawable and the recorded path are cleared.
                                imageView.setVisibility(View.GONE);
                                if (composerActivity.previewPath != null) {
                                    composerActivity.previewPath = null;
                                    imageView.setImageDrawable(null);
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                int retryFlags = ComposerActivity.DEFAULT_FLAGS;
                // Sending state is cleared before the status text is shown; ids 3 and above do the
                // same with another string.
                composerActivity.setSending(false);
                String retryText = composerActivity.getString(2131962249);
                retryText.getClass();
                composerActivity.showStatus(retryText);
                break;
            case 3:
                int errorFlags = ComposerActivity.DEFAULT_FLAGS;
                composerActivity.setSending(false);
                String errorText = composerActivity.getString(2131962245);
                errorText.getClass();
                composerActivity.showStatus(errorText);
                break;
            default:
                int failureFlags = ComposerActivity.DEFAULT_FLAGS;
                composerActivity.setSending(false);
                String failureText = composerActivity.getString(2131962245);
                failureText.getClass();
                composerActivity.showStatus(failureText);
                break;
        }
    }
}
