/*
 * Runs one deferred action chosen by an integer kind, using up to four untyped slots (target,
 * first, second, third) that each case casts to the types it expects. Some kinds do blocking
 * background work, such as downloading an image to extract a palette, saving media, exporting a
 * clip or building an encrypted payload. They then hand the outcome to the UI thread in a
 * follow-up task: kind 0 posts kind 1, kind 25 posts kind 26, and kind 20 posts a PollTask. The
 * other kinds apply a network or load result to an activity, adapter or view holder, usually after
 * checking that the screen is still alive. The three constructors put their arguments into the
 * fields in different orders, so each caller must pass values in the order that fills the slots
 * its kind reads.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.camera2.adapter.CaptureResultAdapter;
import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.PostDetailActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import ft.DialogHelper;
import android.view.Gravity;
import android.util.TypedValue;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Runnable that performs one of several deferred UI or background actions, selected by {@code kind}.
 */
public final class TaskDispatcher2 implements Runnable {
    /**
     * Selects the branch taken by run; kinds without a case fall into default and do nothing.
     */
    public final int kind;
    /**
     * The object the action works on, usually an activity, adapter, service or view holder; for
     * kind 21 it is a JSONObject, and for kind 26 it is the exported file, which may be null.
     */
    public final Object target;
    /**
     * Payload slot whose type and meaning depend on kind; the constructor used decides which
     * argument lands here.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Positional order matches field order: target, first, second, third.
     */
    public TaskDispatcher2(final Object target, final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The String argument is declared fourth but stored in first; Java prefers this overload over
     * the all-Object one when the fourth argument's static type is String, as in the kind 26 post
     * from kind 25.
     */
    public TaskDispatcher2(final Object target, final Object second, final Object third, final String first, final int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * The boolean only makes this signature distinct and is never stored; the last Object goes
     * into first, which lets kind 0 pass its color list as first while the button and old text go
     * into second and third.
     */
    public TaskDispatcher2(final Object target, final Object second, final boolean unused, final Object third, final Object first, final int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Handles kind 27, the result of a note vote: update holds the server's new counts on success,
     * and when it is null, failure (itself possibly null) describes the error.
     */
    private void applyNoteVote() {
        final CommunityNotesController controller = (CommunityNotesController) this.target;
        final CommunityNote noteEntry = (CommunityNote) this.first;
        final UpdateEvent update = (UpdateEvent) this.second;
        final Failure failure = (Failure) this.third;
        ((HashSet) controller.votedIds).remove(noteEntry.id);
        if (controller.isActivityGone()) {
            return;
        }
        // On success the server's vote and both counters overwrite the local entry, so the
        // displayed counts follow the server rather than a local increment.
        if (update != null) {
            noteEntry.myVote = update.vote;
            noteEntry.helpfulCount = update.helpful;
            noteEntry.notHelpfulCount = update.notHelpful;
            noteEntry.isHelpful = update.votedHelpful;
        } else {
            final PostDetailActivity postDetailActivity = (PostDetailActivity) controller.activity;
            String msg;
            // HTTP 403 gets its own message; every other failure, including a null failure object,
            // goes through getErrorMessage with a fallback string resource.
            if (failure != null && failure.httpCode == 403) {
                msg = postDetailActivity.getString(2131966024);
            } else {
                msg = controller.getErrorMessage(failure, 2131966021);
            }
            MessageBanner.showError(postDetailActivity, msg);
        }
        // Rendering runs on both branches, so the note shows either the new counts or its
        // unchanged state with the error banner.
        controller.render();
    }

    /**
     * Handles kind 28: installs a freshly processed media file, an optional thumbnail and the
     * source Uri into the composer, replacing and deleting the files it held before.
     */
    private void applyProcessedMedia() {
        final ComposerActivity composer = (ComposerActivity) this.target;
        final File file = (File) this.first;
        final File thumbnail = (File) this.second;
        final Uri uri = (Uri) this.third;
        final int flags = ComposerActivity.DEFAULT_FLAGS;
        composer.hideProgress();
        // When the composer is closing, nothing will ever take ownership of the new files, so they
        // are deleted; delete failures are swallowed so cleanup never throws.
        if (composer.isFinishing() || composer.isDestroyed()) {
            try {
                file.delete();
            }
            catch (final Throwable ignored) {}
            if (thumbnail != null) {
                try {
                    thumbnail.delete();
                }
                catch (final Throwable ignored) {}
            }
            return;
        }
        final File previousMedia = composer.mediaFile;
        // The path comparison keeps the old media file when processing wrote its output to that
        // same path; otherwise deleting the previous file would remove the one just produced.
        if (previousMedia != null && !Objects.equals(previousMedia.getAbsolutePath(), file.getAbsolutePath())) {
            try {
                previousMedia.delete();
            }
            catch (final Throwable ignored) {}
        }
        // The previous thumbnail is deleted without a path comparison, before the new one is
        // assigned below.
        final File previousThumbnail = composer.thumbnailFile;
        if (previousThumbnail != null) {
            try {
                previousThumbnail.delete();
            }
            catch (final Throwable ignored) {}
        }
        // The fields are replaced only after the old files are gone; the success banner, preview
        // and post button then reflect the new media.
        composer.mediaFile = file;
        composer.thumbnailFile = thumbnail;
        composer.mediaUri = uri;
        final String string = composer.getString(2131953098);
        MessageBanner.showWithDefaults(composer, string, null, 0L, 12);
        composer.updatePreview();
        composer.updatePostButton();
    }

    @Override
    public final void run() {
        // Fallback error text shared by kinds 3 and 4 when the server rejects an action without
        // giving a message or error field.
        final String rejectedMessage = "Der Server hat die Aktion abgelehnt.";
        switch (this.kind) {
            // Kinds not listed here do nothing.
            default:
                return;
            // Background step of the accent color picker: it downloads the image at url, decodes a
            // downsampled bitmap, extracts its palette, and then posts kind 1 to the UI thread
            // with the button and its previous label.
            case 0: {
                final AccentColorPickerActivity activity = (AccentColorPickerActivity) this.target;
                final String url = (String) this.first;
                final MaterialButton button = (MaterialButton) this.second;
                final CharSequence oldText = (CharSequence) this.third;
                final int initialFlag = AccentColorPickerActivity.initialFlag;
                List colors = EmptyCollections.emptyList;
                try {
                    // execute() is a blocking call, so this kind must run off the main thread; any
                    // exception here or below leaves colors as the empty list.
                    final Response response = ((OkHttpClient) activity.lazyColors.getValue()).newCall(new Request.Builder().url(url).get().build()).execute();
                    final ResponseBody body = response.body();
                    byte[] bytes;
                    // A missing body yields null bytes, which skips decoding entirely and reports
                    // an empty palette.
                    if (body != null) {
                        try {
                            bytes = body.bytes();
                        }
                        finally {
                            response.close();
                        }
                    }
                    else {
                        bytes = null;
                    }
                    response.close();
                    if (bytes != null) {
                        // A bounds-only decode reads the width and height without allocating pixel
                        // memory, so the sample size can be chosen before the real decode.
                        final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                        boundsOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, boundsOptions);
                        // Largest power-of-two sample size that keeps both sides at least 256 px
                        int sampleSize = 1;
                        // Worked example: for 1200x900 the loop tries 2 (600x450, both at least
                        // 256, so it is kept), then 4 (300x225, height under 256, so it stops),
                        // which gives a sample size of 2. If the bounds could not be read, the
                        // outputs are -1, so the first test breaks and the size stays 1.
                        while (true) {
                            final int outWidth = boundsOptions.outWidth;
                            final int nextSize = sampleSize * 2;
                            if (outWidth / nextSize < 256 || boundsOptions.outHeight / nextSize < 256) {
                                break;
                            }
                            sampleSize = nextSize;
                        }
                        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inSampleSize = sampleSize;
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                        // decodeByteArray returns null for data it cannot decode, in which case
                        // colors stays empty.
                        if (bitmap != null) {
                            colors = AppUtils5.extractPalette(bitmap);
                            // The bitmap exists only to compute the palette, so its pixel memory
                            // is released right after extraction.
                            bitmap.recycle();
                        }
                    }
                }
                catch (final Throwable ignored) {}
                // This is posted even after a failure, so the button is re-enabled in every
                // outcome; the third constructor puts button into second, oldText into third and
                // colors into first.
                activity.runOnUiThread(new TaskDispatcher2(activity, button, false, oldText, colors, 1));
                return;
            }
            // UI step of the color picker: it restores the button, then either applies the
            // extracted palette or clears it and shows an error.
            case 1: {
                final AccentColorPickerActivity activity = (AccentColorPickerActivity) this.target;
                final MaterialButton button = (MaterialButton) this.second;
                final CharSequence oldText = (CharSequence) this.third;
                final List extracted = (List) this.first;
                final int initialFlag = AccentColorPickerActivity.initialFlag;
                // A closing activity is left untouched, so the button is not restored in that
                // case.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                button.setEnabled(true);
                button.setText(oldText);
                if (!extracted.isEmpty()) {
                    // The first palette entry becomes the applied accent color, and the whole list
                    // fills the photo color row; the entries are boxed Numbers.
                    activity.applyColor(((Number) extracted.get(0)).intValue());
                    activity.updatePhotoColors(extracted);
                    final String string = activity.getString(2131951826);
                    MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                    return;
                }
                activity.updatePhotoColors(EmptyCollections.emptyList);
                final String string2 = activity.getString(2131951831);
                MessageBanner.showError(activity, string2);
                return;
            }
            // Builds one toast card in code: a rounded card holding a circular icon badge, a fixed
            // caption, a one-line title and an optional detail. It inserts the card at the top of
            // the stack container with an entrance animation, trims the stack to maxVisible, and
            // schedules an automatic dismiss.
            case 2: {
                final ToastStack toastStack = (ToastStack) this.target;
                final String icon = (String) this.first;
                String title = (String) this.second;
                final String detail = (String) this.third;
                final ArrayList toasts = toastStack.toasts;
                final Context context = toastStack.context;
                final LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                final GradientDrawable background = DrawableFactory.withPadding(linearLayout, toastStack.dpToPx(14), toastStack.dpToPx(12), toastStack.dpToPx(14), toastStack.dpToPx(12));
                // Shape 0 is GradientDrawable.RECTANGLE; together with the 16dp corner radius this
                // gives a rounded card behind the padded row.
                background.setShape(0);
                background.setCornerRadius(toastStack.dpToPx(16));
                background.setColor(ContextCompat.getColor(context, 2131099690));
                background.setStroke(toastStack.dpToPx(1), ContextCompat.getColor(context, 2131099719));
                linearLayout.setBackground(background);
                linearLayout.setElevation(toastStack.dpToPx(8));
                linearLayout.setClickable(true);
                linearLayout.setFocusable(true);
                linearLayout.setOnClickListener(new TaggedClickListener(toastStack, linearLayout, 5));
                final TextView textView = new TextView(context);
                String iconText;
                // A blank or missing icon falls back to a fixed emoji, so the badge is never
                // empty.
                if (StringUtils.isBlank(icon)) {
                    iconText = "\ud83c\udfc6";
                }
                else {
                    iconText = icon;
                }
                textView.setText(iconText);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                textView.setGravity(Gravity.CENTER);
                final GradientDrawable iconBackground = new GradientDrawable();
                // Shape 1 is GradientDrawable.OVAL; at the 44dp square size set below the badge is
                // a circle.
                iconBackground.setShape(1);
                iconBackground.setColor(Color.parseColor("#FFFDE6"));
                iconBackground.setStroke(toastStack.dpToPx(1), Color.parseColor("#FFD83D"));
                textView.setBackground(iconBackground);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(toastStack.dpToPx(44), toastStack.dpToPx(44)));
                final LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                // Width 0 with weight 1 makes the text column take all the width left after the
                // badge; -2 is WRAP_CONTENT for the height.
                final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                                0, 
                                -2, 
                                1.0f);
                layoutParams2.setMarginStart(toastStack.dpToPx(12));
                final TextView textView2 = new TextView(context);
                textView2.setText(context.getString(2131963396));
                TextViewCompat.setTextAppearance(textView2, 2132017824);
                textView2.setAllCaps(false);
                textView2.setTextColor(ContextCompat.getColor(context, 2131099694));
                // Style 1 is Typeface.BOLD applied to the shared sans typeface; the title below
                // uses the same setting.
                textView2.setTypeface(Typeface.create(Typefaces.sansTypeface, 1));
                textView2.setLetterSpacing(0.05f);
                linearLayout2.addView(textView2);
                final TextView textView3 = new TextView(context);
                TextViewCompat.setTextAppearance(textView3, 2132017819);
                // A blank title is replaced by a default string resource, so the title line always
                // shows text.
                if (StringUtils.isBlank(title)) {
                    title = context.getString(2131956438);
                }
                textView3.setText(title);
                textView3.setTextColor(ContextCompat.getColor(context, 2131099697));
                textView3.setTypeface(Typeface.create(Typefaces.sansTypeface, 1));
                textView3.setMaxLines(1);
                final TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                textView3.setEllipsize(truncateAt);
                linearLayout2.addView(textView3);
                // The detail line is added only when there is text, and it is capped at two lines
                // with a trailing ellipsis.
                if (!StringUtils.isBlank(detail)) {
                    final TextView textView4 = new TextView(context);
                    TextViewCompat.setTextAppearance(textView4, 2132017820);
                    textView4.setText(detail);
                    textView4.setTextColor(ContextCompat.getColor(context, 2131099698));
                    textView4.setMaxLines(2);
                    textView4.setEllipsize(truncateAt);
                    linearLayout2.addView(textView4);
                }
                linearLayout.addView(linearLayout2, layoutParams2);
                // The width comes from toastWidthDp and the height wraps; gravity 49 is
                // Gravity.TOP | Gravity.CENTER_HORIZONTAL (48 | 1), so the card is centered 24dp
                // below the top edge.
                final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(toastStack.dpToPx(toastStack.toastWidthDp), -2);
                layoutParams3.gravity = 49;
                layoutParams3.topMargin = toastStack.dpToPx(24);
                toastStack.container.addView(linearLayout, layoutParams3);
                // The card starts fully transparent and 20dp above its final spot, then fades and
                // slides into place over 250 ms.
                linearLayout.setAlpha(0.0f);
                linearLayout.setTranslationY(-(float) toastStack.dpToPx(20));
                linearLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(250L).start();
                final ToastEntry toastEntry = new ToastEntry(linearLayout);
                // Index 0 holds the newest toast; layoutToasts then positions every card according
                // to its place in the list.
                toasts.add(0, toastEntry);
                toastStack.layoutToasts();
                // Cards are removed from the end of the list, which holds the oldest, until at
                // most maxVisible remain; with maxVisible 3 and a fourth toast arriving, one old
                // card is dismissed.
                while (toasts.size() > toastStack.maxVisible) {
                    toastStack.dismissToast((ToastEntry) toasts.remove(toasts.size() - 1), true);
                }
                // The auto-dismiss runnable is stored on the entry as well as posted, so the entry
                // keeps a reference to its own timer.
                final ViewRemovalRunnable dismissRunnable = toastEntry.dismissRunnable = new ViewRemovalRunnable(toastStack, toastEntry, 0);
                toastStack.handler.postDelayed(dismissRunnable, toastStack.durationMs);
                return;
            }
            // Applies the server's answer to an image-safety moderation action, where first is the
            // action name and second is the outcome.
            case 3: {
                final AdminImageSafetyActivity activity = (AdminImageSafetyActivity) this.target;
                final FeedBaseEntity feedBaseEntity = (FeedBaseEntity) this.second;
                final TaggedHolder holder = (TaggedHolder) this.third;
                final String action = (String) this.first;
                // busy is cleared before the destroyed check, so it is reset even when the result
                // arrives after the screen is gone.
                activity.busy = false;
                if (activity.isDestroyed()) {
                    return;
                }
                // A null or blank failure message both give the no-connection text; any other
                // message is shown after the "Fehlgeschlagen: " prefix.
                if (feedBaseEntity instanceof FailureResult) {
                    final String message = ((FailureResult) feedBaseEntity).message;
                    String msg;
                    if (message != null) {
                        String details;
                        if (StringUtils.isBlank(message)) {
                            details = null;
                        }
                        else {
                            details = message;
                        }
                        if (details != null) {
                            msg = "Fehlgeschlagen: ".concat(details);
                        }
                        else {
                            msg = "Keine Verbindung";
                        }
                    }
                    else {
                        msg = "Keine Verbindung";
                    }
                    MessageBanner.showError(activity, msg);
                    return;
                }
                // Only FailureResult and JsonOkResult are expected here; any other result type
                // goes to throwUnsupportedOperation.
                if (!(feedBaseEntity instanceof JsonOkResult)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
                final JSONObject json = ((JsonOkResult) feedBaseEntity).json;
                // Either a true "success" or a true "ok" flag counts as success; the dialog closes
                // and the server's message is shown, or, when that is blank, a default chosen by
                // whether the action was "approve".
                if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                    holder.dismissDialog();
                    final String optString = json.optString("message");
                    String text;
                    if (StringUtils.isBlank(optString)) {
                        if (action.equals("approve")) {
                            text = "Bild freigegeben.";
                        }
                        else {
                            text = "Beitrag entfernt.";
                        }
                    }
                    else {
                        text = optString;
                    }
                    MessageBanner.showSuccess(activity, text);
                    activity.loadItems();
                    return;
                }
                // The error text is chosen in order: message, then error, then the shared
                // rejection fallback. The list is reloaded after both success and rejection.
                String error = json.optString("message", "");
                if (StringUtils.isBlank(error)) {
                    error = json.optString("error", "");
                }
                MessageBanner.showError(activity, !StringUtils.isBlank(error) ? error : rejectedMessage);
                activity.loadItems();
                return;
            }
            // Applies the result of a form submission: first is the control that triggered it, and
            // third maps field keys to the TextViews that show each field's error.
            case 4: {
                final AdminSchirmActivity activity = (AdminSchirmActivity) this.target;
                final View view = (View) this.first;
                final FeedBaseEntity feedBaseEntity = (FeedBaseEntity) this.second;
                final HashMap inputMap = (HashMap) this.third;
                activity.busy = false;
                // The control is re-enabled and made fully opaque before the finishing check, so
                // it is restored whatever happens next.
                if (view != null) {
                    view.setEnabled(true);
                }
                if (view != null) {
                    view.setAlpha(1.0f);
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (feedBaseEntity instanceof JsonOkResult) {
                    final JSONObject json = ((JsonOkResult) feedBaseEntity).json;
                    // Every key in the "errors" object that has a matching view in inputMap gets
                    // its text shown; unknown keys are ignored. This runs before the success
                    // check, so field errors appear even on a response marked as successful.
                    final JSONObject fieldErrors = json.optJSONObject("errors");
                    if (fieldErrors != null) {
                        final Iterator<String> keys = fieldErrors.keys();
                        while (keys.hasNext()) {
                            final String key = keys.next();
                            final TextView errorView = (TextView) inputMap.get(key);
                            if (errorView != null) {
                                errorView.setText(fieldErrors.optString(key));
                                errorView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                        String error = json.optString("message", "");
                        if (StringUtils.isBlank(error)) {
                            error = json.optString("error", "");
                        }
                        MessageBanner.showError(activity, !StringUtils.isBlank(error) ? error : rejectedMessage);
                        return;
                    }
                    // The shared resume version is incremented and the activity records the new
                    // value as its last version; for example, 4 becomes 5 and lastVersion is set
                    // to 5.
                    AdminSchirmActivity.Companion.setResumeVersion(AdminSchirmActivity.Companion.getResumeVersion() + 1);
                    activity.setLastVersion(AdminSchirmActivity.Companion.getResumeVersion());
                    final String message = json.optString("message");
                    String text;
                    if (StringUtils.isBlank(message)) {
                        text = activity.getString(2131952165);
                    }
                    else {
                        text = message;
                    }
                    MessageBanner.showSuccess(activity, text);
                    // A true "close" flag in the response finishes the screen; otherwise the
                    // screen is reloaded by calling loadScreen with true.
                    if (json.optBoolean("close")) {
                        activity.finish();
                    }
                    else {
                        activity.loadScreen(true);
                    }
                }
                else if (feedBaseEntity instanceof FailureResult) {
                    final String message = ((FailureResult) feedBaseEntity).message;
                    String text;
                    // Only a null message falls back to the string resource; a blank message is
                    // shown as it is, unlike kind 3.
                    if (message == null) {
                        text = activity.getString(2131952168);
                    }
                    else {
                        text = message;
                    }
                    MessageBanner.showError(activity, text);
                }
                else {
                    MultiTypeHandler.throwUnsupportedOperation();
                }
                return;
            }
            // Applies the result of adding a bio link: second is the created link or null, and
            // first is an error text used when it is null.
            case 7: {
                final BioLinksEditActivity activity = (BioLinksEditActivity) this.target;
                final BioLink linkObj = (BioLink) this.second;
                final LoadingIndicator indicator = (LoadingIndicator) this.third;
                final String error = (String) this.first;
                final int defaultIndex = BioLinksEditActivity.DEFAULT_INDEX;
                final boolean alive = activity.isAlive();
                final ArrayList bioLinks = activity.bioLinks;
                if (!alive) {
                    return;
                }
                if (linkObj != null) {
                    // The link is appended, so its adapter position is size - 1; for example, with
                    // two links before, the insert is at index 2.
                    bioLinks.add(linkObj);
                    final RecyclerView.Adapter adapter = activity.adapter;
                    adapter.notifyItemInserted(bioLinks.size() - 1);
                    activity.refreshState();
                    indicator.hide();
                }
                else {
                    // On failure the indicator is reset with true instead of hidden, and a null
                    // error falls back to a string resource.
                    indicator.reset(true);
                    String text = error;
                    if (error == null) {
                        text = activity.getString(2131952462);
                    }
                    MessageBanner.showError(activity, text);
                }
                return;
            }
            // Applies the result of starting a call from the history screen: on success it opens
            // the call screen as the caller, with room, call and type from the result and the
            // peer's details from the history entry.
            case 8: {
                final CallHistoryActivity activity = (CallHistoryActivity) this.target;
                final CallInitResult callInitResult = (CallInitResult) this.second;
                final CallHistoryEntry item = (CallHistoryEntry) this.third;
                final String error = (String) this.first;
                // isLoading is cleared before either branch, so a new call attempt is possible
                // after both success and failure.
                activity.isLoading = false;
                if (callInitResult != null) {
                    final Intent intent = new Intent(activity, LiveKitCallActivity.class).putExtra("room_id", callInitResult.roomId).putExtra("call_id", callInitResult.callId).putExtra("call_type", callInitResult.callType).putExtra("peer_name", item.peerName).putExtra("peer_avatar", item.peerAvatar).putExtra("peer_id", item.peerId).putExtra("is_caller", true);
                    activity.startActivity(intent);
                }
                else {
                    String text = error;
                    if (error == null) {
                        text = activity.getString(2131952657);
                    }
                    MessageBanner.showError(activity, text);
                }
                return;
            }
            // Stores the display label computed for one chat message and refreshes that row; a
            // null label means no label could be produced, and reason may explain why.
            case 13: {
                final ChatActivity activity = (ChatActivity) this.target;
                final ChatMessage3 chatMessage = (ChatMessage3) this.second;
                final String label = (String) this.first;
                final String reason = (String) this.third;
                final int none = ChatActivity.NONE;
                if (activity.isActivityGone()) {
                    return;
                }
                final Map cachedLabels = activity.cachedLabels;
                final int id = chatMessage.id;
                String shownLabel;
                // A null label is cached as a default string first; when reason contains
                // "kem_unbekannt", a second string replaces it for the same id.
                if (label == null) {
                    shownLabel = activity.getString(2131952713);
                }
                else {
                    shownLabel = label;
                }
                cachedLabels.put(id, shownLabel);
                // A null reason is treated as an empty string, so the contains test is false
                // rather than failing.
                if (label == null && StringsKt.contains(reason != null ? reason : "", "kem_unbekannt", false)) {
                    cachedLabels.put(id, activity.getString(2131952715));
                }
                // A linear scan finds the first row with this id; when the message is no longer in
                // the list, index stays -1 and no row is notified.
                final ArrayList messages = activity.messages;
                int index = -1;
                for (int i = 0; i < messages.size(); ++i) {
                    if (((ChatMessage3) messages.get(i)).id == id) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    final RecyclerView.Adapter adapter = activity.adapter;
                    adapter.notifyItemChanged(index);
                }
                activity.scheduleRefresh();
                // A known label only schedules the second refresh; a null label sends this single
                // message back through decryptLocalMessages.
                if (label != null) {
                    activity.scheduleRefresh2();
                    return;
                }
                activity.decryptLocalMessages(java.util.Collections.singletonList(chatMessage));
                return;
            }
            // Applies a loaded page of chat messages. A null list means the load failed, and the
            // AtomicBoolean tells whether the page extends the current list (incremental) or
            // replaces it (full load).
            case 14: {
                final ChatActivity activity = (ChatActivity) this.target;
                final AtomicBoolean incrementalFlag = (AtomicBoolean) this.first;
                final List loaded = (List) this.second;
                final MessagePage request = (MessagePage) this.third;
                activity.isLoading = false;
                if (activity.isActivityGone()) {
                    return;
                }
                activity.showLoading(false);
                final boolean incremental = incrementalFlag.get();
                // A failed incremental load keeps its request in retryRequest; a failed full load
                // keeps nothing to retry.
                if (loaded == null && incremental) {
                    activity.retryRequest = request;
                }
                if (loaded == null) {
                    // With nothing on screen, the empty state is shown. Otherwise the error notice
                    // appears only once, until a successful load clears loadFailed again.
                    if (activity.messages.isEmpty()) {
                        activity.showEmptyState(true);
                    }
                    else if (!activity.loadFailed) {
                        AppHelpers2.showChatToast(activity, 2131952806, activity);
                    }
                    activity.loadFailed = true;
                    return;
                }
                activity.loadFailed = false;
                activity.showEmptyState(false);
                // An empty full load cancels this chat's notification.
                if (loaded.isEmpty() && !incremental) {
                    final Context applicationContext = activity.getApplicationContext();
                    app.ui.ChatNotifications.cancel(applicationContext, activity.chatId, activity.threadId);
                }
                // The cleared-at marker is copied from the client only when threadId is not
                // positive; the same condition guards several later steps.
                if (activity.threadId <= 0) {
                    activity.setClearedAt(activity.client.clearedAt);
                }
                // A full reload while messages were still pending means they must be sent again afterwards
                final boolean resendPending = !incremental && !activity.queuedMessages.isEmpty();
                // olderLoaded simply mirrors whether this page was incremental.
                activity.olderLoaded = incremental;
                // A full load discards the paging cursor, the pending and polling flags and all
                // messages, and bumps loadGeneration. newestId 0 and oldestId Integer.MAX_VALUE
                // are starting values that the first real message replaces.
                if (!incremental) {
                    activity.queuedMessages.clear();
                    activity.nextCursor = null;
                    activity.newerPending = false;
                    activity.olderPending = false;
                    activity.polling = false;
                    activity.loadGeneration++;
                    activity.messages.clear();
                    activity.messageIds.clear();
                    activity.newestId = 0;
                    activity.oldestId = Integer.MAX_VALUE;
                    for (final Object item : loaded) {
                        final ChatMessage3 message = (ChatMessage3) item;
                        // sentRevisions is read here, before the clear that follows the loop.
                        // Messages with no stored or an empty previous payload keep their cached
                        // label.
                        final String previous = (String) activity.sentRevisions.get(message.id);
                        if (previous == null || previous.length() <= 0) {
                            continue;
                        }
                        String payload = message.contentRef;
                        if (payload == null) {
                            payload = "";
                        }
                        // Drop a cached label when the message content changed since it was computed
                        if (!previous.equals(payload)) {
                            activity.cachedLabels.remove(Integer.valueOf(message.id));
                        }
                    }
                }
                // sentRevisions is emptied for both load types, after the full-load branch above
                // has finished reading it.
                activity.sentRevisions.clear();
                for (final Object item : loaded) {
                    final ChatMessage3 message = (ChatMessage3) item;
                    // messageIds.add returns false for an id already present, so messages repeated
                    // across pages are skipped. Worked example after a reset: ids 5, 3, 9 give
                    // newestId 9 and oldestId 3; an id of 0 or below never lowers oldestId.
                    if (activity.messageIds.add(message.id)) {
                        activity.messages.add(message);
                        final int id = message.id;
                        if (id > activity.newestId) {
                            activity.newestId = id;
                        }
                        final int minId = activity.oldestId;
                        if (1 <= id && id < minId) {
                            activity.oldestId = id;
                        }
                    }
                }
                final ChatAdapter chatAdapter = activity.adapter;
                chatAdapter.notifyDataSetChanged();
                final int size = loaded.size();
                // An incremental page always leaves hasMore true; a full load sets it only when it
                // brought at least 30 messages, so 30 gives true and 29 gives false.
                activity.hasMore = incremental || size >= 30;
                activity.olderLoadTime = 0L;
                activity.updateHeader();
                // After the rebuild the list is scrolled to its last row.
                if (!activity.messages.isEmpty()) {
                    final RecyclerView recycler = activity.recycler;
                    recycler.scrollToPosition(activity.messages.size() - 1);
                }
                if (activity.hasMore && !activity.messages.isEmpty()) {
                    final RecyclerView recycler = activity.recycler;
                    recycler.post(new ChatActionRunnable(activity, 13));
                }
                activity.initialLoaded = true;
                if (!incremental) {
                    activity.decryptLocalMessages(loaded);
                }
                activity.scheduleRefresh2();
                // The jump target is read once and removed from the intent, so a later reload of
                // the same activity does not jump again.
                final Intent intent = activity.getIntent();
                int jumpMessageId;
                if (intent != null) {
                    jumpMessageId = intent.getIntExtra("w32o_jump_message_id", 0);
                }
                else {
                    jumpMessageId = 0;
                }
                Integer jumpTarget;
                if (jumpMessageId <= 0) {
                    jumpTarget = null;
                }
                else {
                    if (intent != null) {
                        try {
                            intent.removeExtra("w32o_jump_message_id");
                        }
                        catch (final Throwable ignored) {}
                    }
                    jumpTarget = jumpMessageId;
                }
                if (jumpTarget != null) {
                    final int jumpId = jumpTarget.intValue();
                    // The jump is posted instead of run at once, so it executes after the adapter
                    // changes made above.
                    activity.mainHandler.post(() -> ChatActivity.jumpToMessage(activity, jumpId));
                }
                // Integer.MAX_VALUE means the read marker was never set; it then becomes the
                // highest id on screen, or 0 when the list is empty.
                if (chatAdapter.readMarkerId == Integer.MAX_VALUE) {
                    Integer newestId = null;
                    for (final Object item : activity.messages) {
                        final Integer id = ((ChatMessage3) item).id;
                        if (newestId == null || newestId.compareTo(id) < 0) {
                            newestId = id;
                        }
                    }
                    chatAdapter.readMarkerId = newestId != null ? newestId.intValue() : 0;
                }
                if (activity.threadId > 0) {
                    activity.refreshThreadHeader();
                    activity.markRead();
                }
                activity.scheduleRefresh();
                // resendPending was taken before queuedMessages was cleared, so messages queued
                // before a full reload are sent again only in a chat with a positive chatId and a
                // non-positive threadId.
                if (resendPending && activity.threadId <= 0 && activity.chatId > 0) {
                    activity.sendQueued();
                }
                activity.updateComposerState();
                // A non-null minorContactMessage blocks typing and sending. The view tag remembers
                // whether input was blocked, so a later load with no reason unlocks it and
                // restores the normal hint; if neither the old nor the new state is blocked, the
                // input is left as it is.
                if (activity.threadId <= 0) {
                    String blockReason = activity.client.minorContactMessage;
                    final TextInputEditText input = activity.input;
                    final MaterialButton btnSend = activity.btnSend;
                    final boolean blocked = blockReason != null;
                    final boolean wasBlocked = Objects.equals(input.getTag(2131365816), Boolean.TRUE);
                    if (blocked || wasBlocked) {
                        input.setTag(2131365816, Boolean.valueOf(blocked));
                        input.setEnabled(!blocked);
                        btnSend.setEnabled(!blocked);
                        // The send button is dimmed to 40% opacity while blocked and returns to
                        // full opacity when unblocked.
                        btnSend.setAlpha(blocked ? 0.4F : 1.0F);
                        if (blocked) {
                            // A blank block reason is replaced by a string resource, and the same
                            // text is used both as the input hint and as an info banner.
                            if (StringUtils.isBlank(blockReason)) {
                                blockReason = activity.getString(2131964273);
                            }
                            input.setHint(blockReason);
                            MessageBanner.showInfo(activity, blockReason);
                        }
                        else {
                            input.setHint(activity.getString(2131957483));
                        }
                    }
                }
                activity.updateScrollButton();
                if (activity.threadId <= 0) {
                    final RecyclerView recycler = activity.recycler;
                    recycler.post(new ChatActionRunnable(activity, 14));
                }
                return;
            }
            // Sends a location as a tagged text message by joining the three strings in order; for
            // example, "1.5", "2.5" and "x" become "[LOC:1.5,2.5,x]", which is passed to retrySend
            // with 0.
            case 15: {
                final ChatActivity activity = (ChatActivity) this.target;
                final String str = (String) this.first;
                final String str2 = (String) this.second;
                final String str3 = (String) this.third;
                final int none = ChatActivity.NONE;
                if (activity.isActivityGone()) {
                    return;
                }
                activity.retrySend(0, "[LOC:" + str + "," + str2 + "," + str3 + "]");
                return;
            }
            // Finishes loading one message's descriptor: a value that MediaEnvelope accepts is
            // cached under the message id, and any other non-null text is shown in a dialog as an
            // error. The given cache list is merged in every case.
            case 16: {
                final ChatActivity activity = (ChatActivity) this.target;
                final String descriptor = (String) this.first;
                final ChatMessage3 message = (ChatMessage3) this.second;
                final List currentCache = (List) this.third;
                final int none = ChatActivity.NONE;
                if (activity.isActivityGone()) {
                    return;
                }
                if (descriptor != null) {
                    if (MediaEnvelope.isDescriptor(descriptor)) {
                        activity.contactCache.put(message.id, descriptor);
                    }
                    else {
                        final String title = activity.getString(2131952739);
                        final String okText = activity.getString(android.R.string.ok);
                        // When DialogFactory returns null, a plain AlertDialog with the same
                        // title, text and OK button is shown instead, so the message is still
                        // displayed.
                        if (DialogFactory.showDialog(activity, title, null, descriptor, okText, null, null, true, null, null, 936) == null) {
                            new AlertDialog.Builder(activity).setTitle(activity.getString(2131952739)).setMessage(descriptor).setPositiveButton(android.R.string.ok, null).show();
                        }
                    }
                }
                activity.mergeMessages(currentCache, true);
                return;
            }
            // Decides how a removal runs: second is the action that performs it, first is the
            // reason shown, and third runs when the user cancels.
            case 17: {
                final ChatActivity activity = (ChatActivity) this.target;
                final Action doRemove = (Action) this.second;
                final String reason = (String) this.first;
                final Action onCancel = (Action) this.third;
                final int none = ChatActivity.NONE;
                // With the activity gone, there is nothing to ask the user with, so the removal
                // runs immediately.
                if (activity.isActivityGone()) {
                    doRemove.invoke();
                }
                else if (NativePQ.INSTANCE.getPflichtZuletzt()) {
                    Toast.makeText(activity, activity.getString(2131964843), Toast.LENGTH_LONG).show();
                    doRemove.invoke();
                }
                else {
                    final String title = activity.getString(2131962690);
                    // The dialog body is the reason, a blank line, then a fixed explanatory
                    // string. Confirming runs doRemove, while cancelling goes through
                    // AdminClickAction with tag 7 wrapping onCancel.
                    final String body = HashUtils.concat(reason, "\n\n", activity.getString(2131962689));
                    final String confirmText = activity.getString(2131959697);
                    app.ui.ConfirmDialog.show(activity, title, body, confirmText, activity.getString(2131959635), "\ud83d\udd13", false, false, doRemove, new AdminClickAction(7, onCancel), 64);
                }
                return;
            }
            case 18: {
                final FallViewHolder fallViewHolder = (FallViewHolder) this.target;
                final Integer expectedTag = (Integer) this.first;
                final ChatAdapter chatAdapter = (ChatAdapter) this.second;
                final ChatPoll chatPoll = (ChatPoll) this.third;
                // A holder without a detail divider yields a null tag, which matches only when
                // expectedTag is also null.
                final View detailDivider = fallViewHolder.detailDivider;
                Object tag = null;
                if (detailDivider != null) {
                    tag = detailDivider.getTag();
                }
                // Only bind when the holder still shows the same poll
                if (Objects.equals(tag, expectedTag)) {
                    chatAdapter.bindPollVotes(fallViewHolder, chatPoll);
                }
                return;
            }
            // Finishes a link preview fetch: the url's loading marker is cleared and the preview
            // is cached in all cases, but it is bound only if the holder still shows a message
            // with that same url.
            case 19: {
                final ChatAdapter chatAdapter = (ChatAdapter) this.target;
                final String url = (String) this.first;
                final LinkPreview linkCard = (LinkPreview) this.second;
                final FallViewHolder vh = (FallViewHolder) this.third;
                chatAdapter.linkCardLoading.remove(url);
                chatAdapter.linkCardCache.put(url, linkCard);
                // getOrNull returns null for an out-of-range position such as
                // RecyclerView.NO_POSITION (-1), which leaves currentUrl null and skips binding.
                final ChatMessage3 chatMessage = (ChatMessage3) CollectionsKt.getOrNull(chatAdapter.messages, vh.getBindingAdapterPosition());
                String currentUrl = null;
                if (chatMessage != null) {
                    final String text = chatMessage.msg;
                    if (text != null) {
                        currentUrl = chatAdapter.extractUrl(text);
                    }
                }
                if (Objects.equals(currentUrl, url)) {
                    chatAdapter.bindLinkPreview(vh, linkCard, url);
                }
                return;
            }
            // Background save of a media file: it downloads url into the cache, settles on a MIME
            // type and a target name, exports the file to the gallery, and posts the outcome,
            // saved file and downloaded file to a PollTask on the UI thread.
            case 20: {
                final Activity activity = (Activity) this.target;
                final String url = (String) this.first;
                final String fileName = (String) this.second;
                final String displayName = (String) this.third;
                // Failed is the default outcome, used both when nothing was downloaded and when
                // any step throws.
                final MediaSource2 failed = MediaSource2.Failed;
                File downloadedFile = null;
                MediaSource2 result;
                File savedFile;
                try {
                    final kotlin.Pair download = MediaSaver.INSTANCE.fetchToCache(activity, url);
                    if (download != null) {
                        final Object downloaded = download.getFirst();
                        downloadedFile = (File) downloaded;
                        final String contentType = (String) download.getSecond();
                        final String name = ((File) downloaded).getName();
                        // The server type is lowercased and kept only when it is an image, video
                        // or audio type or application/pdf; for example, "Image/JPEG" stays as
                        // "image/jpeg", while "application/octet-stream" is replaced by a type
                        // guessed from the file names.
                        String mimeType = contentType.toLowerCase(Locale.ROOT);
                        if (!StringsKt.startsWith(mimeType, "image/", false)
                                && !StringsKt.startsWith(mimeType, "video/", false)
                                && !StringsKt.startsWith(mimeType, "audio/", false)
                                && !mimeType.equals("application/pdf")) {
                            mimeType = MediaSaver.INSTANCE.guessMimeType(name, fileName);
                        }
                        final String targetName = MediaSaver.INSTANCE.buildFileName(displayName, mimeType, fileName);
                        final kotlin.Pair saved = MediaSaver.INSTANCE.exportToGallery(activity, (File) downloaded, targetName, mimeType, fileName);
                        result = (MediaSource2) saved.getFirst();
                        savedFile = (File) saved.getSecond();
                    }
                    else {
                        result = failed;
                        savedFile = null;
                        downloadedFile = null;
                    }
                }
                catch (final Throwable ignored) {
                    result = failed;
                    savedFile = null;
                }
                // The PollTask is posted in every outcome, carrying the downloaded cache file as
                // well.
                activity.runOnUiThread(new core.PollTask(activity, result, savedFile, fileName, downloadedFile, 4));
                return;
            }
            // Builds an encrypted item from the JSON for the recipient and sends it as an
            // "add_item" action; if building throws or returns null, the callback gets null,
            // "e2ee_failed" and null, and nothing is sent.
            case 21: {
                final JSONObject jsonObject = (JSONObject) this.target;
                final String recipient = (String) this.first;
                final TripleParamFunction callback = (TripleParamFunction) this.second;
                final MomentsApi momentsApi = (MomentsApi) this.third;
                List payload = null;
                try {
                    payload = MomentE2EE.buildJarItem(jsonObject, recipient);
                }
                catch (final Throwable ignored) {}
                if (payload == null) {
                    callback.invoke(null, "e2ee_failed", null);
                    return;
                }
                momentsApi.sendAction("add_item", payload, callback);
                return;
            }
            // Delivers the created list and the etag to the callback unless the service has been
            // closed; exceptions thrown by the callback are swallowed.
            case 22: {
                final ApiService apiService = (ApiService) this.target;
                final ResultCallback4 callback = (ResultCallback4) this.second;
                final List created = (List) this.third;
                final String etag = (String) this.first;
                if (apiService.isClosed) {
                    return;
                }
                try {
                    callback.invoke(created, etag);
                }
                catch (final Throwable ignored) {}
                return;
            }
            // Same delivery rule as kind 22, but the callback gets the not-modified flag and the
            // held result instead of a list and an etag.
            case 23: {
                final ApiService apiService = (ApiService) this.target;
                final ResultCallback4 callback = (ResultCallback4) this.first;
                final BooleanHolder notModified = (BooleanHolder) this.second;
                final ResultHolder2 resultHolder = (ResultHolder2) this.third;
                if (apiService.isClosed) {
                    return;
                }
                try {
                    callback.invoke(notModified.value, resultHolder.value);
                }
                catch (final Throwable ignored) {}
                return;
            }
            // Background clip export: it exports the clip while reporting progress, turns any
            // failure into a message, and posts kind 26 to the exporter's main handler with the
            // file or that message.
            case 25: {
                final Context context = (Context) this.target;
                final LiveClip clip = (LiveClip) this.first;
                final ResultHandler2 progress = (ResultHandler2) this.second;
                final ResultCallback4 callback = (ResultCallback4) this.third;
                final Set activeExports = ClipExporter.activeExports;
                File exportedClip;
                String errorMessage;
                try {
                    exportedClip = ClipExporter.exportClip(context, clip, progress);
                    errorMessage = null;
                }
                catch (final Throwable t) {
                    exportedClip = null;
                    // ClipExportException passes its own message, which can be null; an
                    // IOException maps to one string resource and any other throwable to a generic
                    // one.
                    if (t instanceof ClipExportException) {
                        errorMessage = t.getMessage();
                    }
                    else if (t instanceof IOException) {
                        errorMessage = context.getString(2131958298);
                    }
                    else {
                        errorMessage = context.getString(2131958295);
                    }
                }
                finally {
                    // The finally block removes the clip id from activeExports after both success
                    // and failure, so the clip is no longer listed as being exported either way.
                    activeExports.remove(clip.id);
                }
                // The second constructor is chosen because errorMessage is a String; it puts the
                // file in target, the callback in second, the context in third and the message in
                // first, which is where kind 26 reads them.
                ClipExporter.mainHandler.post(new TaskDispatcher2(exportedClip, callback, context, errorMessage, 26));
                return;
            }
            // UI-thread delivery of an export result: the callback gets either the file with a
            // null message, or null with an error text.
            case 26: {
                final File exportedClip = (File) this.target;
                final ResultCallback4 callback = (ResultCallback4) this.second;
                final String errorMessage = (String) this.first;
                final Context context = (Context) this.third;
                if (exportedClip != null) {
                    callback.invoke(exportedClip, null);
                    return;
                }
                String text = errorMessage;
                // A null message, for example from a ClipExportException without one, falls back
                // to the generic export error string.
                if (errorMessage == null) {
                    text = context.getString(2131958295);
                }
                callback.invoke(null, text);
                return;
            }
            case 27: {
                // Kind 27 delegates to applyNoteVote, which reads the controller, note, update and
                // failure from the four slots.
                applyNoteVote();
                return;
            }
            case 28: {
                // Kind 28 delegates to applyProcessedMedia, which reads the composer, the new
                // file, the thumbnail and the Uri.
                applyProcessedMedia();
                return;
            }
        }
    }
}
