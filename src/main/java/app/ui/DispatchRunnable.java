package app.ui;


import app.core.HttpClientProvider;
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
import android.util.Base64;
import android.util.Log;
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
import app.core.ListUtils2;
import app.core.ResultCallback;
import app.core.StringUtils;
import app.core.ViewClickListener;
import app.core.ChatMessage3;
import app.core.TaggedHolder;
import app.core.ResultError;
import app.core.BooleanHolder;
import app.core.TextCharsets;
import app.core.Closeables;

/**
 * One Runnable for many call sites. kind picks the branch, and each branch reads target, value,
 * payload and extra as its own types. A kind paired with the wrong objects fails with a
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;
    public final Object payload;
    public final Object extra;

    public DispatchRunnable(Object target, Object value, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same fields as the first constructor, but value is the third parameter and payload the
     * second. Kind 25 is built through this one.
     */
    public DispatchRunnable(Object target, Object payload, String value, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
        this.extra = extra;
    }

    /**
     * The boolean is never stored; it only selects this overload, whose parameter order is target,
     * payload, extra, value.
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
        switch (kind) {
            case 0: {
                final AccentColorPickerActivity activity = (AccentColorPickerActivity) target;
                String url = (String) value;
                final MaterialButton mbLade = (MaterialButton) payload;
                final CharSequence originalText = (CharSequence) extra;
                // Starts as the empty list, so a network, decode or any other failure reaches kind
                // 1 as "no colours".
                List list = Empties.list;
                try {
                    // execute() blocks, so this case must run on a worker thread. The result goes
                    // to the UI thread as kind 1.
                    Response response = ((OkHttpClient) activity.httpClient.getValue())
                            .newCall(new Request.Builder().url(url).get().build()).execute();
                    ResponseBody responseBody = response.body();
                    byte[] bytes = null;
                    if (responseBody != null) {
                        bytes = responseBody.bytes();
                    }
                    response.close();
                    if (bytes != null) {
                        int sample = 1;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode only reads the size, so the full image is decoded once,
                        // already downscaled.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(
                                bytes, 0, bytes.length, options);
                        // Größte Zweierpotenz, bei der beide Kanten noch mindestens 256 px haben
                        while (true) {
                            int i = options.outWidth;
                            int doubled = sample * 2;
                            if (i / doubled < 256 || options.outHeight / doubled < 256) {
                                break;
                            }
                            sample = doubled;
                        }
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = sample;
                        Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(
                                bytes, 0, bytes.length, options2);
                        if (bitmapDecodeByteArray != null) {
                            list = ColorExtractor.extractColors(bitmapDecodeByteArray);
                            bitmapDecodeByteArray.recycle();
                        }
                    }
                } catch (Throwable unused) {
                }
                // The six-argument constructor puts list into value and originalText into extra,
                // matching what kind 1 reads.
                activity.runOnUiThread(new DispatchRunnable(activity, mbLade, false, originalText, list, 1));
                return;
            }
            case 1: {
                final AccentColorPickerActivity activity = (AccentColorPickerActivity) target;
                final MaterialButton mbLade = (MaterialButton) payload;
                final CharSequence originalText = (CharSequence) extra;
                List farben = (List) value;
                // The download may outlast the activity; nothing is touched once it is finishing
                // or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The button is restored before the result is checked, so it comes back on both
                // success and failure.
                mbLade.setEnabled(true);
                mbLade.setText(originalText);
                if (!farben.isEmpty()) {
                    // Entries are Numbers; the first one becomes the accent colour.
                    activity.applyColor(((Number) farben.get(0)).intValue());
                    activity.showColors(farben);
                    String string = activity.getString(2131951826);
                    string.getClass();
                    ToastHelper.showSuccess(activity, string);
                    return;
                }
                activity.showColors(Empties.list);
                String string2 = activity.getString(2131951831);
                string2.getClass();
                ToastHelper.showError(activity, string2);
                return;
            }
            case 2: {
                final MessageStack messageStack = (MessageStack) target;
                String icon = (String) value;
                String title = (String) payload;
                String body = (String) extra;
                final ArrayList stack = messageStack.entries;
                Context context = messageStack.context;
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(0);
                linearLayout.setGravity(16);
                GradientDrawable gradientDrawable = Views.padWithBackground(
                        linearLayout, messageStack.dpToPx(14), messageStack.dpToPx(12), messageStack.dpToPx(14), messageStack.dpToPx(12));
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(messageStack.dpToPx(16));
                gradientDrawable.setColor(ContextCompat.getColor(context, 2131099690));
                gradientDrawable.setStroke(messageStack.dpToPx(1), ContextCompat.getColor(context, 2131099719));
                linearLayout.setBackground(gradientDrawable);
                linearLayout.setElevation(messageStack.dpToPx(8));
                linearLayout.setClickable(true);
                linearLayout.setFocusable(true);
                linearLayout.setOnClickListener(new ViewClickListener(messageStack, linearLayout, 5));
                TextView textView = new TextView(context);
                if (StringUtils.isBlank(icon)) {
                    icon = "🏆";
                }
                textView.setText(icon);
                textView.setTextSize(2, 24.0f);
                textView.setGravity(17);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setShape(1);
                gradientDrawable2.setColor(Color.parseColor("#FFFDE6"));
                gradientDrawable2.setStroke(messageStack.dpToPx(1), Color.parseColor("#FFD83D"));
                textView.setBackground(gradientDrawable2);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(
                        messageStack.dpToPx(44), messageStack.dpToPx(44)));
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, -2, 1.0f);
                layoutParams.setMarginStart(messageStack.dpToPx(12));
                TextView textView2 = new TextView(context);
                textView2.setText(context.getString(2131963284));
                TextViewCompat.setTextAppearance(textView2, 2132017824);
                textView2.setAllCaps(false);
                textView2.setTextColor(ContextCompat.getColor(context, 2131099694));
                textView2.setTypeface(Typeface.create(Fonts.base, 1));
                textView2.setLetterSpacing(0.05f);
                linearLayout2.addView(textView2);
                TextView textView3 = new TextView(context);
                TextViewCompat.setTextAppearance(textView3, 2132017819);
                if (StringUtils.isBlank(title)) {
                    title = context.getString(2131956413);
                    title.getClass();
                }
                textView3.setText(title);
                textView3.setTextColor(ContextCompat.getColor(context, 2131099697));
                textView3.setTypeface(Typeface.create(Fonts.base, 1));
                textView3.setMaxLines(1);
                textView3.setEllipsize(TextUtils.TruncateAt.END);
                linearLayout2.addView(textView3);
                if (!StringUtils.isBlank(body)) {
                    TextView textView4 = new TextView(context);
                    TextViewCompat.setTextAppearance(textView4, 2132017820);
                    textView4.setText(body);
                    textView4.setTextColor(ContextCompat.getColor(context, 2131099698));
                    textView4.setMaxLines(2);
                    textView4.setEllipsize(TextUtils.TruncateAt.END);
                    linearLayout2.addView(textView4);
                }
                linearLayout.addView(linearLayout2, layoutParams);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                        messageStack.dpToPx(messageStack.widthDp), -2);
                // 49 is TOP | CENTER_HORIZONTAL.
                layoutParams2.gravity = 49;
                layoutParams2.topMargin = messageStack.dpToPx(24);
                messageStack.container.addView(linearLayout, layoutParams2);
                // The card starts transparent and 20 dp higher, then fades and slides into place
                // over 250 ms.
                linearLayout.setAlpha(0.0f);
                linearLayout.setTranslationY(-messageStack.dpToPx(20));
                linearLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(250L).start();
                StackEntry entry = new StackEntry(linearLayout);
                // The newest entry goes to index 0, so the last index always holds the oldest one,
                // and that is what gets trimmed.
                stack.add(0, entry);
                messageStack.relayout();
                // Überzählige ältere Einträge sofort entfernen
                while (stack.size() > messageStack.maxVisible) {
                    messageStack.dismiss((StackEntry) stack.remove(stack.size() - 1), true);
                }
                StackTask task = new StackTask(messageStack, entry, 0);
                entry.dismissTask = task;
                // Each entry gets its own timer, and the entry keeps the task that will dismiss
                // it.
                messageStack.handler.postDelayed(task, messageStack.displayMillis);
                return;
            }
            case 3: {
                final AdminImageSafetyActivity activity = (AdminImageSafetyActivity) target;
                Admin admin = (Admin) payload;
                final TaggedHolder dFlag = (TaggedHolder) extra;
                String str = (String) value;
                // busy is cleared before the destroyed check, so it is reset even when the screen
                // is gone.
                activity.busy = false;
                if (activity.isDestroyed()) {
                    return;
                }
                if (admin instanceof AdminError) {
                    String message = ((AdminError) admin).message;
                    // Null and blank messages both fall back to the fixed no-connection text; any
                    // other message gets the failure prefix.
                    if (message == null) {
                        message = null;
                    } else if (StringUtils.isBlank(message)) {
                        message = null;
                    }
                    if (message == null) {
                        message = "Keine Verbindung";
                    } else {
                        message = "Fehlgeschlagen: ".concat(message);
                    }
                    ToastHelper.showError(activity, message);
                    return;
                }
                if (admin instanceof AdminResponse) {
                    JSONObject json = ((AdminResponse) admin).json;
                    // Either "success" or "ok" set to true counts as accepted. A rejection shows
                    // "message", then "error", then a fixed text, and reloads with the dialog left
                    // open.
                    if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                        String m = json.optString("message", "");
                        if (StringUtils.isBlank(m)) {
                            m = json.optString("error", "");
                        }
                        if (StringUtils.isBlank(m)) {
                            m = "Der Server hat die Aktion abgelehnt.";
                        }
                        ToastHelper.showError(activity, m);
                        activity.loadItems();
                        return;
                    }
                    dFlag.dismiss();
                    String m2 = json.optString("message");
                    if (StringUtils.isBlank(m2)) {
                        // With no server message, the text depends only on whether the action was
                        // "approve". value must then be non-null.
                        m2 = str.equals("approve") ? "Bild freigegeben." : "Beitrag entfernt.";
                    }
                    ToastHelper.showInfo(activity, m2);
                    activity.loadItems();
                    return;
                }
                // Reached only when the result is neither an error nor a response.
                Unreachable.fail();
                return;
            }
            case 4: {
                final AdminSchirmActivity activity = (AdminSchirmActivity) target;
                View view = (View) value;
                Admin admin2 = (Admin) payload;
                final HashMap inputs = (HashMap) extra;
                // The saving flag and the button are reset before the lifecycle check, so they
                // recover even when the screen is closing.
                activity.saving = false;
                if (view != null) {
                    view.setEnabled(true);
                }
                if (view != null) {
                    view.setAlpha(1.0f);
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (admin2 instanceof AdminResponse) {
                    JSONObject json2 = ((AdminResponse) admin2).json;
                    JSONObject optJSONObject = json2.optJSONObject("errors");
                    // Field errors are shown next to their inputs by key before success is judged.
                    // Keys without a matching view are ignored.
                    if (optJSONObject != null) {
                        Iterator<String> itKeys = optJSONObject.keys();
                        while (true) {
                            if (!itKeys.hasNext()) {
                                break;
                            }
                            String key = itKeys.next();
                            TextView textView5 = (TextView) inputs.get(key);
                            if (textView5 != null) {
                                textView5.setText(optJSONObject.optString(key));
                                textView5.setVisibility(0);
                            }
                        }
                    }
                    if (!json2.optBoolean("success", false) && !json2.optBoolean("ok", false)) {
                        String m3 = json2.optString("message", "");
                        if (StringUtils.isBlank(m3)) {
                            m3 = json2.optString("error", "");
                        }
                        if (StringUtils.isBlank(m3)) {
                            m3 = "Der Server hat die Aktion abgelehnt.";
                        }
                        ToastHelper.showError(activity, m3);
                        return;
                    }
                    // The static counter only moves on an accepted save; savedVersion records its
                    // new value.
                    AdminSchirmActivity.saveCounter++;
                    activity.savedVersion = AdminSchirmActivity.saveCounter;
                    String m4 = json2.optString("message");
                    if (StringUtils.isBlank(m4)) {
                        m4 = activity.getString(2131952165);
                    }
                    m4.getClass();
                    ToastHelper.showInfo(activity, m4);
                    // A true "close" flag ends the screen; otherwise the data is reloaded with
                    // load(true).
                    if (json2.optBoolean("close")) {
                        activity.finish();
                        return;
                    } else {
                        activity.load(true);
                        return;
                    }
                }
                if (admin2 instanceof AdminError) {
                    String message1 = ((AdminError) admin2).message;
                    // Only a null message gets the default text; a blank one is shown as it is.
                    if (message1 == null) {
                        message1 = activity.getString(2131952168);
                        message1.getClass();
                    }
                    ToastHelper.showError(activity, message1);
                    return;
                }
                Unreachable.fail();
                return;
            }
            case 5: {
                // Cases 5 to 11 only forward the fields, in this order, to the library helpers;
                // the casts must match what the posting side stored.
                BasePreloadManager.i((BasePreloadManager) target, (MediaItem) value, (PreloadListener) payload,
                        (PreloadException) extra);
                return;
            }
            case 6: {
                BasePreloadManager.j((BasePreloadManager) target, (MediaSource) value, (PreloadListener) payload,
                        (PreloadException) extra);
                return;
            }
            case 7: {
                CallHistoryActivity activity = (CallHistoryActivity) target;
                CallInfo callInfo = (CallInfo) payload;
                CallRecord callRecord = (CallRecord) extra;
                String error = (String) value;
                activity.starting = false;
                // A non-null callInfo starts the call as caller. callRecord must then be non-null,
                // since its peer fields are read.
                if (callInfo != null) {
                    Intent intent = new Intent(activity, (Class<?>) LiveKitCallActivity.class);
                    intent.putExtra("room_id", callInfo.roomId);
                    intent.putExtra("call_id", callInfo.callId);
                    intent.putExtra("call_type", callInfo.callType);
                    intent.putExtra("peer_name", callRecord.peerName);
                    intent.putExtra("peer_avatar", callRecord.peerAvatar);
                    intent.putExtra("peer_id", callRecord.peerId);
                    intent.putExtra("is_caller", true);
                    activity.startActivity(intent);
                    return;
                }
                if (error == null) {
                    error = activity.getString(2131952657);
                    error.getClass();
                }
                ToastHelper.showError(activity, error);
                return;
            }
            case 8: {
                CameraCallbackMap.l((CameraUseCaseAdapter.CaptureCallbackContainer) target,
                        (CameraCaptureSession) value, (CaptureRequest) payload, (TotalCaptureResult) extra);
                return;
            }
            case 11: {
                CameraCallbackMap.f((CameraCaptureCallback) target, (CameraCallbackMap) value,
                        (RequestMetadata) payload, (CameraCaptureFailure) extra);
                return;
            }
            case 12: {
                final ChatActivity activity = (ChatActivity) target;
                ChatMessage3 chatMessage = (ChatMessage3) payload;
                String error = (String) value;
                String detail = (String) extra;
                Map errors = activity.sendErrors;
                if (activity.isActivityGone()) {
                    return;
                }
                int id = chatMessage.id;
                String message;
                if (error == null) {
                    message = activity.getString(2131952713);
                    message.getClass();
                } else {
                    message = error;
                }
                // The error is stored per message id. Without a specific error, a detail
                // containing "kem_unbekannt" replaces the generic text with a dedicated one.
                errors.put(id, message);
                if (error == null && StringUtils.contains(detail != null ? detail : "", "kem_unbekannt", false)) {
                    errors.put(id, activity.getString(2131952715));
                }
                ArrayList list = activity.messages;
                int size = list.size();
                int index = -1;
                for (int i = 0; i < size; i++) {
                    if (((ChatMessage3) list.get(i)).id == id) {
                        index = i;
                        break;
                    }
                }
                // The row is only redrawn when the message is still in the list.
                if (index >= 0) {
                    RecyclerView.Adapter adapter = activity.adapter;
                    if (adapter == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    adapter.notifyItemChanged(index);
                }
                activity.updateErrorBanner();
                // An explicit error only marks the chat read. Otherwise the message goes back
                // through processMessages as a one-element list.
                if (error != null) {
                    activity.markRead();
                    return;
                } else {
                    activity.processMessages(Checks.listOf(chatMessage));
                    return;
                }
            }
            case 13: {
                applyChatMessages();
                return;
            }
            case 14: {
                ChatActivity chatActivity = (ChatActivity) target;
                String latitude = (String) value;
                String longitude = (String) payload;
                String label = (String) extra;
                if (chatActivity.isActivityGone()) {
                    return;
                }
                // Example: "52.5", "13.4" and "Home" are sent as "[LOC:52.5,13.4,Home]". The label
                // is inserted as it is.
                chatActivity.retrySend(0, "[LOC:" + latitude + "," + longitude + "," + label + "]");
                return;
            }
            case 15: {
                final ChatActivity activity = (ChatActivity) target;
                final String notice = (String) value;
                ChatMessage3 chatMessage = (ChatMessage3) payload;
                final List messages = (List) extra;
                if (activity.isActivityGone()) {
                    return;
                }
                if (notice != null) {
                    // Inline notices are kept per message id; all others open a dialog. The
                    // messages are shown in both cases.
                    if (NoticeCodes.isInline(notice)) {
                        activity.inlineNotices.put(chatMessage.id, notice);
                    } else {
                        new AlertDialog.Builder(activity, 2132017950).setTitle(activity.getString(2131952739))
                                .setMessage(notice).setPositiveButton(android.R.string.ok, null).show();
                    }
                }
                activity.showMessages(messages, true);
                return;
            }
            case 16: {
                final ChatActivity activity = (ChatActivity) target;
                final NoArgCallback onContinue = (NoArgCallback) payload;
                final String reason = (String) value;
                final NoArgCallback onCancel = (NoArgCallback) extra;
                // A closing screen does not ask; onContinue runs at once.
                if (activity.isActivityGone()) {
                    onContinue.invoke();
                    return;
                }
                if (NativePQ.INSTANCE.getPflichtZuletzt()) {
                    // 1 is LENGTH_LONG. With this flag set, the dialog is skipped and the action
                    // continues after the toast.
                    Toast.makeText(activity, activity.getString(2131964731), 1).show();
                    onContinue.invoke();
                    return;
                }
                String string2 = activity.getString(2131962578);
                string2.getClass();
                String string3 = reason + "\n\n" + activity.getString(2131962577);
                String string4 = activity.getString(2131959608);
                string4.getClass();
                ConfirmDialog.show(activity, string2, string3, string4, activity.getString(2131959546), "🔓", false, false,
                        onContinue, new ActionCallback(7, onCancel), 64);
                return;
            }
            case 17: {
                ChatHolder chatHolder = (ChatHolder) target;
                Integer tag = (Integer) value;
                MessageHolder messageHolder = (MessageHolder) payload;
                ChatItem chatItem = (ChatItem) extra;
                View view = chatHolder.previewView;
                // The result is bound only if the preview view still carries the same tag; a
                // holder now showing something else is left alone.
                if (Checks.areEqual(view != null ? view.getTag() : null, tag)) {
                    messageHolder.bindItem(chatHolder, chatItem);
                    return;
                }
                return;
            }
            case 18: {
                final MessageHolder messageHolder = (MessageHolder) target;
                String key = (String) value;
                LinkPreview preview = (LinkPreview) payload;
                final ChatHolder holder = (ChatHolder) extra;
                // The preview is cached and no longer pending even if the row has moved on. It is
                // only bound when the row's current link maps to the same key.
                messageHolder.pendingPreviews.remove(key);
                messageHolder.previews.put(key, preview);
                ChatMessage3 message = (ChatMessage3) ListUtils2.getOrNull(holder.getBindingAdapterPosition(), messageHolder.items);
                Object currentKey = null;
                if (message != null) {
                    String link = message.link;
                    if (link != null) {
                        currentKey = messageHolder.previewKey(link);
                    }
                }
                if (Checks.areEqual(currentKey, key)) {
                    messageHolder.bindPreview(holder, preview, key);
                }
                return;
            }
            case 19: {
                Activity activity = (Activity) target;
                String source = (String) value;
                String displayName = (String) payload;
                String title = (String) extra;
                FileStatus failed = FileStatus.Failed;
                File file = null;
                FileStatus fileStatus;
                File savedFile;
                try {
                    ResultPair resolved = AttachmentHelper.resolve(activity, source);
                    if (resolved != null) {
                        file = (File) resolved.first;
                        String mimeType = (String) resolved.second;
                        String name = file.getName();
                        name.getClass();
                        // Locale.ROOT keeps the lowercasing independent of the device language, so
                        // "IMAGE/PNG" still matches "image/".
                        String strToLowerCase = mimeType.toLowerCase(Locale.ROOT);
                        strToLowerCase.getClass();
                        // Nur Bild, Video, Audio und PDF behalten den gemeldeten Typ
                        if (!PrefixUtils.startsWith(strToLowerCase, "image/", false)
                                && !PrefixUtils.startsWith(strToLowerCase, "video/", false)
                                && !PrefixUtils.startsWith(strToLowerCase, "audio/", false)
                                && !strToLowerCase.equals("application/pdf")) {
                            strToLowerCase = AttachmentHelper.guessMimeType(name, displayName);
                        }
                        String fileName = AttachmentHelper.buildFileName(title, strToLowerCase, displayName);
                        ResultPair saved = AttachmentHelper.saveToDownloads(activity, file, fileName, strToLowerCase, displayName);
                        fileStatus = (FileStatus) saved.first;
                        savedFile = (File) saved.second;
                    } else {
                        fileStatus = failed;
                        savedFile = null;
                        file = null;
                    }
                } catch (Throwable unused) {
                    fileStatus = failed;
                    savedFile = null;
                }
                activity.runOnUiThread(new BitmapPost(activity, fileStatus, savedFile, displayName, file, 5));
                return;
            }
            case 20: {
                JSONObject json = (JSONObject) target;
                String key = (String) value;
                ThreeArgCallback callback = (ThreeArgCallback) payload;
                ItemBridge bridge = (ItemBridge) extra;
                List items = null;
                try {
                    items = E2eeItems.decrypt(json, key);
                } catch (Throwable unused) {
                }
                // A decrypt exception or a null result both report "e2ee_failed" with no items.
                if (items == null) {
                    callback.invoke(null, "e2ee_failed", null);
                } else {
                    bridge.send("add_item", items, callback);
                }
                return;
            }
            case 21: {
                Pins pins = (Pins) target;
                TwoArgCallback callback = (TwoArgCallback) payload;
                List mtMessages = (List) extra;
                String text = (String) value;
                // The callback runs only while pins is open; its exceptions are swallowed.
                if (!pins.closed) {
                    try {
                        callback.invoke(mtMessages, text);
                        return;
                    } catch (Throwable unused) {
                        return;
                    }
                }
                return;
            }
            case 22: {
                Pins pins2 = (Pins) target;
                TwoArgCallback callback2 = (TwoArgCallback) value;
                BooleanHolder domainResult = (BooleanHolder) payload;
                MenuAnchor popup = (MenuAnchor) extra;
                if (!pins2.closed) {
                    try {
                        callback2.invoke(domainResult.value, popup.value);
                        return;
                    } catch (Throwable unused2) {
                        return;
                    }
                }
                return;
            }
            case 23:
                handleJsonResult();
                return;
            case 24:
                saveFileAndPost();
                return;
            case 25:
                deliverFileResult();
                return;
            case 26:
                finishLoad();
                return;
            case 27:
                applyComposerFiles();
                return;
            case 28: {
                processSurface();
                return;
            }
            // Device transfer import; runs off the main thread, since it blocks on a network call.
            // Order: open the package, check version and user, prove the RSA pair matches, compare
            // with the server's key, then hand over. The mismatch and rejection paths return after
            // fail() without posting a step; only an exception also posts step 4.
            default: {
                final DeviceTransferActivity dtDev = (DeviceTransferActivity) target;
                final Handler mainHandle1 = dtDev.uiHandler;
                byte[] blob = (byte[]) value;
                final KeyTriple pairKeys = (KeyTriple) payload;
                final byte[] paketSource = (byte[]) extra;
                try {
                    PairingKeys pairing = dtDev.pairing;
                    // With usePairing set and pairing keys present, the package is opened with the
                    // shared and peer keys. Otherwise it is opened with paketSource. Both paths
                    // use the three keys carried in pairKeys.
                    byte[] plain = (byte[]) (dtDev.usePairing && pairing != null
                            ? TransferCrypto.openWithPairing(
                                    blob, dtDev.channel,
                                    pairing.sharedKey, pairing.peerKey,
                                    (byte[]) pairKeys.first, (byte[]) pairKeys.second, (byte[]) pairKeys.third)
                            : ConfirmDialog.openPackage(
                                    blob, dtDev.channel, paketSource,
                                    (byte[]) pairKeys.first, (byte[]) pairKeys.second, (byte[]) pairKeys.third)).first;
                    JSONObject parsedPaket = new JSONObject(
                            new String(plain, TextCharsets.utf8));
                    // The decrypted bytes are wiped as soon as they are parsed, so the plaintext
                    // copy does not outlive this step.
                    ByteArrays.wipe(plain);
                    int ownId = new Session(dtDev).userId();
                    // Only format version 1 is accepted, and the package must belong to the
                    // signed-in user. A missing "v" or "uid" reads as 0 and is rejected.
                    if (parsedPaket.optInt("v") != 1
                            || parsedPaket.optInt("uid") != ownId) {
                        final String mismatchMessage = dtDev.getString(2131964055);
                        mismatchMessage.getClass();
                        dtDev.fail(mismatchMessage);
                        return;
                    }
                    String pubExported = parsedPaket.optString("pub_pem");
                    String rsaPkcs8Keybytes = parsedPaket.optString("rsa_pkcs8");
                    // Flag 2 is Base64.NO_WRAP. The field must hold DER bytes in PKCS#8 form, or
                    // generatePrivate throws and the outer catch fails the import.
                    byte[] rawRsaPkcs8 = Base64.decode(rsaPkcs8Keybytes, 2);
                    PrivateKey rsaPrivatKey = KeyFactory.getInstance("RSA")
                            .generatePrivate(new PKCS8EncodedKeySpec(rawRsaPkcs8));
                    boolean exportRsaValid = false;
                    PublicKey pubPart = NativeE2EE.INSTANCE
                                    .importPublicKeyFromPem(pubExported);
                    // Probe: Passen privater und öffentlicher Schlüssel zusammen?
                    try {
                        // Round trip with 16 random bytes: encrypt with the exported public key,
                        // decrypt with the imported private key. Equal bytes prove the pair
                        // matches. Any exception inside leaves exportRsaValid false.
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
                        dtDev.fail(errorMessage);
                        return;
                    }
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
                        // A missing body or string is read as "{}". has_keys is then false, so the
                        // server-key check below is skipped.
                        if (body == null || (sentString = body.string()) == null) {
                            sentString = "{}";
                        }
                        ownKeys = new JSONObject(sentString);
                    } catch (Throwable t2) {
                        // closeFinally closes the response and rethrows, so the outer catch turns
                        // a bad reply into the generic failure.
                        Closeables.closeFinally(resp, t2);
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
                        dtDev.fail(errorMessage);
                        return;
                    }
                    // getEncoded of the RSA private key gives its PKCS#8 bytes. The key is passed
                    // on in the form it was checked in.
                    byte[] privBytes
                            = rsaPrivatKey.getEncoded();
                    String kem768PrivStr = parsedPaket.optString("kem768_priv");
                    // The KEM keys are optional: a blank or absent field becomes null rather than
                    // an empty array.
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
                    if (!E2EEManager.INSTANCE.uebernehmeVonUmzug(
                            dtDev, buendel)) {
                        final String errorMessage = dtDev.getString(2131964063);
                        errorMessage.getClass();
                        dtDev.fail(errorMessage);
                        return;
                    }
                    // The "done" signal is best effort; a failure here no longer undoes the
                    // import. The channel is cleared afterwards, so the signal still carries the
                    // old value.
                    try { dtDev.sendSignal("done", Collections.singletonMap("channel", dtDev.channel)); }
                    catch (Exception ignored) {}
                    dtDev.channel = "";
                    mainHandle1.post(new StepRunnable(dtDev, 3));
                    return;
                } catch (Exception e) {
                    // Only the exception's class name is logged, never its message.
                    Log.w("DeviceTransfer", "uebernehmen: ".concat(e.getClass().getSimpleName()));
                }final String errorMessage = dtDev.getString(2131964063);
                errorMessage.getClass();
                dtDev.fail(errorMessage);
                mainHandle1.post(new StepRunnable(dtDev, 4));
                return;
            }
        }
    }

    private void applyChatMessages() {
        ChatActivity activity = (ChatActivity) target;
        AtomicBoolean olderFlag = (AtomicBoolean) value;
        List loaded = (List) payload;
        LoadRequest request = (LoadRequest) extra;
        // loading is cleared before the closing check, so a late result never leaves it stuck.
        activity.isLoading = false;
        if (activity.isActivityGone()) {
            return;
        }
        activity.showLoading(false);
        boolean loadOlder = olderFlag.get();
        // Only a failed older-page load keeps its request for retry.
        if (loaded == null && loadOlder) {
            activity.retryRequest = request;
        }
        if (loaded == null) {
            if (activity.messages.isEmpty()) {
                activity.showLoadError(true);
            } else if (!activity.loadFailed) {
                ErrorNotices.showWithRetry(activity, 2131952806, activity);
            }
            activity.loadFailed = true;
            return;
        }
        activity.loadFailed = false;
        activity.showLoadError(false);
        // An empty first page cancels the chat's notification.
        if (loaded.isEmpty() && !loadOlder) {
            Context appContext = activity.getApplicationContext();
            ChatNotifications.cancel(appContext, activity.chatId, activity.threadId);
        }
        if (activity.threadId <= 0) {
            ChatClientInfo client = activity.client;
            if (client == null) {
                Checks.throwUninitialized("client");
                throw null;
            }
            activity.clientState = client.state;
        }
        // This is read before the queue is cleared below. Queued messages are resent after a fresh
        // first page only if the queue held any when the page arrived.
        boolean resendQueued = !loadOlder && !activity.queuedMessages.isEmpty();
        activity.olderLoaded = loadOlder;
        // A first page replaces the list: queue, cursor, pending flags, ids and bounds are reset
        // before the rows are added.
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
            for (ChatMessage3 message : (List<ChatMessage3>) loaded) {
                // A message whose sent revision is missing or empty is skipped. A null server
                // revision compares as "". A differing revision drops the recorded send error for
                // that id.
                String sent = (String) activity.sentRevisions.get(message.id);
                if (sent == null || sent.length() <= 0) {
                    continue;
                }
                String revision = message.revision;
                if (revision == null) {
                    revision = "";
                }
                if (!sent.equals(revision)) {
                    activity.sendErrors.remove(Integer.valueOf(message.id));
                }
            }
        }
        // Cleared after every successful load, first page or older.
        activity.sentRevisions.clear();
        for (ChatMessage3 message : (List<ChatMessage3>) loaded) {
            // messageIds.add returns false for an id already seen, so a repeated row is neither
            // listed nor counted.
            if (activity.messageIds.add(message.id)) {
                activity.messages.add(message);
                int id = message.id;
                if (id > activity.newestId) {
                    activity.newestId = id;
                }
                int oldest = activity.oldestId;
                // Only ids of 1 or more can become oldestId. MAX_VALUE stays as the "none yet"
                // mark when no such id arrives.
                if (1 <= id && id < oldest) {
                    activity.oldestId = id;
                }
            }
        }
        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter == null) {
            Checks.throwUninitialized("adapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        int size = loaded.size();
        // An older-page load always assumes more history. A first page counts as full at 30 rows:
        // 30 or more gives true, 29 gives false.
        activity.hasMore = loadOlder || size >= 30;
        activity.olderLoadTime = 0L;
        activity.updateHeader();
        if (!activity.messages.isEmpty()) {
            RecyclerView recycler = activity.recycler;
            if (recycler == null) {
                Checks.throwUninitialized("recycler");
                throw null;
            }
            recycler.scrollToPosition(activity.messages.size() - 1);
        }
        if (activity.hasMore && !activity.messages.isEmpty()) {
            View recycler = activity.recycler;
            if (recycler == null) {
                Checks.throwUninitialized("recycler");
                throw null;
            }
            recycler.post(new app.core.ChatActionRunnable(activity, 13));
        }
        activity.initialLoaded = true;
        if (!loadOlder) {
            activity.processMessages(loaded);
        }
        activity.markRead();
        Intent intent = activity.getIntent();
        int jumpId;
        if (intent != null) {
            jumpId = intent.getIntExtra("w32o_jump_message_id", 0);
        } else {
            jumpId = 0;
        }
        if (jumpId > 0) {
            if (intent != null) {
                try {
                    // The jump extra is removed so a later reload of the same intent does not jump
                    // again. Failure to remove is ignored, and the jump is still posted.
                    intent.removeExtra("w32o_jump_message_id");
                } catch (Throwable ignored) {
                }
            }
            activity.mainHandler.post(new ChatPositionTask(activity, jumpId, 1));
        }
        MessageHolder messageAdapter = activity.adapter;
        if (messageAdapter == null) {
            Checks.throwUninitialized("adapter");
            throw null;
        }
        // MAX_VALUE marks lastSeenId as unset. It then takes the highest loaded id, or 0 when the
        // list is empty.
        if (messageAdapter.lastSeenId == Integer.MAX_VALUE) {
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
            messageAdapter.lastSeenId = maxId != null ? maxId.intValue() : 0;
        }
        if (activity.threadId > 0) {
            activity.refreshThreadHeader();
            activity.loadThreadRoot();
        }
        activity.updateErrorBanner();
        if (resendQueued && activity.threadId <= 0 && activity.chatId > 0) {
            activity.sendQueued();
        }
        activity.updateComposerState();
        if (activity.threadId <= 0) {
            ChatClientInfo client = activity.client;
            if (client == null) {
                Checks.throwUninitialized("client");
                throw null;
            }
            String blockReason = client.blockReason;
            TextInputEditText input = activity.input;
            if (input == null) {
                Checks.throwUninitialized("input");
                throw null;
            }
            MaterialButton btnSend = activity.btnSend;
            if (btnSend == null) {
                Checks.throwUninitialized("btnSend");
                throw null;
            }
            boolean locked = blockReason != null;
            // The tag records that this code locked the input. Unlocking only restores an input
            // locked here, so a field disabled elsewhere stays untouched.
            boolean wasLocked = Checks.areEqual(input.getTag(2131365815), Boolean.TRUE);
            // Eingabe sperren bzw. nach einer Sperre wieder freigeben
            if (locked || wasLocked) {
                input.setTag(2131365815, Boolean.valueOf(locked));
                boolean enabled = !locked;
                input.setEnabled(enabled);
                btnSend.setEnabled(enabled);
                btnSend.setAlpha(locked ? 0.4F : 1.0F);
                if (locked) {
                    if (StringUtils.isBlank(blockReason)) {
                        blockReason = activity.getString(2131964161);
                        blockReason.getClass();
                    }
                    input.setHint(blockReason);
                    // The notice is shown on every load while the chat stays blocked.
                    ToastHelper.showNotice(activity, blockReason);
                } else {
                    input.setHint(activity.getString(2131957458));
                }
            }
        }
        activity.updateScrollButton();
        if (activity.threadId <= 0) {
            View recycler = activity.recycler;
            if (recycler == null) {
                Checks.throwUninitialized("recycler");
                throw null;
            }
            recycler.post(new app.core.ChatActionRunnable(activity, 14));
        }
    }

    private void handleJsonResult() {
        JSONObject obj = (JSONObject) target;
        ResultCallback callback = (ResultCallback) value;
        Context context = (Context) payload;
        Context appContext = (Context) extra;
        // Only a response with success true is verified; a verifier exception counts as not
        // verified.
        if (obj != null && obj.optBoolean("success")) {
            boolean ok = false;
            try {
                ok = Verifier.verify(context, appContext, obj);
            } catch (Throwable t) {
                // leave ok=false
            }
            callback.invoke(ok);
            return;
        }
        callback.invoke(Boolean.FALSE);
    }

    private void saveFileAndPost() {
        Context mActivity = (Context) target;
        SaveRequest request = (SaveRequest) value;
        SaveTarget saveTarget = (SaveTarget) payload;
        TwoArgCallback callback = (TwoArgCallback) extra;
        Set pendingIds = FileSaver.pendingIds;
        File file = null;
        String errorMsg = null;
        try {
            file = FileSaver.save(mActivity, request, saveTarget);
        } catch (Throwable t) {
            if (t instanceof FileSaveException) {
                errorMsg = t.getMessage();
            } else if (t instanceof IOException) {
                errorMsg = mActivity.getString(2131958273);
            } else {
                errorMsg = mActivity.getString(2131958270);
            }
        } finally {
            // The id is released in finally, so the same request can be saved again after a
            // failure.
            pendingIds.remove(request.id);
        }
        // Through the five-argument String constructor, callback lands in payload and errorMsg in
        // value, as deliverFileResult reads them.
        FileSaver.handler.post(new DispatchRunnable(file, callback, errorMsg, mActivity, 25));
    }

    private void deliverFileResult() {
        File outFile = (File) target;
        TwoArgCallback delegate = (TwoArgCallback) payload;
        String resolvedFilter = (String) value;
        Context context = (Context) extra;
        // Exactly one argument is non-null: the file on success, otherwise the message or the
        // generic text.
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

    private void finishLoad() {
        CallDialog dialog = (CallDialog)target;
        ResultEntry msg = (ResultEntry)value;
        ResultDetails result = (ResultDetails)payload;
        ResultError entry = (ResultError)extra;
        ((HashSet) dialog.loadingIds).remove(msg.id);
        if (dialog.isDetached()) return;
        if (result != null) {
            msg.content = result.content;
            msg.likeCount = result.likeCount;
            msg.commentCount = result.commentCount;
            msg.likedByMe = result.likedByMe;
        } else {
            String title;
            Context targetActivity = (PostDetailActivity) dialog.host;
            // 403 gets its own text; every other failure goes through errorText with a default.
            if (entry != null && entry.statusCode == 403) {
                title = targetActivity.getString(2131965912);
            } else {
                title = dialog.errorText(entry, 2131965909);
            }
            title.getClass();
            ToastHelper.showError(targetActivity, title);
        }
        dialog.refresh();
    }

    private void applyComposerFiles() {
        ComposerActivity queued = (ComposerActivity) target;
        File thumbnail = (File) value;
        File affName = (File) payload;
        Uri finished = (Uri) extra;
        // Progress is hidden before the lifecycle check, so it goes away in every case.
        queued.hideProgress();
        if (queued.isFinishing() || queued.isDestroyed()) {
            // Aktivität ist nicht mehr da: neue Temp-Dateien wieder löschen.
            try {
                // thumbnail must be non-null here; affName may be null.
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
        // The previous file is deleted unless it is the same path as the new one, which would
        // delete the new file.
        if (existing != null && !Checks.areEqual(
                existing.getAbsolutePath(),
                thumbnail.getAbsolutePath())) {
            try {
                existing.delete();
            } catch (Throwable ignored) {
            }
        }
        File mask = queued.preparedMask;
        if (mask != null) {
            try {
                mask.delete();
            } catch (Throwable ignored) {
            }
        }
        queued.preparedFile = thumbnail;
        queued.preparedMask = affName;
        queued.preparedUri = finished;
        String str = queued.getString(2131953098);
        str.getClass();
        ToastHelper.showSuccess(queued, str);
        queued.updatePreview();
        queued.updateActions();
    }

    private void processSurface() {
        DefaultSurfaceProcessor.d((DefaultSurfaceProcessor) target, (DynamicRange) value, (Map) payload,
                (CallbackToFutureAdapter.Completer) extra);
    }
}
