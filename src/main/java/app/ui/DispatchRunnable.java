/*
 * Runs one of many unrelated callbacks, picked by the int kind, using four untyped slots that each
 * branch casts to the types it needs. Some branches do blocking work off the main thread and then
 * post another runnable (TaskDispatcher2, PollTask or DeviceTransferTask) to deliver the outcome
 * to the UI. These cover downloading an image for a color palette, saving media, building an
 * encrypted moment item and importing a device-transfer key bundle. The other branches run on the
 * UI thread after a network or decrypt result and update an activity, adapter or toast stack,
 * usually returning at once if the activity is finishing or gone. Callers must pass objects that
 * match the casts of the chosen kind, or run() throws ClassCastException; kinds 13, 25 and 27 hand
 * off to private helpers that read the same four fields.
 */
package app.ui;

import app.core.ChatPoll;
import app.core.MessageApi;
import app.core.FallViewHolder;
import java.util.Objects;

import me.velrator.friendstime.R;

import app.core.Action;
import app.core.AdminClickAction;
import app.core.ApiService;
import app.core.AppUtils5;
import app.core.CallHistoryEntry;
import app.core.CallInitResult;
import ft.DialogHelper;
import app.core.DrawableFactory;
import app.core.EmptyCollections;
import app.core.FailureResult;
import app.core.FeedBaseEntity;
import app.core.HashUtils;
import app.core.JsonOkResult;
import app.core.MediaEnvelope;
import app.core.MediaSaver;
import app.core.MessagePage;
import app.core.AppHelpers2;
import app.core.MediaSource2;
import app.core.MessageBanner;
import app.core.MomentE2EE;
import app.core.MomentsApi;
import app.core.MultiTypeHandler;
import app.core.Pair2;
import app.core.ResultCallback4;
import app.core.ResultHolder2;
import app.core.SaveRequest;
import app.core.TaggedClickListener;
import app.core.TaskDispatcher2;
import app.core.ToastEntry;
import app.core.ToastStack;
import app.core.TripleParamFunction;
import app.core.Typefaces;
import app.core.ViewRemovalRunnable;


import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.NativeE2EE;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.PostDetailActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.CallRecord;
import app.core.ChatItem;
import app.core.Fonts;
import app.core.LinkPreview;
import app.core.ChatAdapter;
import app.core.ListUtils2;
import app.core.ResultCallback;
import app.core.StringUtils;
import app.core.ViewClickListener;
import app.core.ChatMessage3;
import app.core.TaggedHolder;
import app.core.ResultError;
import app.core.BooleanHolder;
import app.core.TextCharsets;
import android.view.Gravity;
import android.util.TypedValue;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

/**
 * All fields are final and set only in a constructor, so an instance can be posted to a handler or
 * executor and later run with exactly the inputs it was built with; the branch depends on kind
 * alone.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the switch branch: 0 to 4, 7, 12 to 22, 25 and 27 have their own cases, and every
     * other value, including 5, 6, 8 to 11, 23, 24, 26 and negatives, falls into the
     * device-transfer default branch.
     */
    public final int kind;
    /**
     * The object the branch acts on, usually an activity, adapter, toast stack or service; in case
     * 20 it is a JSONObject and in case 25 a File that may be null.
     */
    public final Object target;
    /**
     * Meaning differs per kind: in case 0 it is the URL, in case 13 an AtomicBoolean, in case 15 a
     * descriptor string and in the default branch the encrypted byte array.
     */
    public final Object value;
    public final Object payload;
    public final Object extra;

    /**
     * Stores the arguments in field order: target, value, payload, extra, kind.
     */
    public DispatchRunnable(Object target, Object value, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same fields as the general constructor, but the second argument goes into payload and the
     * third, a String, into value.
     */
    public DispatchRunnable(Object target, Object payload, String value, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
        this.extra = extra;
    }

    /**
     * The boolean argument is neither stored nor read; value is taken from the fifth argument,
     * after extra.
     */
    public DispatchRunnable(Object target, Object payload, boolean unused, Object extra, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.value = value;
    }

    @Override
    public void run() {
        // Fallback text for cases 3 and 4 when the server's JSON reports failure with neither a
        // non-blank "message" nor a non-blank "error".
        final String rejectedMessage = "Der Server hat die Aktion abgelehnt.";
        switch (kind) {
            // Case 0 makes a blocking OkHttp call with execute(), so it has to run off the main
            // thread; whatever happens, it ends by posting TaskDispatcher2 with kind 1 to the UI
            // thread, carrying the button, its old label and the colors found.
            case 0: {
                final AccentColorPickerActivity activity = (AccentColorPickerActivity) this.target;
                final String url = (String) value;
                final MaterialButton button = (MaterialButton) payload;
                final CharSequence oldText = (CharSequence) extra;
                final int initialFlag = AccentColorPickerActivity.initialFlag;
                // Starts as the empty list, so a missing body, undecodable bytes or any exception
                // still delivers a non-null, empty list to the UI step.
                List colors = EmptyCollections.emptyList;
                try {
                    final Response response = ((OkHttpClient) activity.lazyColors.getValue()).newCall(new Request.Builder().url(url).get().build()).execute();
                    final ResponseBody body = response.body();
                    byte[] bytes;
                    // A null body leaves bytes null, which skips decoding and keeps colors empty.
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
                        // This first decode only fills outWidth and outHeight, without allocating
                        // pixels; those sizes then drive the sample size below.
                        final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                        boundsOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, boundsOptions);
                        // Largest power-of-two sample size that keeps both sides at least 256 px
                        int sampleSize = 1;
                        // Worked example for a 2000x1500 image: doubling to 2 gives 1000x750 and
                        // is kept, 4 gives 500x375 and is kept, 8 gives 250x187, which is under
                        // 256, so the loop stops at 4 and the bitmap decodes to about 500x375; any
                        // side under 512 leaves the size at 1.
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
                        // The second decode uses only the sample size, so memory scales with the
                        // reduced dimensions rather than the full image.
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                        // decodeByteArray returns null for data it cannot decode; colors then
                        // stays empty and the UI step takes its error path.
                        if (bitmap != null) {
                            colors = AppUtils5.extractPalette(bitmap);
                            // The palette is computed before recycle(), since the pixel memory is
                            // released right after.
                            bitmap.recycle();
                        }
                    }
                }
                catch (final Throwable ignored) {}
                // Posting runs even after a swallowed Throwable, so the button passed in always
                // gets a completion callback on the UI thread.
                activity.runOnUiThread(new TaskDispatcher2(activity, button, false, oldText, colors, 1));
                return;
            }
            // Case 1 runs on the UI thread; if the activity is finishing or destroyed it returns
            // before touching anything, including the button.
            case 1: {
                final AccentColorPickerActivity activity = (AccentColorPickerActivity) this.target;
                final MaterialButton button = (MaterialButton) payload;
                final CharSequence oldText = (CharSequence) extra;
                final List extracted = (List) value;
                final int initialFlag = AccentColorPickerActivity.initialFlag;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The button is re-enabled and its saved label restored before the result is
                // inspected, so both the success and error paths leave it usable.
                button.setEnabled(true);
                button.setText(oldText);
                // A non-empty list applies its first entry as the accent color and shows the whole
                // list as photo colors; an empty list clears the photo colors and shows an error
                // banner instead.
                if (!extracted.isEmpty()) {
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
            // Case 2 builds one toast view in code: a horizontal rounded row with a round icon on
            // the left and a vertical text column with a heading, title and optional detail line.
            case 2: {
                final ToastStack toastStack = (ToastStack) this.target;
                final String icon = (String) value;
                String title = (String) payload;
                final String detail = (String) extra;
                final ArrayList toasts = toastStack.toasts;
                final Context context = toastStack.context;
                final LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                // The row gets 14 dp horizontal and 12 dp vertical padding, and the returned
                // GradientDrawable is styled below as a rectangle (shape 0) with 16 dp corners and
                // a 1 dp stroke.
                final GradientDrawable background = DrawableFactory.withPadding(linearLayout, toastStack.dpToPx(14), toastStack.dpToPx(12), toastStack.dpToPx(14), toastStack.dpToPx(12));
                background.setShape(0);
                background.setCornerRadius(toastStack.dpToPx(16));
                background.setColor(ContextCompat.getColor(context, 2131099690));
                background.setStroke(toastStack.dpToPx(1), ContextCompat.getColor(context, 2131099719));
                linearLayout.setBackground(background);
                linearLayout.setElevation(toastStack.dpToPx(8));
                linearLayout.setClickable(true);
                linearLayout.setFocusable(true);
                // A click listener with tag 5 receives the stack and this row; the row is made
                // clickable and focusable so it can take the tap.
                linearLayout.setOnClickListener(new TaggedClickListener(toastStack, linearLayout, 5));
                final TextView textView = new TextView(context);
                String iconText;
                // A null or blank icon is replaced with a fixed default icon string.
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
                // Shape 1 is an oval; with the 44x44 dp size given when the view is added, the
                // icon sits in a circle.
                iconBackground.setShape(1);
                iconBackground.setColor(Color.parseColor("#FFFDE6"));
                iconBackground.setStroke(toastStack.dpToPx(1), Color.parseColor("#FFD83D"));
                textView.setBackground(iconBackground);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(toastStack.dpToPx(44), toastStack.dpToPx(44)));
                final LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                // Width 0 with weight 1 makes the text column take the space left beside the icon;
                // -2 is WRAP_CONTENT for the height.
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
                textView2.setTypeface(Typeface.create(Typefaces.sansTypeface, 1));
                textView2.setLetterSpacing(0.05f);
                linearLayout2.addView(textView2);
                final TextView textView3 = new TextView(context);
                TextViewCompat.setTextAppearance(textView3, 2132017819);
                // A null or blank title is replaced with a string resource before it is set.
                if (StringUtils.isBlank(title)) {
                    title = context.getString(2131956438);
                }
                textView3.setText(title);
                textView3.setTextColor(ContextCompat.getColor(context, 2131099697));
                textView3.setTypeface(Typeface.create(Typefaces.sansTypeface, 1));
                // The title is held to one line with an end ellipsis; the detail line below allows
                // two and is added only when the detail is not blank.
                textView3.setMaxLines(1);
                final TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                textView3.setEllipsize(truncateAt);
                linearLayout2.addView(textView3);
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
                // Width comes from toastWidthDp and height wraps the content; gravity 49 is
                // Gravity.TOP | CENTER_HORIZONTAL, so toasts hang 24 dp from the top, centered.
                final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(toastStack.dpToPx(toastStack.toastWidthDp), -2);
                layoutParams3.gravity = 49;
                layoutParams3.topMargin = toastStack.dpToPx(24);
                toastStack.container.addView(linearLayout, layoutParams3);
                // The row starts transparent and 20 dp above its place, then animates to full
                // opacity at its place in 250 ms.
                linearLayout.setAlpha(0.0f);
                linearLayout.setTranslationY(-(float) toastStack.dpToPx(20));
                linearLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(250L).start();
                final ToastEntry toastEntry = new ToastEntry(linearLayout);
                // The newest toast goes to index 0 and is laid out first; the oldest ones are then
                // removed from the end until the count fits, e.g. with maxVisible 3 and three
                // shown, adding a fourth dismisses the last.
                toasts.add(0, toastEntry);
                toastStack.layoutToasts();
                while (toasts.size() > toastStack.maxVisible) {
                    toastStack.dismissToast((ToastEntry) toasts.remove(toasts.size() - 1), true);
                }
                // The dismiss runnable is stored on the entry before it is posted, so the entry
                // keeps a reference to the runnable that removes it after durationMs.
                final ViewRemovalRunnable dismissRunnable = toastEntry.dismissRunnable = new ViewRemovalRunnable(toastStack, toastEntry, 0);
                toastStack.handler.postDelayed(dismissRunnable, toastStack.durationMs);
                return;
            }
            // Case 3 handles the result of an image-safety admin action; busy is cleared before
            // the destroyed check, so the flag is reset even when the result is dropped.
            case 3: {
                final AdminImageSafetyActivity activity = (AdminImageSafetyActivity) this.target;
                final FeedBaseEntity feedBaseEntity = (FeedBaseEntity) payload;
                final TaggedHolder holder = (TaggedHolder) extra;
                final String action = (String) value;
                activity.busy = false;
                if (activity.isDestroyed()) {
                    return;
                }
                // A FailureResult with a null or blank message shows the fixed no-connection text;
                // otherwise its message is shown after the failure prefix, and the list is not
                // reloaded.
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
                // Only FailureResult and JsonOkResult are handled; any other subtype goes to
                // throwUnsupportedOperation.
                if (!(feedBaseEntity instanceof JsonOkResult)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
                final JSONObject json = ((JsonOkResult) feedBaseEntity).json;
                // Either "success" or "ok" being true counts as accepted: the dialog is dismissed
                // through the holder, the server message or a default text is shown, and the list
                // reloads.
                if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                    holder.dismissDialog();
                    final String optString = json.optString("message");
                    String text;
                    if (StringUtils.isBlank(optString)) {
                        // action must be non-null here. Any cbValue other than "approve" gets the
                        // removal text.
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
                // On rejection the text is tried in order "message", then "error", then
                // rejectedMessage; the list reloads here as well, since the server may have
                // changed the item anyway.
                String error = json.optString("message", "");
                if (StringUtils.isBlank(error)) {
                    error = json.optString("error", "");
                }
                MessageBanner.showError(activity, !StringUtils.isBlank(error) ? error : rejectedMessage);
                activity.loadItems();
                return;
            }
            // Case 4 re-enables and fully restores the view that started the action, which may be
            // null, before the finishing check, so the control is restored even if the screen is
            // closing.
            case 4: {
                final AdminSchirmActivity activity = (AdminSchirmActivity) this.target;
                final View view = (View) value;
                final FeedBaseEntity feedBaseEntity = (FeedBaseEntity) payload;
                final HashMap inputMap = (HashMap) extra;
                activity.busy = false;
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
                    // Field errors are applied before success is checked: each key under "errors"
                    // that has a matching TextView in inputMap gets the message and is made
                    // visible; unknown keys are skipped.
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
                    // resumeVersion is shared by all instances. Each accepted action bumps it, and
                    // this instance records the new cbValue as its lastVersion.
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
                    // A true "close" flag finishes the screen; otherwise the screen is reloaded
                    // with loadScreen(true).
                    if (json.optBoolean("close")) {
                        activity.finish();
                    }
                    else {
                        activity.loadScreen(true);
                    }
                }
                else if (feedBaseEntity instanceof FailureResult) {
                    // Only a null message falls back to the string resource; a blank message is
                    // shown as it is, which differs from case 3.
                    final String message = ((FailureResult) feedBaseEntity).message;
                    String text;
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
            // Case 7 runs after a call-start attempt from the history list; a non-null result
            // starts LiveKitCallActivity as the caller, with room, call id and type from the
            // result and peer name, avatar and id from the history entry.
            case 7: {
                final CallHistoryActivity activity = (CallHistoryActivity) this.target;
                final CallInitResult callInitResult = (CallInitResult) payload;
                final CallHistoryEntry item = (CallHistoryEntry) extra;
                final String error = (String) value;
                activity.isLoading = false;
                if (callInitResult != null) {
                    final Intent intent = new Intent(activity, LiveKitCallActivity.class).putExtra("room_id", callInitResult.roomId).putExtra("call_id", callInitResult.callId).putExtra("call_type", callInitResult.callType).putExtra("peer_name", item.peerName).putExtra("peer_avatar", item.peerAvatar).putExtra("peer_id", item.peerId).putExtra("is_caller", true);
                    activity.startActivity(intent);
                }
                else {
                    // With no result, the given error text is shown, or a string resource when it
                    // is null.
                    String text = error;
                    if (error == null) {
                        text = activity.getString(2131952657);
                    }
                    MessageBanner.showError(activity, text);
                }
                return;
            }
            // Case 12 stores a display label for one message id in cachedLabels, then refreshes
            // that row; it returns at once when the activity is gone.
            case 12: {
                final ChatActivity activity = (ChatActivity) this.target;
                final ChatMessage3 chatMessage = (ChatMessage3) payload;
                final String label = (String) value;
                final String reason = (String) extra;
                final int none = ChatActivity.NONE;
                if (activity.isActivityGone()) {
                    return;
                }
                final Map cachedLabels = activity.cachedLabels;
                final int id = chatMessage.id;
                String shownLabel;
                // A null label first caches a default resource; if the reason also contains
                // "kem_unbekannt", that entry is overwritten with a second resource, so a null
                // reason counts as not matching.
                if (label == null) {
                    shownLabel = activity.getString(2131952713);
                }
                else {
                    shownLabel = label;
                }
                cachedLabels.put(id, shownLabel);
                if (label == null && StringsKt.contains(reason != null ? reason : "", "kem_unbekannt", false)) {
                    cachedLabels.put(id, activity.getString(2131952715));
                }
                final ArrayList messages = activity.messages;
                // Linear search for the first message with the same id; when none is found, no row
                // is notified but the refresh is still scheduled.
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
                // With a label only scheduleRefresh2 runs; without one, the message alone is
                // passed to decryptLocalMessages.
                if (label != null) {
                    activity.scheduleRefresh2();
                    return;
                }
                activity.decryptLocalMessages(java.util.Collections.singletonList(chatMessage));
                return;
            }
            // Case 13 applies a loaded page of messages; see applyChatMessages.
            case 13: {
                applyChatMessages();
                return;
            }
            // Case 14 sends the three strings as one text through retrySend with 0, e.g. "1.5",
            // "2.5" and "x" become "[LOC:1.5,2.5,x]"; a string containing a comma would shift the
            // fields.
            case 14: {
                final ChatActivity activity = (ChatActivity) this.target;
                final String str = (String) value;
                final String str2 = (String) payload;
                final String str3 = (String) extra;
                final int none = ChatActivity.NONE;
                if (activity.isActivityGone()) {
                    return;
                }
                activity.retrySend(0, "[LOC:" + str + "," + str2 + "," + str3 + "]");
                return;
            }
            // Case 15 handles a descriptor for a message: a valid media-envelope descriptor is
            // cached by message id, while any other non-null string is shown to the user as the
            // message of a dialog.
            case 15: {
                final ChatActivity activity = (ChatActivity) this.target;
                final String descriptor = (String) value;
                final ChatMessage3 message = (ChatMessage3) payload;
                final List currentCache = (List) extra;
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
                        // When DialogFactory returns null, a plain AlertDialog with the same title
                        // and text is shown instead, so the text is not lost.
                        if (app.core.DialogFactory.showDialog(activity, title, null, descriptor, okText, null, null, true, null, null, 936) == null) {
                            new AlertDialog.Builder(activity).setTitle(activity.getString(2131952739)).setMessage(descriptor).setPositiveButton(android.R.string.ok, null).show();
                        }
                    }
                }
                // mergeMessages runs for every non-gone activity, including a null descriptor, so
                // the list is merged with currentCache whether or not anything was cached.
                activity.mergeMessages(currentCache, true);
                return;
            }
            // Case 16 decides whether to remove right away or ask first: doRemove runs at once if
            // the activity is gone, or after a long toast when getPflichtZuletzt() is true;
            // otherwise a confirm dialog opens.
            case 16: {
                final ChatActivity activity = (ChatActivity) this.target;
                final Action doRemove = (Action) payload;
                final String reason = (String) value;
                final Action onCancel = (Action) extra;
                final int none = ChatActivity.NONE;
                if (activity.isActivityGone()) {
                    doRemove.invoke();
                }
                else if (NativePQ.INSTANCE.getPflichtZuletzt()) {
                    Toast.makeText(activity, activity.getString(2131964843), Toast.LENGTH_LONG).show();
                    doRemove.invoke();
                }
                else {
                    final String title = activity.getString(2131962690);
                    // The dialog body is the reason, a blank line and a resource text; confirming
                    // runs doRemove, while cancelling runs onCancel through AdminClickAction with
                    // kind 7.
                    final String body = HashUtils.concat(reason, "\n\n", activity.getString(2131962689));
                    final String confirmText = activity.getString(2131959697);
                    app.ui.ConfirmDialog.show(activity, title, body, confirmText, activity.getString(2131959635), "\ud83d\udd13", false, false, doRemove, new AdminClickAction(7, onCancel), 64);
                }
                return;
            }
            // Case 17 binds poll votes only if the holder's divider still carries the tag expected
            // when the load started; with no divider the tag is null, so it binds only when
            // expectedTag is also null.
            case 17: {
                final FallViewHolder fallViewHolder = (FallViewHolder) this.target;
                final Integer expectedTag = (Integer) value;
                final ChatAdapter chatAdapter = (ChatAdapter) payload;
                final ChatPoll chatPoll = (ChatPoll) extra;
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
            // Case 18 first clears the loading mark and caches the preview under its URL, so it is
            // kept for later binds even if this holder now shows another message.
            case 18: {
                final ChatAdapter chatAdapter = (ChatAdapter) this.target;
                final String url = (String) value;
                final LinkPreview linkCard = (LinkPreview) payload;
                final FallViewHolder vh = (FallViewHolder) extra;
                chatAdapter.linkCardLoading.remove(url);
                chatAdapter.linkCardCache.put(url, linkCard);
                // getOrNull returns null for a position outside the list, including
                // RecyclerView.NO_POSITION (-1); currentUrl then stays null and the preview binds
                // only if url is also null.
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
            // Case 19 downloads url to the cache, exports it under a built file name and MIME
            // type, then posts PollTask with kind 4 to the UI thread with the outcome, the saved
            // file, fileName and the downloaded file.
            case 19: {
                final Activity activity = (Activity) this.target;
                final String url = (String) value;
                final String fileName = (String) payload;
                final String displayName = (String) extra;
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
                        // The server type is lower-cased, so "IMAGE/PNG" is kept as "image/png";
                        // anything not image, video, audio or application/pdf, such as
                        // "application/octet-stream", is replaced by a guess from the cached name
                        // and fileName.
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
                activity.runOnUiThread(new core.PollTask(activity, result, savedFile, fileName, downloadedFile, 4));
                return;
            }
            // Case 20 builds the encrypted item for recipient from the JSON; an exception is
            // treated like a null result.
            case 20: {
                final JSONObject jsonObject = (JSONObject) this.target;
                final String recipient = (String) value;
                final TripleParamFunction callback = (TripleParamFunction) payload;
                final MomentsApi momentsApi = (MomentsApi) extra;
                List cbPayload = null;
                try {
                    cbPayload = MomentE2EE.buildJarItem(jsonObject, recipient);
                }
                catch (final Throwable ignored) {}
                // If the cbPayload cannot be built, the callback receives "e2ee_failed" and nothing
                // is sent.
                if (cbPayload == null) {
                    callback.invoke(null, "e2ee_failed", null);
                    return;
                }
                // The built list goes out with the same callback, so the callback receives both
                // the early e2ee failure and the result of the request.
                momentsApi.sendAction("add_item", cbPayload, callback);
                return;
            }
            // Case 21 hands created items and an etag to the callback, but only while the service
            // is not closed; an exception thrown by the callback is swallowed and does not escape
            // run().
            case 21: {
                final ApiService apiService = (ApiService) this.target;
                final ResultCallback4 callback = (ResultCallback4) payload;
                final List created = (List) extra;
                final String etag = (String) value;
                if (apiService.isClosed) {
                    return;
                }
                try {
                    callback.invoke(created, etag);
                }
                catch (final Throwable ignored) {}
                return;
            }
            // Case 22 delivers the not-modified flag and the held result under the same closed
            // check and swallowing as case 21.
            case 22: {
                final ApiService apiService = (ApiService) this.target;
                final ResultCallback4 callback = (ResultCallback4) value;
                final BooleanHolder notModified = (BooleanHolder) payload;
                final ResultHolder2 resultHolder = (ResultHolder2) extra;
                if (apiService.isClosed) {
                    return;
                }
                try {
                    callback.invoke(notModified.value, resultHolder.value);
                }
                catch (final Throwable ignored) {}
                return;
            }
            // Case 25 reports a file or an error to a two-argument callback; see
            // deliverFileResult.
            case 25:
                deliverFileResult();
                return;
            // Case 27 installs newly prepared composer files; see applyComposerFiles.
            case 27:
                applyComposerFiles();
                return;
            // Device transfer import; runs off the main thread, since it blocks on a network call.
            // Order: open the package, check version and user, prove the RSA pair matches, compare
            // with the server's key, then hand over. The mismatch and rejection paths return after
            // showMessage() without posting a step; only an exception also posts step 4.
            default: {
                // uiHandler carries the final step posts; the checks and the key request below run
                // on the calling thread.
                final DeviceTransferActivity dtDev = (DeviceTransferActivity) target;
                final Handler mainHandle1 = dtDev.uiHandler;
                byte[] blob = (byte[]) value;
                final app.core.Triple pairKeys = (app.core.Triple) payload;
                final byte[] paketSource = (byte[]) extra;
                try {
                    app.core.KeyExchangeSession pairing = dtDev.pendingOffer;
                    // With useV2 set and our own offer present, the package is opened with the
                    // offer's X25519 keys. Otherwise it is opened with paketSource. Both paths
                    // use the three keys carried in pairKeys.
                    byte[] plain = (byte[]) (dtDev.useV2 && pairing != null
                            ? DialogHelper.decryptTransferPayload(
                                    blob, dtDev.channel,
                                    pairing.x25519SecretKey, pairing.x25519PublicKey,
                                    (byte[]) pairKeys.first, (byte[]) pairKeys.second, (byte[]) pairKeys.third)
                            : app.core.FileTransferUtils.decryptPayload(
                                    blob, dtDev.channel, paketSource,
                                    (byte[]) pairKeys.first, (byte[]) pairKeys.second, (byte[]) pairKeys.third)).first;
                    // The plaintext is parsed as UTF-8 JSON and the byte array is zeroed right
                    // after parsing; the parsed JSONObject and its strings still hold the data.
                    JSONObject parsedPaket = new JSONObject(
                            new String(plain, TextCharsets.utf8));
                    Arrays.fill(plain, (byte) 0);
                    int ownId = new Session(dtDev).userId();
                    // optInt returns 0 for a missing field, so a package without "v" or "uid" is
                    // refused unless the own user id is itself 0.
                    if (parsedPaket.optInt("v") != 1
                            || parsedPaket.optInt("uid") != ownId) {
                        final String mismatchMessage = dtDev.getString(2131964055);
                        mismatchMessage.getClass();
                        dtDev.showMessage(mismatchMessage);
                        return;
                    }
                    String pubExported = parsedPaket.optString("pub_pem");
                    String rsaPkcs8Keybytes = parsedPaket.optString("rsa_pkcs8");
                    // Flag 2 is Base64.NO_WRAP; the decoded bytes must be PKCS#8, or
                    // generatePrivate throws and control goes to the outer catch, which also posts
                    // step 4.
                    byte[] rawRsaPkcs8 = Base64.decode(rsaPkcs8Keybytes, 2);
                    PrivateKey rsaPrivatKey = KeyFactory.getInstance("RSA")
                            .generatePrivate(new PKCS8EncodedKeySpec(rawRsaPkcs8));
                    boolean exportRsaValid = false;
                    PublicKey pubPart = NativeE2EE.INSTANCE
                                    .importPublicKeyFromPem(pubExported);
                    // Probe: Passen privater und öffentlicher Schlüssel zusammen?
                    try {
                        // 16 random bytes are encrypted with the exported public key and decrypted
                        // with the imported private key; only an identical result sets the flag,
                        // and any exception leaves it false, so a bad pair takes the refusal path
                        // rather than the exception path.
                        byte[] probeBytes = new byte[16];
                        new SecureRandom().nextBytes(probeBytes);
                        byte[] ciphertext = NativeE2EE.INSTANCE
                                .rsaOaepEncrypt(probeBytes, pubPart);
                        byte[] decrypted = NativeE2EE.INSTANCE
                                .rsaOaepDecrypt(ciphertext, rsaPrivatKey);
                        exportRsaValid =
                                Arrays.equals(decrypted, probeBytes);
                    } catch (Exception ignored) {}
                    if (!exportRsaValid){final String errorMessage = dtDev.getString(2131964063);
                        errorMessage.getClass();
                        dtDev.showMessage(errorMessage);
                        return;
                    }
                    // Asks the server for this account's current key with the bearer token;
                    // execute() blocks until the response arrives.
                    Request req = new Request.Builder()
                            .url("https://app.example/ajax/api_e2ee_keys.php?action=own")
                            .header("Authorization", "Bearer ".concat(dtDev.getAuthToken()))
                            .get().build();
                    Response resp =
                            HttpClientProvider.shared.client(dtDev)
                                    .newCall(req).execute();
                    JSONObject ownKeys;
                    try {
                        ResponseBody body = resp.body();
                        String sentString;
                        // A missing body or null string is parsed as "{}", which makes has_keys
                        // false and skips the server-key comparison.
                        if (body == null || (sentString = body.string()) == null) {
                            sentString = "{}";
                        }
                        ownKeys = new JSONObject(sentString);
                    } catch (Throwable t2) {
                        CloseableKt.closeFinally(resp, t2);
                        throw t2;
                    }
                    resp.close();
                    String serverPub = ownKeys.optString("public_key_pem");
                    boolean serverHasKeys =
                            ownKeys.optBoolean("has_keys");
                    // Stehen auf dem Server bereits andere Schlüssel,
                    // wird nicht still darüber gebügelt.
                    if (serverHasKeys
                            && !StringUtils.isBlank(serverPub)
                            && !Pattern.compile("\\s").matcher(serverPub).replaceAll("")
                                        .equals(Pattern.compile("\\s").matcher(pubExported).replaceAll(""))){final String errorMessage = dtDev.getString(2131964064);
                        errorMessage.getClass();
                        dtDev.showMessage(errorMessage);
                        return;
                    }
                    byte[] privBytes
                            = rsaPrivatKey.getEncoded();
                    String kem768PrivStr = parsedPaket.optString("kem768_priv");
                    // Each post-quantum key field is optional: a blank or missing entry becomes
                    // null in the bundle instead of an empty array.
                    byte[] kem768Priv = StringUtils.isBlank(
                            kem768PrivStr) ? null
                            : Base64.decode(
                                      kem768PrivStr, 2);
                    String kem1024PrivStr = parsedPaket.optString("kem1024_priv");
                    byte[] kem1024Priv = StringUtils.isBlank(
                            kem1024PrivStr) ? null
                            : Base64.decode(
                                      kem1024PrivStr, 2);
                    String kem1024PubStr = parsedPaket.optString("kem1024_pub");
                    byte[] kem1024Pub = StringUtils.isBlank(
                            kem1024PubStr) ? null
                            : Base64.decode(
                                      kem1024PubStr, 2);
                    E2EEManager.Umzugsbuendel buendel =
                            new E2EEManager.Umzugsbuendel(
                                    pubExported,
                                    privBytes,
                                    kem768Priv, kem1024Priv, kem1024Pub);
                    // If the manager refuses the bundle, the same message as a failed probe is
                    // shown and no step is posted.
                    if (!E2EEManager.INSTANCE.uebernehmeVonUmzug(
                            dtDev, buendel)) {
                        final String errorMessage = dtDev.getString(2131964063);
                        errorMessage.getClass();
                        dtDev.showMessage(errorMessage);
                        return;
                    }
                    // A failed "done" notice is ignored; the channel is still cleared and step 3
                    // is posted, so local success does not depend on that request.
                    try { dtDev.postAction("done", Collections.singletonMap("channel", dtDev.channel)); }
                    catch (Exception ignored) {}
                    dtDev.channel = "";
                    mainHandle1.post(new app.core.DeviceTransferTask(dtDev, 3));
                    return;
                } catch (Exception e) {
                    // Only the exception's class name is logged, not its message.
                    Log.w("DeviceTransfer", "uebernehmen: ".concat(e.getClass().getSimpleName()));
                }final String errorMessage = dtDev.getString(2131964063);
                errorMessage.getClass();
                dtDev.showMessage(errorMessage);
                mainHandle1.post(new app.core.DeviceTransferTask(dtDev, 4));
                return;
            }
        }
    }

    /**
     * Runs on the UI thread after a page load: value says whether older history was requested,
     * payload is the loaded list or null on failure, and extra is the request to keep for retry.
     */
    private void applyChatMessages() {
        ChatActivity activity = (ChatActivity) target;
        AtomicBoolean olderFlag = (AtomicBoolean) value;
        List loaded = (List) payload;
        MessagePage request = (MessagePage) extra;
        // isLoading is cleared before the gone check, so a closed screen does not keep the flag
        // set.
        activity.isLoading = false;
        if (activity.isActivityGone()) {
            return;
        }
        activity.showLoading(false);
        boolean loadOlder = olderFlag.get();
        // Only a failed older-page request is stored for retry; a failed first page does not
        // replace retryRequest.
        if (loaded == null && loadOlder) {
            activity.retryRequest = request;
        }
        // On failure, an empty list shows the full error view; a list with messages gets a toast
        // only on the first failure in a row, since loadFailed stays true until a load succeeds.
        if (loaded == null) {
            if (activity.messages.isEmpty()) {
                activity.showLoadError(true);
            } else if (!activity.loadFailed) {
                AppHelpers2.showChatToast(activity, 2131952806, activity);
            }
            activity.loadFailed = true;
            return;
        }
        activity.loadFailed = false;
        activity.showLoadError(false);
        // An empty first page cancels the chat's notifications for this chat and thread.
        if (loaded.isEmpty() && !loadOlder) {
            Context appContext = activity.getApplicationContext();
            ChatNotifications.cancel(appContext, activity.chatId, activity.threadId);
        }
        // clearedAt is taken from the client only outside threads (threadId 0 or less); a missing
        // client fails through the uninitialized-property check.
        if (activity.threadId <= 0) {
            MessageApi client = activity.client;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
            activity.setClearedAt(client.clearedAt);
        }
        // Read before the queue is cleared below, so messages queued before this first page are
        // still sent once the page is in place.
        boolean resendQueued = !loadOlder && !activity.queuedMessages.isEmpty();
        activity.olderLoaded = loadOlder;
        if (!loadOlder) {
            // Frische erste Seite: Zustand der Liste zurücksetzen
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
            // A message whose sent revision is recorded and non-empty loses its send error when
            // the server's contentRef differs from it, with null counted as ""; messages without a
            // recorded revision are skipped.
            for (ChatMessage3 message : (List<ChatMessage3>) loaded) {
                String sent = (String) activity.sentRevisions.get(message.id);
                if (sent == null || sent.length() <= 0) {
                    continue;
                }
                String revision = message.contentRef;
                if (revision == null) {
                    revision = "";
                }
                if (!sent.equals(revision)) {
                    activity.sendErrors.remove(Integer.valueOf(message.id));
                }
            }
        }
        // Sent revisions are cleared after both first and older pages, so each recorded revision
        // is checked against at most one page.
        activity.sentRevisions.clear();
        for (ChatMessage3 message : (List<ChatMessage3>) loaded) {
            // messageIds.add returns false for an id already present, so duplicates are skipped;
            // newestId tracks the highest id, and oldestId the lowest id of at least 1, e.g. ids
            // 0, 5, 3 give newest 5 and oldest 3.
            if (activity.messageIds.add(message.id)) {
                activity.messages.add(message);
                int id = message.id;
                if (id > activity.newestId) {
                    activity.newestId = id;
                }
                int oldest = activity.oldestId;
                if (1 <= id && id < oldest) {
                    activity.oldestId = id;
                }
            }
        }
        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        int size = loaded.size();
        // An older page assumes more history unless empty. A first page counts as full at 30 rows:
        // 30 or more gives true, 29 gives false.
        activity.hasMore = loadOlder ? size > 0 : size >= 30;
        activity.olderLoadTime = 0L;
        activity.updateHeader();
        if (!activity.messages.isEmpty()) {
            RecyclerView recycler = activity.recycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            // After every successful load with messages, the list scrolls to its last position.
            recycler.scrollToPosition(activity.messages.size() - 1);
        }
        if (activity.hasMore && !activity.messages.isEmpty()) {
            View recycler = activity.recycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            // When more history may exist and the list is not empty, ChatActionRunnable with kind
            // 13 is posted to the recycler's queue.
            recycler.post(new app.core.ChatActionRunnable(activity, 13));
        }
        activity.initialLoaded = true;
        if (!loadOlder) {
            // Only a first page goes through processMessages; older pages are merged above without
            // it.
            activity.processMessages(loaded);
        }
        activity.markRead();
        Intent intent = activity.getIntent();
        int jumpId;
        if (intent != null) {
            // The jump id is read once and its extra removed, so a later reload of the same intent
            // does not jump again; the jump is posted to run after the current work.
            jumpId = intent.getIntExtra("w32o_jump_message_id", 0);
        } else {
            jumpId = 0;
        }
        if (jumpId > 0) {
            if (intent != null) {
                try {
                    intent.removeExtra("w32o_jump_message_id");
                } catch (Throwable ignored) {
                }
            }
            final int jumpTarget = jumpId;
            activity.mainHandler.post(() -> ChatActivity.jumpToMessage(activity, jumpTarget));
        }
        ChatAdapter messageAdapter = activity.adapter;
        if (messageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Integer.MAX_VALUE marks the read marker as unset; it becomes the highest loaded id, e.g.
        // ids 5, 9, 7 give 9, or 0 when the list is empty.
        if (messageAdapter.readMarkerId == Integer.MAX_VALUE) {
            Iterator iterator = activity.messages.iterator();
            Integer maxId;
            if (!iterator.hasNext()) {
                maxId = null;
            } else {
                maxId = ((ChatMessage3) iterator.next()).id;
                while (iterator.hasNext()) {
                    Integer candidate = ((ChatMessage3) iterator.next()).id;
                    if (maxId.compareTo(candidate) < 0) {
                        maxId = candidate;
                    }
                }
            }
            messageAdapter.readMarkerId = maxId != null ? maxId.intValue() : 0;
        }
        // Thread views also refresh their header and load the root message.
        if (activity.threadId > 0) {
            activity.refreshThreadHeader();
            activity.loadThreadRoot();
        }
        activity.updateErrorBanner();
        // Queued sends resume only in a main chat with a positive chatId, and only if the queue
        // was non-empty before the reset.
        if (resendQueued && activity.threadId <= 0 && activity.chatId > 0) {
            activity.sendQueued();
        }
        activity.updateComposerState();
        if (activity.threadId <= 0) {
            MessageApi client = activity.client;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
            String blockReason = client.minorContactMessage;
            TextInputEditText input = activity.input;
            if (input == null) {
                Intrinsics.throwUninitializedPropertyAccessException("input");
                throw null;
            }
            MaterialButton btnSend = activity.btnSend;
            if (btnSend == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSend");
                throw null;
            }
            // A non-null minorContactMessage locks the composer; the view tag remembers the lock,
            // so fields are touched only when locked now or locked before, which leaves normal
            // chats untouched.
            boolean locked = blockReason != null;
            boolean wasLocked = Intrinsics.areEqual(input.getTag(2131365815), Boolean.TRUE);
            // Eingabe sperren bzw. nach einer Sperre wieder freigeben
            if (locked || wasLocked) {
                input.setTag(2131365815, Boolean.valueOf(locked));
                boolean enabled = !locked;
                input.setEnabled(enabled);
                btnSend.setEnabled(enabled);
                btnSend.setAlpha(locked ? 0.4F : 1.0F);
                if (locked) {
                    // A blank reason is replaced with a string resource before it becomes the hint
                    // and the notice.
                    if (StringUtils.isBlank(blockReason)) {
                        blockReason = activity.getString(2131964161);
                        blockReason.getClass();
                    }
                    input.setHint(blockReason);
                    ToastHelper.showNotice(activity, blockReason);
                } else {
                    // Unlocking restores the normal hint after an earlier lock.
                    input.setHint(activity.getString(2131957458));
                }
            }
        }
        activity.updateScrollButton();
        if (activity.threadId <= 0) {
            View recycler = activity.recycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            // Main chats post ChatActionRunnable with kind 14 after this layout pass.
            recycler.post(new app.core.ChatActionRunnable(activity, 14));
        }
    }

    /**
     * Calls the callback exactly once: with the file and a null error when a file exists,
     * otherwise with null and the given error text, or a string resource when that text is null.
     */
    private void deliverFileResult() {
        File outFile = (File) target;
        TwoArgCallback delegate = (TwoArgCallback) payload;
        String resolvedFilter = (String) value;
        Context context = (Context) extra;
        if (outFile != null) {
            delegate.invoke(outFile, null);
            return;
        }
        String resolvedPayload = resolvedFilter;
        if (resolvedFilter == null) {
            resolvedPayload = context.getString(2131958270);
            resolvedPayload.getClass();
        }
        delegate.invoke(null, resolvedPayload);
    }

    /**
     * Runs on the UI thread with the newly prepared file, an optional mask file and a URI; the
     * progress display is hidden first, in every case.
     */
    private void applyComposerFiles() {
        ComposerActivity queued = (ComposerActivity) target;
        File thumbnail = (File) value;
        File affName = (File) payload;
        Uri finished = (Uri) extra;
        queued.hideProgress();
        // If the screen is finishing or destroyed, the new files are deleted instead of installed,
        // so no temp files are left behind; failures while deleting are ignored.
        if (queued.isFinishing() || queued.isDestroyed()) {
            // Aktivität ist nicht mehr da: neue Temp-Dateien wieder löschen.
            try {
                thumbnail.delete();
            } catch (Throwable ignored) {
            }
            try {
                if (affName != null) affName.delete();
            } catch (Throwable ignored) {
            }
            return;
        }
        File existing = queued.preparedFile;
        // The old prepared file is deleted only when its path differs from the new one, so a
        // result written to the same path is not deleted right after being made.
        if (existing != null && !Intrinsics.areEqual(
                existing.getAbsolutePath(),
                thumbnail.getAbsolutePath())) {
            try {
                existing.delete();
            } catch (Throwable ignored) {
            }
        }
        // The old mask is deleted whenever one exists, before the new mask replaces it.
        File mask = queued.preparedMask;
        if (mask != null) {
            try {
                mask.delete();
            } catch (Throwable ignored) {
            }
        }
        // The new file, mask and URI are stored together, then the preview and actions are
        // refreshed from them.
        queued.preparedFile = thumbnail;
        queued.preparedMask = affName;
        queued.preparedUri = finished;
        String str = queued.getString(2131953098);
        str.getClass();
        ToastHelper.showSuccess(queued, str);
        queued.updatePreview();
        queued.updateActions();
    }
}
