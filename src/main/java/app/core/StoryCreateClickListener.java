/*
 * Handles clicks on the story editor's controls. One listener class serves every button, and the
 * kind fixed at construction picks the action in onClick. Each action reads or changes fields of
 * the given StoryCreateActivity directly, such as media file, link, music, drawing view, sticker
 * overlay, loader and controls. Several actions first check that media is chosen and otherwise
 * show a warning banner. Pickers and editors are started through the activity's result launchers,
 * so their results arrive in the activity's own handlers. StoryMediaTask and ShowResultRunnable
 * run on new threads after the loader replaces the controls.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryDrawingView;
import me.velrator.friendstime.StoryMusicPickerActivity;
import ft.DialogHelper;
import me.velrator.friendstime.StoryStickerOverlay;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 to 16 each select a specific action. Any other value, negative ones included, falls
 * through to the emoji sheet in the default branch.
 */
public final class StoryCreateClickListener implements View.OnClickListener {
    public final int kind;
    public final StoryCreateActivity activity;

    public StoryCreateClickListener(StoryCreateActivity storyCreateActivity, int kind) {
        this.kind = kind;
        this.activity = storyCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Only case 15 clears this, and only when no sticker is placed on the overlay.
        boolean hasOverlays = true;
        StoryCreateActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Removes the chosen music (id 0, no title or artist), then refreshes its label.
                activity.musicId = 0;
                activity.musicTitle = null;
                activity.musicArtist = null;
                activity.updateMusicLabel();
                return;
            case 1:
                // Opens the link dialog with the current link and its label.
                activity.showLinkDialog(activity.linkUrl, activity.linkLabel);
                return;
            case 2: {
                int initFlag = StoryCreateActivity.INIT_FLAG;
                // The constant 1 is HapticFeedbackConstants.VIRTUAL_KEY. The feedback fires before
                // the link fields are cleared and the bar is refreshed.
                view.performHapticFeedback(1);
                // Drops the link and refreshes the link bar that shows it.
                activity.linkUrl = null;
                activity.linkLabel = null;
                activity.updateLinkPreview();
                return;
            }
            case 3:
                // With no chosen media file, only the warning banner appears and the sheet is
                // never built.
                if (activity.mediaFile == null) {
                    String string = activity.getString(2131961336);
                    MessageBanner.showWarning(activity, string);
                } else {
                    // Sheet with one button per sticker type.
                    SheetDialog dialog = new SheetDialog(activity, 0);
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    // setPadding takes raw pixels, not dp, so this spacing looks smaller on denser
                    // screens. The same holds for the 24-pixel button margin below.
                    layout.setPadding(48, 40, 48, 60);
                    TextView title = new TextView(activity);
                    title.setText(activity.getString(2131956360));
                    TextViewCompat.setTextAppearance(title, 2132017826);
                    Context context = title.getContext();
                    title.setTextColor(ContextCompat.getColor(context, 2131099697));
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                    layout.addView(title);
                    // Each pair is a button label and the type key passed to ActionClickListener7.
                    // The array order is the button order.
                    ValuePair[] options = new ValuePair[6];
                    String pollLabel = activity.getString(2131956380);
                    ValuePair poll = new ValuePair(pollLabel, "poll");
                    String questionLabel = activity.getString(2131956381);
                    ValuePair question = new ValuePair(questionLabel, "question");
                    String hashtagLabel = activity.getString(2131956378);
                    ValuePair hashtag = new ValuePair(hashtagLabel, "hashtag");
                    String mentionLabel = activity.getString(2131956379);
                    ValuePair mention = new ValuePair(mentionLabel, "mention");
                    String emojiLabel = activity.getString(2131956377);
                    ValuePair emoji = new ValuePair(emojiLabel, "emoji");
                    String linkLabel = activity.getString(2131962131);
                    ValuePair link = new ValuePair(linkLabel, "link");
                    options[0] = poll;
                    options[1] = question;
                    options[2] = hashtag;
                    options[3] = mention;
                    options[4] = emoji;
                    options[5] = link;
                    for (ValuePair option : (List<ValuePair>) ArraysKt.asList(options)) {
                        String label = (String) option.first;
                        String type = (String) option.second;
                        // The third constructor argument is the default style attribute from which
                        // each button takes its look.
                        MaterialButton button = new MaterialButton(activity, null, 2130969181);
                        button.setText(label);
                        button.setAllCaps(false);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button spans the
                        // full width at its natural height.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        params.topMargin = 24;
                        button.setLayoutParams(params);
                        // The sticker type picked here opens its own editor (ActionClickListener7 28).
                        button.setOnClickListener(new app.ui.ActionClickListener7(dialog, activity, type, 28));
                        layout.addView(button);
                    }
                    // The content is set only after the title and all six buttons are added, and
                    // the sheet is shown after that.
                    dialog.setContentView(layout);
                    dialog.show();
                }
                return;
            case 4: {
                StoryDrawingView drawingView = activity.drawingView;
                // If drawingView was never initialised, this call throws
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                if (drawingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingView");
                    throw null;
                }
                // Haptic feedback comes only after undo returns, so an exception from undo also
                // skips the feedback.
                drawingView.undo();
                view.performHapticFeedback(3);
                return;
            }
            case 5: {
                StoryDrawingView drawingView = activity.drawingView;
                if (drawingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingView");
                    throw null;
                }
                // Clearing removes every stroke and uses the long-press haptic constant 0, while
                // undo uses the keyboard-tap constant 3.
                drawingView.clear();
                view.performHapticFeedback(0);
                return;
            }
            case 6: {
                if (activity.mediaFile == null) {
                    String string = activity.getString(2131961336);
                    MessageBanner.showWarning(activity, string);
                } else {
                    view.performHapticFeedback(1);
                    String title = activity.getString(2131956388);
                    String message = activity.getString(2131956387);
                    String positiveText = activity.getString(2131956386);
                    // The entered text comes back through StoryStickerAction kind 2.
                    FileTransferUtils.showInputDialog(activity, title, null, message, null, positiveText,
                            activity.getString(2131956400), "\u270f\ufe0f", false, true, false, 0, false, null,
                            new StoryStickerAction(activity, 2), 32020);
                }
                return;
            }
            case 7:
                if (activity.mediaFile == null) {
                    String string = activity.getString(2131961336);
                    MessageBanner.showWarning(activity, string);
                } else {
                    view.performHapticFeedback(1);
                    SessionManager session = activity.session;
                    // An uninitialised session throws. A session without an auth token ends the
                    // click silently, with no banner and no request.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = session.getAuthToken();
                    if (token != null) {
                        // An empty query lists all mention suggestions (StoryStickerAction kind 1).
                        new StoryApi(token).searchMentions(new StoryStickerAction(activity, 1), "");
                    }
                }
                return;
            case 8: {
                File mediaFile = activity.mediaFile;
                if (mediaFile == null) {
                    String string = activity.getString(2131961338);
                    MessageBanner.showWarning(activity, string);
                } else {
                    // The extension is lower-cased with Locale.ROOT, so the check ignores case on
                    // any device locale. For example, clip.MOV yields mov and passes, while
                    // photo.jpg yields jpg and gets the warning.
                    String extension = FilesKt.getExtension(mediaFile).toLowerCase(Locale.ROOT);
                    if (!ArraysKt.asList(new String[]{"mp4", "mov", "webm"}).contains(extension)) {
                        String string = activity.getString(2131961334);
                        MessageBanner.showWarning(activity, string);
                    } else {
                        view.performHapticFeedback(1);
                        // The loader is shown and the controls are hidden before the thread
                        // starts. StoryMediaTask receives the same file that passed the extension
                        // check.
                        View loader = activity.loader;
                        if (loader == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                            throw null;
                        }
                        loader.setVisibility(View.VISIBLE);
                        View controls = activity.controls;
                        if (controls == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("controls");
                            throw null;
                        }
                        controls.setVisibility(View.GONE);
                        // The work runs off the main thread. Nothing in this method waits for it
                        // or brings the controls back.
                        new Thread(new StoryMediaTask(activity, mediaFile)).start();
                    }
                }
                return;
            }
            case 9: {
                int initFlag = StoryCreateActivity.INIT_FLAG;
                try {
                    ActivityResultLauncher launcher = activity.getEditorLauncher();
                    Object companion = MediaGalleryActivity.Companion;
                    launcher.launch(AppHelpers.createGalleryIntent(activity, "image", 0, 24, false));
                } catch (Exception e) {
                    // Falls back to the system content picker.
                    try {
                        activity.getContentPicker().launch("image/*");
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 10: {
                int initFlag = StoryCreateActivity.INIT_FLAG;
                try {
                    Intent intent = new Intent(activity, InAppCameraActivity.class).putExtra("mode", "both")
                            .putExtra("max_sec", 60);
                    activity.cameraLauncher.launch(intent);
                } catch (Exception e) {
                    // On failure, the exception message is formatted into the error text. Unlike
                    // the gallery actions, this one has no fallback.
                    String string = activity.getString(2131956362, e.getMessage());
                    MessageBanner.showError(activity, string);
                }
                return;
            }
            case 11: {
                int initFlag = StoryCreateActivity.INIT_FLAG;
                view.performHapticFeedback(1);
                String string = activity.getString(2131956374);
                // The info banner is shown before the picker opens and stays whether or not the
                // launch succeeds.
                MessageBanner.showInfo(activity, string, null, 0L, 12);
                try {
                    // This follows the single-image flow, but results go through the trim launcher
                    // and the fallback is the multi-picker instead of the content picker.
                    ActivityResultLauncher launcher = activity.getTrimLauncher();
                    Object companion = MediaGalleryActivity.Companion;
                    launcher.launch(AppHelpers.createGalleryIntent(activity, "image", 4, 16, true));
                } catch (Exception e) {
                    try {
                        activity.getMultiPicker().launch("image/*");
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 12: {
                int initFlag = StoryCreateActivity.INIT_FLAG;
                try {
                    ActivityResultLauncher launcher = activity.getEditorLauncher();
                    Object companion = MediaGalleryActivity.Companion;
                    launcher.launch(AppHelpers.createGalleryIntent(activity, "video", 0, 24, false));
                } catch (Exception e) {
                    try {
                        activity.getContentPicker().launch("video/*");
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 13: {
                // mediaFile is cleared first. If any view below was never initialised, the throw
                // leaves the media already dropped while the screen is unchanged.
                activity.mediaFile = null;
                ImageView preview = activity.preview;
                if (preview == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                    throw null;
                }
                preview.setImageDrawable(null);
                ImageView previewView = activity.preview;
                if (previewView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                    throw null;
                }
                // The preview is emptied and hidden, the controls are hidden and the empty state
                // is shown, which returns the screen to its no-media layout.
                previewView.setVisibility(View.GONE);
                View controls = activity.controls;
                if (controls == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controls");
                    throw null;
                }
                controls.setVisibility(View.GONE);
                View emptyState = activity.emptyState;
                if (emptyState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                    throw null;
                }
                emptyState.setVisibility(View.VISIBLE);
                StoryStickerOverlay overlayContainer = activity.stickerOverlay;
                // Unlike the other views, a missing overlay container is skipped instead of
                // treated as an error. Its sticker records and trash view go with its views.
                if (overlayContainer != null) {
                    overlayContainer.removeAllViews();
                    overlayContainer.stickerViews.clear();
                    overlayContainer.setTrashView(null);
                }
                // The link is cleared as well, so a reset story keeps neither stickers nor link.
                // The music fields are left as they were.
                activity.linkUrl = null;
                activity.linkLabel = null;
                activity.updateLinkPreview();
                return;
            }
            case 14: {
                File mediaFile = activity.mediaFile;
                // Cropping is offered only for a chosen still image. Videos and the no-media case
                // get the same warning.
                if (mediaFile != null && !activity.isVideo) {
                    view.performHapticFeedback(1);
                    // The current time in milliseconds goes into the name, so each crop writes a
                    // new cache file named like story_crop_<millis>.jpg.
                    String absolutePath = new File(activity.getCacheDir(),
                            "story_crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                    ActivityResultLauncher launcher = activity.getExtrasLauncher();
                    Intent intent = new Intent(activity, ProfileCoverCropActivity.class);
                    intent.putExtra("extra_input_path", mediaFile.getAbsolutePath());
                    if (absolutePath != null && !StringsKt.isBlank(absolutePath)) {
                        intent.putExtra("extra_output_path", absolutePath);
                    }
                    // 9:16 story format.
                    intent.putExtra("extra_aspect", 0.5625F);
                    intent.putExtra("extra_show_presets", true);
                    launcher.launch(intent);
                } else {
                    String string = activity.getString(2131961337);
                    MessageBanner.showWarning(activity, string);
                }
                return;
            }
            case 15: {
                // isPosting is set before any check and is never reset in this method, whichever
                // path follows.
                activity.isPosting = true;
                Bitmap bitmap;
                // A drawing bitmap exists only for a still image with a non-empty drawing view.
                // Any Throwable while rendering, including OutOfMemoryError, is swallowed and
                // leaves bitmap null.
                try {
                    if (!activity.isVideo) {
                        StoryDrawingView drawingView = activity.drawingView;
                        if (drawingView != null && !drawingView.isEmpty()) {
                            StoryDrawingView drawing = activity.drawingView;
                            if (drawing == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drawingView");
                                throw null;
                            }
                            bitmap = drawing.renderToBitmap();
                        } else {
                            bitmap = null;
                        }
                    } else {
                        bitmap = null;
                    }
                } catch (Throwable e) {
                    bitmap = null;
                }
                // A missing overlay counts the same as an overlay that holds no stickers.
                if (activity.stickerOverlay == null || activity.stickerOverlay.stickerViews.isEmpty()) {
                    hasOverlays = false;
                }
                // Without anything to render onto the media it is published as it is.
                if (!hasOverlays && bitmap == null || activity.isVideo || activity.mediaFile == null) {
                    // Because && binds tighter than ||, the story is submitted directly when it
                    // has neither stickers nor a drawing, or is a video, or has no media file.
                    activity.submitStory();
                } else {
                    View loader = activity.loader;
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    loader.setVisibility(View.VISIBLE);
                    View controls = activity.controls;
                    if (controls == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controls");
                        throw null;
                    }
                    controls.setVisibility(View.GONE);
                    // The runnable receives the sticker flag and a bitmap that may be null. For
                    // example, a photo with one sticker and an empty drawing arrives here with
                    // hasOverlays true and bitmap null.
                    new Thread(new ShowResultRunnable(activity, hasOverlays, bitmap, 28)).start();
                }
                return;
            }
            case 16:
                // Opens the music picker. Its result comes back through activityLauncher
                // (ActivityResultHandler4 kind 0).
                activity.getActivityLauncher().launch(new Intent(activity, StoryMusicPickerActivity.class));
                return;
            default: {
                int initFlag = StoryCreateActivity.INIT_FLAG;
                // This is a fixed list of 48 emoji. In the 8-column grid below, that gives exactly
                // 6 full rows.
                Iterable emojis = ArraysKt.asList(new String[]{"\ud83d\ude00", "\ud83d\ude02", "\ud83e\udd70",
                        "\ud83d\ude0e", "\ud83e\udd29", "\ud83d\ude1c", "\ud83e\udd73", "\ud83d\ude2d",
                        "\u2764\ufe0f", "\ud83e\udde1", "\ud83d\udc9b", "\ud83d\udc9a", "\ud83d\udc99",
                        "\ud83d\udc9c", "\ud83d\udda4", "\ud83d\udc95", "\ud83d\udd25", "\u2728", "\u2b50",
                        "\ud83d\udcaf", "\ud83d\udca5", "\u26a1", "\ud83c\udf08", "\u2600\ufe0f", "\ud83d\udc4d",
                        "\ud83d\udc4f", "\ud83d\ude4c", "\ud83d\udcaa", "\u270c\ufe0f", "\ud83e\udd1e",
                        "\ud83d\udc40", "\ud83e\udef6", "\ud83c\udf89", "\ud83c\udf8a", "\ud83c\udf81",
                        "\ud83c\udf82", "\ud83c\udf55", "\u2615", "\ud83c\udf40", "\ud83c\udf38", "\ud83d\ude31",
                        "\ud83e\udd2f", "\ud83d\ude34", "\ud83e\udd14", "\ud83d\ude48", "\ud83d\ude07",
                        "\ud83e\udd17", "\ud83d\ude0f"});
                SheetDialog dialog = new SheetDialog(activity, 0);
                // The grid sits inside a ScrollView, so rows taller than the sheet can still be
                // reached.
                ScrollView scrollView = new ScrollView(activity);
                GridLayout layout = new GridLayout(activity);
                layout.setColumnCount(8);
                layout.setPadding(32, 32, 32, 48);
                // 40 dp is converted to pixels and truncated. At density 2.75 a cell is 110 px; at
                // 1.5 it is 60 px.
                int cellSize = (int) (40.0F * activity.getResources().getDisplayMetrics().density);
                for (String emoji : (Iterable<String>) emojis) {
                    TextView cell = new TextView(activity);
                    cell.setText(emoji);
                    // Text size 26 is in sp, the default unit of TextView.setTextSize.
                    cell.setTextSize(26.0F);
                    cell.setGravity(Gravity.CENTER);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.width = cellSize;
                    params.height = cellSize;
                    params.setMargins(6, 6, 6, 6);
                    cell.setLayoutParams(params);
                    // Each cell gets its own listener holding the cell, the activity, that cell's
                    // emoji and the shared dialog, so a tap knows which emoji was picked and which
                    // sheet it came from.
                    cell.setOnClickListener(new InsertClickListener(cell, activity, emoji, dialog));
                    layout.addView(cell);
                }
                scrollView.addView(layout);
                dialog.setContentView(scrollView);
                dialog.show();
                return;
            }
        }
    }
}
