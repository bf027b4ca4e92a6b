/*
 * A dispatcher switches on kind and hands an int token and three object slots to one handler per
 * case. The int means something different in each case: an adapter offset, a request id, a member
 * id, an HTTP status or a chunk sequence number. Cases 10, 20, 21 and 23 apply a result only if
 * the receiving screen still matches it, checked by view tag, request counter or lifecycle. Case
 * 24 loops reading microphone samples and posts speaking updates. Case 28 uploads a video chunk
 * with retries. Any kind not listed does nothing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.SessionConfig;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.view.CameraController;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cases 10, 20, 21, 23, 24, 27 and 28 of UiTaskRunner.run(), with the methods they call, moved out
 * unchanged (the runner's token, target, payload and extra passed in): written for other versions
 * of ChatAdapter (eventStateCache, bindPoll; ViewPostRunnable 10 does this job), the avatar picker
 * (AvatarPreview, UiFeedback), the contact picker (ContactPickerDialog, ContactEntry),
 * GroupDetailActivity (MemberProfile, pendingMemberIds, members, refreshMember),
 * GroupVoiceChannelActivity (Numbers, SpeakingIndicatorTask), the mention lookup (MentionLookup,
 * ItemClickTask, MentionUser.verified) and LiveCameraActivity's chunk upload (UploadResultTask);
 * nothing creates those kinds. Left out of the build.
 */
final class UiTaskRunnerOther {
    private UiTaskRunnerOther() {
    }

    /**
     * Any throwable from a handler, checked or unchecked, is rethrown as a RuntimeException with
     * the original as its cause.
     */
    static void run(int kind, int token, Object target, Object payload, Object extra) {
        try {
            switch (kind) {
                case 10: {
                    ChatEvent banInfo = (ChatEvent) target;
                    ChatAdapter adapter = (ChatAdapter) payload;
                    int offset = token;
                    FallViewHolder fallView = (FallViewHolder) extra;
                    if (banInfo != null) {
                        // A non-null event is cached under its offset before the view check, so it
                        // is kept even when the holder no longer shows that offset.
                        adapter.eventStateCache.put(offset, banInfo);
                        View headerView = fallView.tagDivider;
                        boolean show;
                        // The holder's tagDivider must carry the same offset as an Integer tag. A
                        // holder rebound to another offset has another tag, and the stale result
                        // is not drawn into it.
                        show = headerView != null && KotlinSupport.areEqual(headerView.getTag(), Integer.valueOf(offset));
                        if (show) {
                            adapter.bindPoll(fallView, banInfo);
                        }
                    } else {
                        // For a null result nothing is cached; only the header text of a
                        // still-matching holder is replaced with a fixed string resource.
                        View headerView = fallView.tagDivider;
                        boolean show;
                        show = headerView != null && KotlinSupport.areEqual(headerView.getTag(), Integer.valueOf(offset));
                        if (show) {
                            TextView headerText = fallView.tagTitle;
                            if (headerText != null) {
                                int pollErrorIdx = 2131952762;
                                headerText.setText(adapter.activity.getString(pollErrorIdx));
                            }
                        }
                    }
                    return;
                }
                case 20: {
                    applyAvatar(token, target, payload, extra);
                    return;
                }
                case 21: {
                    selectContact(token, target, payload, extra);
                    return;
                }
                case 23: {
                    onMemberLoaded(token, target, payload, extra);
                    return;
                }
                case 24: {
                    measureAudioLevel(token, target, payload, extra);
                    return;
                }
                case 27: {
                    showMentions(token, target, payload, extra);
                    return;
                }
                case 28: {
                    uploadChunk(token, target, payload, extra);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw new RuntimeException(thrown);
        }
    }

    private static void applyAvatar(int token, Object target, Object payload, Object extra) {
        Activity activity = (Activity) target;
        AvatarPreview preview = (AvatarPreview) payload;
        Bitmap bitmap = (Bitmap) extra;
        // A finishing or destroyed activity gets nothing. After that, only a token equal to
        // preview.requestId is applied, so a bitmap from an older request is dropped.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (token == preview.requestId) {
                // On a missing bitmap, the error label is shown, the failure is reported and
                // preview.bitmap keeps its previous value.
                if (bitmap == null) {
                    String message = activity.getString(2131953535);
                    TextView label = preview.errorLabel;
                    if (label != null) {
                        label.setText(message);
                        label.setVisibility(View.VISIBLE);
                    }
                    UiFeedback.report(activity, 2131953535, activity);
                    return;
                }
                // The bitmap is stored before the views change, then the label is hidden and the
                // image fades in.
                preview.bitmap = bitmap;
                TextView label = preview.errorLabel;
                if (label != null) {
                    label.setVisibility(View.GONE);
                }
                ImageView image = preview.imageView;
                if (image != null) {
                    image.setImageBitmap(bitmap);
                    image.setVisibility(View.VISIBLE);
                    MotionUtils.fadeInSlide(image, 1.0F);
                }
            }
        }
    }

    private static void selectContact(int token, Object target, Object payload, Object extra) {
        ContactPickerDialog dialog = (ContactPickerDialog) target;
        List contacts = (List) payload;
        String contactId = (String) extra;
        // Work happens only while the dialog still has a view.
        if (dialog.getView() != null) {
            ContactEntry match = null;
            if (contacts != null) {
                // A linear scan finds the first entry whose id equals contactId.
                for (Object entry : contacts) {
                    if (((ContactEntry) entry).id.equals(contactId)) {
                        match = (ContactEntry) entry;
                        break;
                    }
                }
            }
            // A pick needs an available match, no earlier pick and a token equal to
            // requestCounter. Setting picked first stops a second result from delivering again.
            // dismissAllowingStateLoss lets the dismissal go through even after state was saved.
            if (match != null && match.isAvailable() && !dialog.picked) {
                if (token == dialog.requestCounter) {
                    dialog.picked = true;
                    ValueTransform onPicked = dialog.onPicked;
                    if (onPicked != null) {
                        onPicked.invoke(contactId);
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            }
            // An unavailable match shows a banner. An available match with a stale token falls
            // through silently to the refresh check.
            if (match != null && !match.isAvailable()) {
                Context context = dialog.getContext();
                String message = dialog.getString(2131954560);
                MessageBanner.showWithDefaults(context, message, null, 0L, 12);
            }
            if (dialog.state == 2) {
                dialog.refresh();
            }
        }
    }

    private static void onMemberLoaded(int token, Object target, Object payload, Object extra) {
        GroupDetailActivity activity = (GroupDetailActivity) target;
        MemberProfile member = (MemberProfile) payload;
        String error = (String) extra;
        HashSet pending = activity.pendingMemberIds;
        int memberId = token;
        // The id leaves the pending set before the lifecycle check, so it is cleared even when the
        // activity is already gone.
        pending.remove(memberId);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (member == null) {
                if (error == null) {
                    // With no member and no error text, a fixed string resource is shown instead.
                    error = activity.getString(2131965571);
                }
                MessageBanner.showError(activity, error);
                return;
            }
            // The member is stored before refreshMember runs, so the refresh can read the new
            // entry.
            activity.members.put(memberId, member);
            activity.refreshMember(memberId);
        }
    }

    private static void measureAudioLevel(int token, Object target, Object payload, Object extra) {
        GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) target;
        AudioRecord recorder = (AudioRecord) payload;
        short[] buffer = (short[]) extra;
        int memberId = token;
        long lastPost = 0L;
        int lastSpeaking = 0;
        // This is a blocking loop for a worker thread; it ends when activity.recording turns false
        // or a sleep is interrupted.
        while (activity.recording) {
            int read = -1;
            try {
                read = recorder.read(buffer, 0, buffer.length);
            } catch (Throwable ignored) {
            }
            // A read that throws counts as -1. Any non-positive read waits 40 ms and tries again
            // without touching the level.
            if (read <= 0) {
                try {
                    Thread.sleep(40L);
                    continue;
                } catch (InterruptedException interrupted) {
                    break;
                }
            }
            double sum = 0.0;
            // Each sample is squared as an int, and even 32768 squared, 2^30, fits without
            // overflow.
            for (int idx = 0; idx < read; idx++) {
                short sample = buffer[idx];
                sum += (double) (sample * sample);
            }
            // The RMS is scaled by 32768 to lie roughly between 0 and 1. For example, samples all
            // at 16384 give 0.5.
            double rms = Math.sqrt(sum / read) / 32768.0;
            Float previous = (Float) activity.levels.get(memberId);
            float level = 0.0F;
            // Smooth the level with the previous value.
            float smoothed = Numbers.clamp((float) rms * 0.5F + (previous != null ? previous.floatValue() : 0.0F) * 0.5F, 0.0F, 1.0F);
            // While muted, 0 is stored, so the smoothing starts again from zero after unmuting.
            if (!activity.muted) {
                level = smoothed;
            }
            activity.levels.put(memberId, level);
            int speaking = level > 0.04F ? 1 : 0;
            long now = System.currentTimeMillis();
            // An update is posted when the speaking state flips, and every 200 ms or more while
            // speaking continues. Steady silence posts nothing.
            if (speaking != lastSpeaking || speaking != 0 && now - lastPost > 200L) {
                activity.uiHandler.post(new SpeakingIndicatorTask(activity, memberId, level, 0));
                lastSpeaking = speaking;
                lastPost = now;
            }
            try {
                // 80 ms passes between successful reads.
                Thread.sleep(80L);
            } catch (InterruptedException interrupted) {
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void showMentions(int token, Object target, Object payload, Object extra) {
        FragmentActivity activity = (FragmentActivity) target;
        List users = (List) payload;
        String query = (String) extra;
        // inFlight is cleared before the liveness check, so a new lookup can start even when this
        // result is dropped.
        MentionLookup.inFlight = false;
        if (!MentionLookup.isAlive(activity)) {
            return;
        }
        // A non-null list opens a sheet. A null list is a failure, and the token is then read as a
        // status: 503 gives a notice, anything else an error.
        if (users != null) {
            TaggedHolder sheet = DialogFactory.createDialog(activity, activity.getString(2131960592), activity.getString(2131960591), true);
            if (users.isEmpty()) {
                String emptyText = activity.getString(2131960584);
                TaggedHolder.addItem(sheet, 2131231223, emptyText, false, null, activity.getString(2131960585), null, 12);
            } else {
                for (MentionUser user : (List<MentionUser>) users) {
                    String name = user.displayName;
                    boolean verified = user.verified;
                    String username = user.username;
                    // A user without a display name is listed as "@" plus the username.
                    if (StringUtils.isBlank(name)) {
                        name = "@".concat(username);
                    }
                    ArrayList parts = new ArrayList<>(2);
                    // "@username" becomes a subtitle part only when a display name is already the
                    // title, so the handle is not shown twice.
                    if (!StringUtils.isBlank(user.displayName) && !StringUtils.isBlank(username)) {
                        parts.add("@".concat(username));
                    }
                    if (verified) {
                        parts.add(activity.getString(2131960588));
                    }
                    Integer tint = verified ? Integer.valueOf(-14494738) : null;
                    // Parts are joined with " · ", for example "@name · " followed by the verified
                    // label. An empty join leaves the row without a subtitle.
                    String subtitle = CollectionUtils.joinToString(parts, " · ", null, null, 0, null, 62);
                    TaggedHolder.addItem(sheet, 2131231223, name, false, tint,
                            StringUtils.isBlank(subtitle) ? null : subtitle,
                            new ItemClickTask(activity, query, user, name, 21), 4);
                }
            }
            sheet.show();
            return;
        }
        if (token == 503) {
            String message = activity.getString(2131958617);
            MessageBanner.showNotice(activity, message);
            return;
        }
        String message = activity.getString(2131960586);
        MessageBanner.showError(activity, message);
    }

    private static void uploadChunk(int token, Object target, Object payload, Object extra) {
        LiveCameraActivity activity = (LiveCameraActivity) target;
        File chunk = (File) payload;
        String accessToken = (String) extra;
        // Network calls here block, so this runs off the main thread and posts its outcomes to
        // activity.mainHandler.
        Handler handler = activity.mainHandler;
        int attempt = 0;
        // Retries a failed upload twice before the chunk is dropped.
        while (chunk.exists()) {
            RequestBody body = RequestBody.create(chunk, MediaType.parse("video/mp4"));
            int streamId = activity.streamId;
            // The token is the chunk's sequence number in the upload URL.
            int seq = token;
            Request request = new Request.Builder()
                    .url("https://live.example/ajax/api_live_chunk.php?action=push&stream_id=" + streamId
                            + "&seq=" + seq)
                    .header("Authorization", "Bearer ".concat(accessToken))
                    .post(body)
                    .build();
            long startedAt = System.currentTimeMillis();
            Throwable failure;
            // try-with-resources closes the response. The body is read in full and discarded, and
            // a failure while reading it is ignored.
            try (Response response = activity.httpClient.newCall(request).execute()) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        responseBody.string();
                    }
                } catch (Exception ignored) {
                }
                // Any completed response, including a non-2xx one, ends the loop: the chunk is
                // deleted and UploadResultTask gets the success flag. Only a thrown exception
                // leads to another attempt.
                boolean successful = response.isSuccessful();
                LiveDiagnostics.metric("chunkUpMs", System.currentTimeMillis() - startedAt, 2500L);
                if (!successful) {
                    LiveDiagnostics.event("chunkUploadHttp", "seq=" + seq + " http=" + response.code());
                }
                try {
                    chunk.delete();
                } catch (Throwable ignored) {
                }
                handler.post(new UploadResultTask(1, activity, successful));
                return;
            } catch (Throwable thrown) {
                failure = thrown;
            }
            Log.e(activity.logTag, "Chunk upload failed (attempt " + attempt + "): " + failure.getMessage());
            // Giving up happens after the third failure, or as soon as the stream is no longer
            // live or the file is gone. The chunk is then deleted and LiveCameraTask kind 11 is
            // posted.
            if (attempt >= 2 || !activity.isLive || !chunk.exists()) {
                LiveDiagnostics.event("chunkUploadFail", "seq=" + seq + " verworfen: " + failure.getMessage());
                try {
                    chunk.delete();
                } catch (Throwable ignored) {
                }
                handler.post(new LiveCameraTask(activity, 11));
                break;
            }
            // The wait grows with each attempt: 1500 ms after the first failure and 3000 ms after
            // the second.
            attempt++;
            try {
                Thread.sleep(attempt * 1500L);
            } catch (InterruptedException interrupted) {
                // An interrupt leaves the loop without deleting the chunk or posting any result.
                break;
            }
        }
    }
}
