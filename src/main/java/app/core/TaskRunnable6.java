/*
 * Holds seven captured values plus a kind code, and run switches on that kind to finish one of
 * several operations: updating screens after a profile photo upload, friend requests, a profile
 * request or a relationship save; building the encoder and GL surface for live compositing;
 * stripping audio from a reel before uploading it; recording a story sticker vote; and publishing
 * a view-once result. Each constructor decides which value goes into which generic field, and each
 * run branch casts the fields back to the types it expects, so a field's meaning depends on the
 * kind. Several branches check that the screen is still alive before touching views.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.model.WorkSpec;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.ViewOnceViewerActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.webrtc.EglBase;
import ft.Callback2;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that executes one of several deferred tasks, selected by {@link #kind}.
 */
public final class TaskRunnable6 implements Runnable {
    /**
     * Selects the run branch. The dedicated constructors fix kinds 1 and 5 to 9, and the generic
     * constructors take the kind as an argument.
     */
    public final int kind;

    /**
     * The branch's main object, usually the screen or model whose state is updated. Its type is
     * known only per kind.
     */
    public final Object host;

    /**
     * Outcome flag of the finished operation. In kind 6 it instead requests that the audio be
     * stripped before upload, and in kind 3 it is passed to the encoder's start.
     */
    public final boolean success;

    /**
     * This and the next four fields hold branch-specific values whose types differ by kind. run
     * casts them back, so a constructor and its branch must agree on which value goes where.
     */
    public final Object view;

    public final Object payload;

    public final Object extra;

    public final Object label;

    public final Object target;

    /**
     * Stores work-update arguments with kind 10: the database as host, the old and new specs as
     * view and payload, the schedulers as extra, the spec id as label, the tags as target and the
     * work-set flag as success.
     */
    public TaskRunnable6(WorkDatabase workDatabase, WorkSpec oldWorkSpec, WorkSpec newWorkSpec, List schedulers,
            String workSpecId, Set tags, boolean isWorkSet) {
        kind = 10;
        this.host = workDatabase;
        this.view = oldWorkSpec;
        this.payload = newWorkSpec;
        this.extra = schedulers;
        this.label = workSpecId;
        this.target = tags;
        this.success = isWorkSet;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0: finishes a profile photo upload on the edit screen.
            case 0: {
                EditProfileActivity host = (EditProfileActivity) this.host;
                boolean success = this.success;
                ImageView view = (ImageView) this.view;
                Drawable payload = (Drawable) this.payload;
                PhotoTarget extra = (PhotoTarget) this.extra;
                String label = (String) this.label;
                File target = (File) this.target;
                // Loading is cleared first, so the screen is not left busy whatever the outcome.
                host.setLoading(false);
                if (!success) {
                    // On failure the previous drawable is put back, but only while the activity is
                    // alive. The error is still reported through both showError and a banner.
                    if (!host.isFinishing() && !host.isDestroyed()) {
                        view.setImageDrawable(payload);
                    }
                    String string = host.getString(R.string.msg_error_upload_failed);
                    host.showError(string, null);
                    String string2 = host.getString(R.string.msg_error_upload_failed);
                    MessageBanner.showError(host, string2);
                } else if (extra == PhotoTarget.AVATAR && label != null && !StringsKt.isBlank(label)) {
                    // Only an avatar upload with a non-blank returned value updates the session's
                    // profile picture. Other targets or a blank value leave it unchanged.
                    SessionManager sessionManager = host.session;
                    if (sessionManager == null) {
                        // session is a late-initialised property: reading it before assignment
                        // throws here, and the throw null below is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    sessionManager.setProfilePic(label);
                }
                // Delete the temporary upload file
                try {
                    // The temporary file is deleted on every path, and any throwable from the
                    // delete is swallowed so the branch still returns quietly.
                    target.delete();
                    return;
                } catch (Throwable th2) {
                    return;
                }
            }
            // Kind 1: result of sending a friend request from the find-friends list.
            case 1: {
                FindFriendAdapter host2 = (FindFriendAdapter) this.host;
                FriendItem memberItem = (FriendItem) this.view;
                boolean success = this.success;
                FindFriendsFragment payload2 = (FindFriendsFragment) this.payload;
                ChatViewHolder3 extra2 = (ChatViewHolder3) this.extra;
                Context target2 = (Context) this.target;
                String label2 = (String) this.label;
                // The id leaves the pending set on both outcomes, and only success adds it to the
                // added set.
                host2.pendingIds.remove(memberItem.id);
                if (success) {
                    host2.addedIds.add(memberItem.id);
                }
                if (payload2.isAdded()) {
                    // Only update the UI if the fragment is still attached
                    MaterialButton materialButton = extra2.acceptButton;
                    // The holder may have been rebound to another member since the request
                    // started, so the button changes only when its Integer tag still equals this
                    // member's id. A missing or non-Integer tag counts as no match. Example: tag
                    // 42 with id 42 updates the button, while tag 17 leaves it alone.
                    Object tag = materialButton.getTag();
                    Integer num = tag instanceof Integer ? (Integer) tag : null;
                    boolean z10 = num != null && num.intValue() == memberItem.id;
                    if (success) {
                        if (z10) {
                            materialButton.setText(target2.getString(R.string.txt_pending_request));
                            ViewEffects.animatePop(materialButton);
                            // Haptic feedback is optional: any throwable from it is ignored so the
                            // banner still shows.
                            try {
                                AppUtils6.vibrateNotify(materialButton);
                            } catch (Throwable th3) {
                            }
                        }
                        // The success banner is shown even when the button no longer belongs to
                        // this member.
                        Context requireContext = payload2.requireContext();
                        String string3 = target2.getString(R.string.msg_friend_request_sent);
                        MessageBanner.showSuccess(requireContext, string3);
                    } else {
                        if (z10) {
                            // On failure a matching button gets its add label back and is
                            // re-enabled so the user can retry.
                            materialButton.setText(target2.getString(R.string.txt_add_friend));
                            materialButton.setEnabled(true);
                        }
                        Context requireContext2 = payload2.requireContext();
                        // A null server message falls back to the generic connection-failed text.
                        if (label2 == null) {
                            label2 = target2.getString(R.string.txt_connection_failed);
                        }
                        MessageBanner.showError(requireContext2, label2);
                    }
                    return;
                }
                return;
            }
            // Kind 2: a friend request sent from a group's member dialog. host and view both hold
            // the group screen: host is used for the lifecycle check and strings, view as the
            // banner context.
            case 2: {
                GroupDetailActivity host3 = (GroupDetailActivity) this.host;
                boolean success = this.success;
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.view;
                FriendItem payload3 = (FriendItem) this.payload;
                TaggedHolder extra3 = (TaggedHolder) this.extra;
                TextView textView = (TextView) this.target;
                String label3 = (String) this.label;
                if (host3.isFinishing() || host3.isDestroyed()) {
                    return;
                }
                // Success names the requested person in the banner and closes the dialog. Failure
                // re-enables the trigger text view and shows the server message, or a network
                // error when it is null.
                if (success) {
                    String string4 = host3.getString(R.string.format_friend_request_sent_to, payload3.name);
                    MessageBanner.showSuccess(groupDetailActivity, string4);
                    extra3.dismissDialog();
                    return;
                }
                textView.setEnabled(true);
                if (label3 == null) {
                    label3 = host3.getString(R.string.error_network_request);
                }
                MessageBanner.showError(groupDetailActivity, label3);
                return;
            }
            // Kind 3: builds the live compositor's recording pipeline on whichever thread runs
            // this, then signals a waiting thread through the shared lock and flag.
            case 3: {
                LiveCompositor liveCompositor = (LiveCompositor) this.host;
                boolean success = this.success;
                Handler handler = (Handler) this.view;
                // The one-element arrays act as out parameters. Index 0 receives the created
                // SurfaceTexture on success or the thrown error on failure, for the thread that
                // waits on the lock.
                SurfaceTexture[] surfaceTextureArr = (SurfaceTexture[]) this.payload;
                Throwable[] thArr = (Throwable[]) this.extra;
                // The lock object the waiting side synchronizes on. flag.value is set true under
                // this lock on both the success and the failure path.
                Object obj = this.label;
                Flag flag = (Flag) this.target;
                try {
                    // Phase 1: Create encoder, get input Surface
                    LiveCameraActivity activity = liveCompositor.activity;
                    ThermalStatusMonitor thermalStatusMonitor = liveCompositor.overlayRenderer;
                    long j10 = liveCompositor.startTime;
                    ResultCallback4 callback2 = liveCompositor.settings;
                    ft.ApiState callbackDispatcher15 = new ft.ApiState(5, liveCompositor);
                    CompositorEncoderThread compositorEncoder = new CompositorEncoderThread(activity, thermalStatusMonitor, j10, callback2, callbackDispatcher15);
                    // Starting the encoder yields the input Surface that the EGL surface below
                    // draws into. The encoder is stored on the compositor before the GL steps
                    // begin.
                    Surface inputSurface = compositorEncoder.start(success);
                    liveCompositor.encoder = compositorEncoder;
                    EglBase.Context eglContext = liveCompositor.eglContext;
                    EncSurfaceManager encSurfaceManager = new EncSurfaceManager(eglContext);
                    // Phase 2: Create EGL environment on encoder surface
                    try {
                        // The new EglBase shares the compositor's EGL context, uses the recordable
                        // config and targets the encoder's input surface. A failure is logged with
                        // its message and rethrown to the outer catch.
                        EglBase native2 = EglBase.create(encSurfaceManager.eglContext, EglBase.CONFIG_RECORDABLE);
                        native2.createSurface(inputSurface);
                        native2.makeCurrent();
                        encSurfaceManager.eglBase = native2;
                    } catch (Throwable th5) {
                        AppHelpers5.logError("createEncoderSurface: ", th5.getMessage(), "EncSurfaceMgr");
                        throw th5;
                    }
                    EglBase eglBase = encSurfaceManager.eglBase;
                    // The surface is made current again after setup, so the GL calls below run
                    // against the encoder's surface.
                    if (eglBase != null) eglBase.makeCurrent();
                    liveCompositor.eglState = encSurfaceManager;
                    // Phase 3: Initialize GL programs
                    GlCompositor glCompositor = new GlCompositor();
                    // Program setup relies on the EGL context made current above.
                    glCompositor.initPrograms();
                    liveCompositor.renderer = glCompositor;
                    // Phase 4: Create SurfaceTexture backed by an external OES texture
                    int[] iArr = new int[1];
                    // A single texture name is generated and recorded as the manager's texture id.
                    // It is then bound as an external OES texture to set its sampling and wrap
                    // parameters, and unbound again.
                    GLES20.glGenTextures(1, iArr, 0);
                    encSurfaceManager.textureId = iArr[0];
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, encSurfaceManager.textureId);
                    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 10241, 9729);
                    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 10240, 9729);
                    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 10242, 33071);
                    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 10243, 33071);
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
                    // The SurfaceTexture wraps that texture and is stored on both the manager and
                    // the compositor. Its frame-available callbacks run on the given handler.
                    SurfaceTexture surfaceTexture = new SurfaceTexture(encSurfaceManager.textureId);
                    encSurfaceManager.surfaceTexture = surfaceTexture;
                    liveCompositor.surfaceTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(new FrameListener(0, liveCompositor), handler);
                    // surfaceReady is raised only after every setup step succeeded, just before
                    // the texture is handed back.
                    liveCompositor.surfaceReady = true;
                    surfaceTextureArr[0] = surfaceTexture;
                } catch (Throwable th6) {
                    // On any failure the error is recorded for the waiter and the compositor is
                    // released. The finally block still signals, so the waiter wakes even if
                    // release throws.
                    try {
                        thArr[0] = th6;
                        liveCompositor.release();
                    } finally {
                        synchronized (obj) {
                            flag.value = true;
                            obj.notifyAll();
                        }
                    }
                    return;
                }
                // Success path: the waiter is woken only after surfaceTextureArr[0] has been
                // filled.
                synchronized (obj) {
                    flag.value = true;
                    obj.notifyAll();
                    return;
                }
            }
            // Kind 4: a friend request sent to a page person from a dialog, with an extra action
            // run after success.
            case 4: {
                Activity activity2 = (Activity) this.host;
                boolean success = this.success;
                PagePerson pagePerson = (PagePerson) this.view;
                TaggedHolder dialogHelper = (TaggedHolder) this.payload;
                ShowDialogAction2 showDialogAction2 = (ShowDialogAction2) this.extra;
                TextView textView2 = (TextView) this.target;
                String label4 = (String) this.label;
                // Ensure the Activity is still alive
                if (ViewBuilders.isActivityAlive(activity2)) {
                    // On failure only the trigger is re-enabled and the text from textOrDefault
                    // for the label is shown, so the dialog stays open.
                    if (!success) {
                        textView2.setEnabled(true);
                        MessageBanner.showError(activity2, ViewBuilders.textOrDefault(activity2, label4));
                        return;
                    } else {
                        // Success: dismiss dialog, notify user, execute callback
                        String string5 = activity2.getString(R.string.msg_friend_request_sent_to, pagePerson.displayName);
                        MessageBanner.showSuccess(activity2, string5);
                        dialogHelper.dismissDialog();
                        // The follow-up action runs last, after the dialog has been dismissed.
                        showDialogAction2.invoke();
                        return;
                    }
                }
                return;
            }
            // Kind 5: result of a profile request that may change the shown avatar. The avatar URL
            // sits in label and the message in target.
            case 5: {
                ProfileActivity profileActivity = (ProfileActivity) this.host;
                View view2 = (MaterialButton) this.payload;
                ProgressBar progressBar = (ProgressBar) this.extra;
                boolean success = this.success;
                String str = (String) this.label;
                ImageView imageView = (ImageView) this.view;
                String str2 = (String) this.target;
                if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                    return;
                }
                // Restore UI state after the request completes
                view2.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                // Update UI based on result
                if (!success) {
                    // A null message falls back to a generic error text on failure and to a
                    // generic success text on success.
                    if (str2 == null) {
                        str2 = profileActivity.getString(R.string.friendly_error);
                    }
                    MessageBanner.showError(profileActivity, str2);
                    return;
                }
                // A null URL clears the image instead of leaving the old avatar in place.
                if (str != null) {
                    AppUtils6.loadAvatar(imageView, str);
                } else {
                    imageView.setImageDrawable(null);
                }
                if (str2 == null) {
                    str2 = profileActivity.getString(R.string.friendly_success);
                }
                MessageBanner.showSuccess(profileActivity, str2);
                return;
            }
            // Kind 6: uploads a reel, first copying it without audio when success is true. Here
            // success means stripping was requested, not that something finished.
            case 6: {
                // Strip audio track from video using MediaMuxer (fast, no re-encoding)
                boolean success = this.success;
                ReelComposerActivity reelComposerActivity = (ReelComposerActivity) this.host;
                File file = (File) this.target;
                String str3 = (String) this.label;
                String str4 = (String) this.view;
                String str5 = (String) this.payload;
                String str6 = (String) this.extra;
                // file2 is the muted copy. It stays null when stripping is off, when no video
                // track is found, when an exception occurs, or when the output is near-empty.
                File file2 = null;
                if (success) {
                    MediaExtractor mediaExtractor = null;
                    MediaMuxer mediaMuxer = null;
                    try {
                        mediaExtractor = new MediaExtractor();
                        mediaExtractor.setDataSource(file.getAbsolutePath());
                        int trackCount = mediaExtractor.getTrackCount();
                        int i10 = 0;
                        MediaFormat trackFormat;
                        // Scans the tracks in order and stops at the first whose MIME type starts
                        // with video/, compared case-sensitively; a missing MIME counts as empty.
                        // With no match the index becomes -1 and nothing is written. Example:
                        // tracks audio/mp4a-latm then video/avc give index 1.
                        while (true) {
                            if (i10 >= trackCount) {
                                i10 = -1;
                                trackFormat = null;
                                break;
                            }
                            trackFormat = mediaExtractor.getTrackFormat(i10);
                            String string6 = trackFormat.getString("mime");
                            if (string6 == null) {
                                string6 = "";
                            }
                            if (StringsKt.startsWith(string6, "video/", false)) {
                                break;
                            }
                            i10++;
                        }
                        if (i10 >= 0 && trackFormat != null) {
                            // The muted copy goes into the cache directory with a millisecond
                            // timestamp in its name.
                            file2 = new File(reelComposerActivity.getCacheDir(), "reel_muted_" + System.currentTimeMillis() + ".mp4");
                            mediaMuxer = new MediaMuxer(file2.getAbsolutePath(), 0);
                            // Only the video track is selected and added to the muxer, which is
                            // what leaves the audio out.
                            mediaExtractor.selectTrack(i10);
                            int addTrack = mediaMuxer.addTrack(trackFormat);
                            try {
                                // The metadata value read here is parsed as a base-10 integer and,
                                // when present and nonzero, becomes the muxer's orientation hint.
                                // Any exception in this block is ignored and the copy proceeds
                                // without a hint.
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                                String extractMetadata = mediaMetadataRetriever.extractMetadata(24);
                                int intValue = 0;
                                if (extractMetadata != null) {
                                    Integer parseIntRadix = NumberParser.parseIntRadix(10, extractMetadata);
                                    if (parseIntRadix != null) {
                                        intValue = parseIntRadix.intValue();
                                    }
                                }
                                mediaMetadataRetriever.release();
                                if (intValue != 0) {
                                    mediaMuxer.setOrientationHint(intValue);
                                }
                            } catch (Exception e10) {
                            }
                            // The orientation hint must be set before start, which is why that
                            // block comes first.
                            mediaMuxer.start();
                            int i11 = 0;
                            try {
                                // The buffer size starts from the track's max-input-size, or 0
                                // when it is absent or unreadable. It is then passed through
                                // coerceInt with the bounds 2097152 and 33554432, which are 2 MiB
                                // and 32 MiB.
                                if (trackFormat.containsKey("max-input-size")) {
                                    i11 = trackFormat.getInteger("max-input-size");
                                }
                            } catch (Exception e11) {
                                i11 = 0;
                            }
                            ByteBuffer allocate = ByteBuffer.allocate(AppUtils6.coerceInt(i11, 2097152, 33554432));
                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            while (true) {
                                // Copies samples until readSampleData returns a negative size at
                                // the end of the stream. Each sample keeps its timestamp, and only
                                // the lowest bit of the extractor's sample flags is carried over.
                                int readSampleData = mediaExtractor.readSampleData(allocate, 0);
                                if (readSampleData < 0) {
                                    break;
                                }
                                bufferInfo.offset = 0;
                                bufferInfo.size = readSampleData;
                                bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                                bufferInfo.flags = (mediaExtractor.getSampleFlags() & 1) != 0 ? 1 : 0;
                                mediaMuxer.writeSampleData(addTrack, allocate, bufferInfo);
                                mediaExtractor.advance();
                            }
                            mediaMuxer.stop();
                            // An output of 100 bytes or less is treated as a failed strip.
                            if (file2.length() <= 100L) {
                                file2 = null;
                            }
                        }
                    } catch (Exception e12) {
                        // Any exception discards the muted copy. The finally block then releases
                        // the muxer and the extractor, ignoring a failure in either release.
                        Log.e(reelComposerActivity.logTag, "stripAudioTrack failed", e12);
                        file2 = null;
                    } finally {
                        if (mediaMuxer != null) {
                            try {
                                mediaMuxer.release();
                            } catch (Exception e13) {
                            }
                        }
                        if (mediaExtractor != null) {
                            try {
                                mediaExtractor.release();
                            } catch (Exception e14) {
                            }
                        }
                    }
                }
                // When stripping was requested but produced no file, the upload is skipped and a
                // UiCallbackRunnable carrying callbackArg is posted to the main handler instead.
                if (success && file2 == null) {
                    reelComposerActivity.mainHandler.post(new UiCallbackRunnable(str6, reelComposerActivity, 3));
                    return;
                }
                // Uploads the muted copy if there is one, otherwise the original file.
                File file3 = file2 != null ? file2 : file;
                MediaType.Companion companion = MediaType.Companion;
                // The MIME type is video/ plus the lower-cased extension; for example, clip.MP4
                // gives video/mp4.
                String extension = FilesKt.getExtension(file3).toLowerCase(Locale.ROOT);
                MediaType parse = companion.parse("video/".concat(extension));
                // The multipart form has three parts: the content text, the privacy value and the
                // video file.
                MultipartBody build = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("content", str3).addFormDataPart("privacy", str4).addFormDataPart("video", file3.getName(), RequestBody.Companion.create(file3, parse)).build();
                // The token is sent in a Bearer authorization header, and concat needs it to be
                // non-null.
                Request build2 = AppHelpers5.newRequestBuilder("https://social.example/ajax/api_post_create.php").header("Authorization", "Bearer ".concat(str5)).post(build).build();
                OkHttpClient okHttpClient = HttpClientProvider2.INSTANCE.getDefaultClient(reelComposerActivity);
                // The call runs asynchronously. Its callback receives the screen, the muted file
                // (possibly null) and callbackArg.
                okHttpClient.newCall(build2).enqueue(new TaskDispatcher(reelComposerActivity, file2, str6, 13));
                return;
            }
            // Kind 7: result of saving a relationship.
            case 7: {
                RelationshipEditActivity relationshipEditActivity = (RelationshipEditActivity) this.host;
                boolean success = this.success;
                String str8 = (String) this.label;
                RelationshipInfo relationshipInfo = (RelationshipInfo) this.view;
                String str9 = (String) this.payload;
                String str10 = (String) this.extra;
                String str11 = (String) this.target;
                if (relationshipEditActivity.isFinishing() || relationshipEditActivity.isDestroyed()) {
                    return;
                }
                // Busy state is cleared only while the activity is alive; a finishing or destroyed
                // activity is left as it is.
                relationshipEditActivity.setBusy(false);
                if (!success) {
                    // On failure the message, or a default save error, is shown both inline and as
                    // a banner.
                    if (str8 == null) {
                        str8 = relationshipEditActivity.getString(R.string.error_save_relationship);
                    }
                    relationshipEditActivity.showError(str8, false);
                    MessageBanner.showError(relationshipEditActivity, str8);
                    return;
                }
                // Success sets the static sActive flag and RESULT_OK (-1) for the caller, then
                // clears the inline error.
                RelationshipEditActivity.sActive = true;
                relationshipEditActivity.setResult(-1);
                relationshipEditActivity.hideError();
                // A null or blank message falls back to the saved-successfully text.
                String string7 = str8 != null ? !StringUtils.isBlank(str8) ? str8 : null : null;
                if (string7 == null) {
                    string7 = relationshipEditActivity.getString(R.string.success_relationship_saved);
                }
                MessageBanner.showWithDefaults(relationshipEditActivity, string7, null, 0L, 12);
                // Without returned info, the current state is copied with its 4th to 6th
                // constructor arguments cleared. If there is no current state either, bindState
                // gets null.
                if (relationshipInfo == null && (relationshipInfo = relationshipEditActivity.state) != null) {
                    String str12 = relationshipInfo.status;
                    String str13 = relationshipInfo.label;
                    String str14 = relationshipInfo.display;
                    String str15 = relationshipInfo.since;
                    String str16 = relationshipInfo.visibility;
                    relationshipInfo = new RelationshipInfo(str12, str13, str14, null, false, null, str15, str16);
                }
                relationshipEditActivity.bindState(relationshipInfo);
                // These fields are assigned after bindState, so they override whatever it set.
                relationshipEditActivity.status = str9;
                relationshipEditActivity.since = str10;
                relationshipEditActivity.visibility = str11;
                relationshipEditActivity.partner = null;
                // refreshViews runs last, so the views reflect the overridden fields.
                relationshipEditActivity.refreshViews();
                return;
            }
            // Kind 8: result of voting on a story sticker.
            case 8: {
                boolean success = this.success;
                PlacedSticker placedSticker = (PlacedSticker) this.host;
                String str17 = (String) this.label;
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.view;
                String str18 = (String) this.payload;
                String str19 = (String) this.extra;
                String str20 = (String) this.target;
                if (success) {
                    try {
                        // The vote is written into the sticker's JSON payload under the key voted.
                        placedSticker.payload.put("voted", str17);
                    } catch (org.json.JSONException ignored) {
                        // put only throws for a null key or a non-finite number.
                    }
                    int i12 = placedSticker.serverId;
                    // All three strings must be non-null; requireNonNull throws otherwise, before
                    // any request is made.
                    java.util.Objects.requireNonNull(str18);
                    java.util.Objects.requireNonNull(str19);
                    java.util.Objects.requireNonNull(str20);
                    StoryApi storyApi2 = storiesViewerActivity.client;
                    if (storyApi2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // Fetches the sticker's responses by its server id, with ActivityCallbacks
                    // carrying the three strings.
                    storyApi2.getStickerResponses(i12, new ActivityCallbacks(storiesViewerActivity, str18, str19, str20, 8));
                    return;
                }
                // On failure a network error is shown and story playback resumes.
                String string8 = storiesViewerActivity.getString(R.string.error_network_request);
                MessageBanner.showError(storiesViewerActivity, string8);
                storiesViewerActivity.resumeStory();
                return;
            }
            // Kind 9: publishes the outcome of loading a view-once item to the viewer model.
            case 9: {
                ViewOnceViewerActivity.ViewerViewModel viewerViewModel = (ViewOnceViewerActivity.ViewerViewModel) this.host;
                String str21 = (String) this.label;
                String str22 = (String) this.view;
                boolean success = this.success;
                String str23 = (String) this.payload;
                Bitmap bitmap = (Bitmap) this.extra;
                String str24 = (String) this.target;
                viewerViewModel.setLoading(false);
                // A null result means the load failed. The item counts as expired when the error
                // equals the literal below or success is false, and an expired item gets no
                // message; otherwise the message is the error, or fallbackError when the error is
                // null. Example: result null, error null and success true give expired false and
                // the message fallbackError.
                if (str21 == null) {
                    viewerViewModel.setExpired(Intrinsics.areEqual(str22, "Netzwerkfehler") || !success);
                    viewerViewModel.setErrorMessage(viewerViewModel.getExpired() ? null : str22 == null ? str23 : str22);
                } else if (bitmap != null) {
                    // With a result present, a non-null bitmap is shown, and a null bitmap shows
                    // decodeError instead.
                    viewerViewModel.setBitmap(bitmap);
                } else {
                    viewerViewModel.setErrorMessage(str24);
                }
                // The listener, if one is set, is notified after every outcome.
                kotlin.jvm.functions.Function0 viewOnceAction = viewerViewModel.getListener();
                if (viewOnceAction != null) {
                    viewOnceAction.invoke();
                    return;
                }
                return;
            }
            // Kinds not listed here do nothing.
            default:
                return;
        }
    }

    /**
     * Generic constructor whose layout fits kinds 2 and 4: the activity goes into host and the
     * text view into target, and the other values are stored as given.
     */
    public TaskRunnable6(Activity activity, boolean success, Object view, Object payload, Object extra, TextView textView,
            String label, int kind) {
        this.kind = kind;
        this.host = activity;
        this.success = success;
        this.view = view;
        this.payload = payload;
        this.extra = extra;
        this.target = textView;
        this.label = label;
    }

    /**
     * Kind 1: the adapter is host, the member view, the fragment payload, the holder extra, the
     * context target and the server message label.
     */
    public TaskRunnable6(FindFriendAdapter adapter, FriendItem memberItem, boolean success, FindFriendsFragment fragment,
            ChatViewHolder3 holder, Context context, String message) {
        this.kind = 1;
        this.host = adapter;
        this.view = memberItem;
        this.success = success;
        this.payload = fragment;
        this.extra = holder;
        this.target = context;
        this.label = message;
    }

    /**
     * Generic constructor that takes the kind explicitly and stores each argument in the field of
     * the same name.
     */
    public TaskRunnable6(Object host, boolean success, Object view, Object payload, Serializable extra, Object label,
            Serializable target, int kind) {
        this.kind = kind;
        this.host = host;
        this.success = success;
        this.view = view;
        this.payload = payload;
        this.extra = extra;
        this.label = label;
        this.target = target;
    }

    /**
     * Kind 5: the activity is host, the button payload, the progress bar extra, the image view
     * view, avatarUrl label and the message target.
     */
    public TaskRunnable6(ProfileActivity activity, MaterialButton button, ProgressBar progressBar, boolean success,
            String avatarUrl, ImageView imageView, String message) {
        this.kind = 5;
        this.host = activity;
        this.payload = button;
        this.extra = progressBar;
        this.success = success;
        this.label = avatarUrl;
        this.view = imageView;
        this.target = message;
    }

    /**
     * Kind 7: the message is label, the returned info view, and status, since and visibility fill
     * payload, extra and target.
     */
    public TaskRunnable6(RelationshipEditActivity activity, boolean success, String message, RelationshipInfo info,
            String status, String since, String visibility) {
        this.kind = 7;
        this.host = activity;
        this.success = success;
        this.label = message;
        this.view = info;
        this.payload = status;
        this.extra = since;
        this.target = visibility;
    }

    /**
     * Kind 9: result in label, error in view, fallbackError in payload, bitmap in extra and
     * decodeError in target.
     */
    public TaskRunnable6(ViewOnceViewerActivity.ViewerViewModel viewModel, String result, String error, boolean success,
            String fallbackError, Bitmap bitmap, String decodeError) {
        this.kind = 9;
        this.host = viewModel;
        this.label = result;
        this.view = error;
        this.success = success;
        this.payload = fallbackError;
        this.extra = bitmap;
        this.target = decodeError;
    }

    /**
     * Kind 8: the sticker is host, the vote label and the activity view, and the three strings
     * fill payload, extra and target in order.
     */
    public TaskRunnable6(boolean success, PlacedSticker sticker, String vote, StoriesViewerActivity activity,
            String first, String second, String third) {
        this.kind = 8;
        this.success = success;
        this.host = sticker;
        this.label = vote;
        this.view = activity;
        this.payload = first;
        this.extra = second;
        this.target = third;
    }

    /**
     * Kind 6: success is the strip-audio request; the file goes in target, content in label,
     * privacy in view, the token in payload and callbackArg in extra.
     */
    public TaskRunnable6(boolean success, ReelComposerActivity activity, File videoFile, String content, String privacy,
            String token, String callbackArg) {
        this.kind = 6;
        this.success = success;
        this.host = activity;
        this.target = videoFile;
        this.label = content;
        this.view = privacy;
        this.payload = token;
        this.extra = callbackArg;
    }
}
