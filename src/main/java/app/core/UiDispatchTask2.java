/*
 * Runs one deferred UI, speech, call or media step, picked by mode; each branch casts target to
 * the type it expects and reads value as a request id, scroll offset, peer or guest key, size or
 * choice. Several branches compare value with the target's current request counter and drop stale
 * results; others check finishing or destroyed state before touching views. The two constructors
 * differ only in argument order, and a mode paired with the wrong target type fails at the cast.
 */
package app.core;

import ft.ShowRouteMessage;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.core.AndroidThreads;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import livekit.org.webrtc.SurfaceTextureHelper;

import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.WikiArticleActivity;

import org.webrtc.PeerConnection;

/** Runs one of several deferred tasks, chosen by mode, with an int argument and a target object. */
public final class UiDispatchTask2 implements Runnable {
    /**
     * Selects the branch in run; unhandled values fall to the WikiArticleActivity branch, e.g.
     * mode 2 or 20 is treated as a wiki feedback update.
     */
    public final int mode;
    public final int value;
    public final Object target;

    public UiDispatchTask2(int value, Object target, int mode) {
        this.mode = mode;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // position is the loop index for mode 14; found holds the ICE state read in mode 27.
        int position = 0;
        View view = null;
        Object found = null;
        switch (mode) {
            case 0:
                {
                    int value = this.value;
                    AdminModerationActivity activity = (AdminModerationActivity) this.target;
                    // Mode 0 acts only while value still equals the activity's requestCounter, so
                    // a completion from an older load is dropped.
                    if (value == activity.requestCounter) {
                        SwipeRefreshLayout swipe = activity.swipe;
                        if (swipe == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        // Refreshing stops whether or not the list turned out empty.
                        swipe.setRefreshing(false);
                        // No items shows the load error; otherwise the loading and content
                        // containers are hidden and the list is shown.
                        if (activity.items.isEmpty()) {
                            activity.showLoadError(null);
                        } else {
                            AppContextHolder.hide(activity.getLoadingContainer());
                            AppContextHolder.hide(activity.getContentContainer());
                            RecyclerView recycler = activity.recycler;
                            if (recycler == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                throw null;
                            }
                            AppContextHolder.show(recycler);
                        }
                    }
                    return;
                }
            case 1:
                {
                    int value = this.value;
                    AdminUsersActivity activity = (AdminUsersActivity) this.target;
                    // Same staleness check as mode 0, against AdminUsersActivity's own counter.
                    if (value == activity.requestCounter) {
                        View skeletonBox = activity.skeletonBox;
                        if (skeletonBox == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skeletonBox");
                            throw null;
                        }
                        // Visibility 0 is View.VISIBLE; the skeleton is faded only while it is
                        // showing.
                        if (skeletonBox.getVisibility() == 0) {
                            skeletonBox.animate().cancel();
                            Context context = skeletonBox.getContext();
                            // With reduced motion the box is hidden at once and alpha reset to 1;
                            // otherwise a 150 ms fade to 0 runs and AnimationEndAction kind 1
                            // handles its end.
                            if (MotionUtils.isReducedMotion(context)) {
                                skeletonBox.setVisibility(View.GONE);
                                skeletonBox.setAlpha(1.0f);
                            } else {
                                skeletonBox.animate().alpha(0.0f).setDuration(150L).withEndAction(new AnimationEndAction(skeletonBox, 1)).start();
                            }
                        }
                        // Shown whenever the request is current, whether or not the skeleton was
                        // visible.
                        AdminUsersActivity.showLoadError(activity, "Antwort nicht lesbar");
                    }
                    return;
                }
            // Mode 7 hands value unchanged to the target transform.
            case 7:
                {
                    ((ValueTransform) this.target).invoke(this.value);
                    return;
                }
            case 8:
                {
                    SpeechController speechController = (SpeechController) this.target;
                    int status = this.value;
                    // A destroyed controller ignores the init result entirely, as does one whose
                    // engine is already null.
                    if (!speechController.destroyed) {
                        TextToSpeech textToSpeech = speechController.tts;
                        if (textToSpeech != null) {
                            // Any non-zero status shuts the engine down, drops it and clears
                            // ready before the error is shown.
                            if (status != 0) {
                                if (textToSpeech != null) {
                                    try {
                                        // Shutdown errors are swallowed so the controller state
                                        // below is still reset.
                                        textToSpeech.shutdown();
                                    } catch (Throwable e) {
                                    }
                                }
                                speechController.tts = null;
                                speechController.ready = false;
                                speechController.fail(2131960560);
                            } else {
                                // Status 0 is TextToSpeech.SUCCESS: the engine is marked ready and
                                // gets its progress listener before any queued text is spoken.
                                speechController.ready = true;
                                textToSpeech.setOnUtteranceProgressListener(new TtsProgressListener(speechController));
                                // Queued text is cleared before speaking so it is used once, and
                                // it is spoken only while currentText is set.
                                String text = speechController.pendingText;
                                speechController.pendingText = null;
                                if (text != null && speechController.currentText != null) {
                                    speechController.speak(textToSpeech, text);
                                }
                            }
                        }
                    }
                    return;
                }
            case 9:
                {
                    int value = this.value;
                    GifPickerSheet fragment = (GifPickerSheet) this.target;
                    // The error shows only for the newest request and only while the sheet still
                    // has a view.
                    if (value == fragment.requestId && fragment.getView() != null) {
                        fragment.showError(null);
                    }
                    return;
                }
            // Mode 10 forwards value to ImprintAction2 as mode 7 does for ValueTransform.
            case 10:
                {
                    ((ImprintAction2) this.target).invoke(this.value);
                    return;
                }
            case 11:
                {
                    LegalDocActivity activity = (LegalDocActivity) this.target;
                    int value = this.value;
                    // Mode 11 restores a vertical scroll position; value is the y offset and x
                    // stays 0.
                    NestedScrollView scroll = activity.scrollView;
                    if (scroll == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                    scroll.scrollTo(0, value);
                    return;
                }
            case 12:
                {
                    LiveCompositor liveCompositor = (LiveCompositor) this.target;
                    int value = this.value;
                    try {
                        // value keys the guest in both guestTiles and frameCounters; the tile's
                        // frames are released before its counter entry goes, and any failure is
                        // logged, not thrown.
                        VideoFrameHolder videoFrameHolder = (VideoFrameHolder) liveCompositor.guestTiles.remove(Integer.valueOf(value));
                        if (videoFrameHolder != null) {
                            videoFrameHolder.releaseAll();
                        }
                        liveCompositor.frameCounters.remove(Integer.valueOf(value));
                    } catch (Throwable th) {
                        Log.w("LiveCompositor", "onGuestLeft(" + value + "): " + th.getMessage());
                    }
                    return;
                }
            case 13:
                {
                    LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity) this.target;
                    int value = this.value;
                    // Only the first positive id is kept: once savedStateId is above 0 later
                    // values are ignored, e.g. 5 then 7 leaves 5 and saves state once.
                    if (liveKitCallActivity.savedStateId <= 0) {
                        liveKitCallActivity.savedStateId = value;
                        liveKitCallActivity.saveSessionState();
                    }
                    return;
                }
            case 14:
                {
                    FrameRouter frameRouter = (FrameRouter) this.target;
                    int value = this.value;
                    // value selects a bucket; inactive tasks release their resource, errors
                    // ignored, and are dropped, while active ones move to a new list.
                    ArrayList list = (ArrayList) frameRouter.buckets.get(value);
                    if (list != null) {
                        ArrayList kept = new ArrayList<>();
                        int size = list.size();
                        while (position < size) {
                            Object item = list.get(position);
                            position++;
                            PendingTask pendingTask = (PendingTask) item;
                            if (pendingTask.active) {
                                kept.add(pendingTask);
                                continue;
                            }
                            try {
                                pendingTask.resource.release();
                            } catch (Throwable e) {
                            }
                        }
                        boolean empty = kept.isEmpty();
                        HashMap buckets = frameRouter.buckets;
                        Integer key = value;
                        // An emptied bucket is removed rather than stored empty, e.g. a bucket of
                        // two inactive tasks vanishes from buckets.
                        if (empty) {
                            buckets.remove(key);
                        } else {
                            buckets.put(key, kept);
                        }
                    }
                    return;
                }
            case 15:
                {
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    int value = this.value;
                    // value + 1 goes to the result task, e.g. 2 becomes 3; the self test runs on a
                    // new thread so this runnable returns at once.
                    int next = value + 1;
                    try {
                        // The result goes to DispatchLambda5 kind 6, as for SelfTestRunnable.
                        DispatchLambda5 task = new DispatchLambda5(loginActivity, next, 6);
                        new Thread(() -> E2EEManager.runSelfTest(loginActivity.getApplicationContext(), task)).start();
                    } catch (Throwable e) {
                    }
                    return;
                }
            case 16:
                {
                    MaterialButton button = (MaterialButton) this.target;
                    int value = this.value;
                    // Mode 16 sets the button's icon size to value, in pixels.
                    button.setIconSize(value);
                    return;
                }
            case 17:
                {
                    List list = (List) this.target;
                    int value = this.value;
                    // A copy of the list is iterated so transforms added or removed during a call
                    // do not disturb the loop, and one throwing transform does not stop the rest.
                    for (ValueTransform transform : (List<ValueTransform>) CollectionsKt.toList(list)) {
                        try {
                            transform.invoke(value);
                        } catch (Throwable e) {
                        }
                    }
                    return;
                }
            case 18:
                {
                    MomentsActivity momentsActivity = (MomentsActivity) this.target;
                    int value = this.value;
                    // The pending id is cleared even when the activity is closing; only the
                    // refresh and error banner are skipped then.
                    momentsActivity.pendingIds.remove(value);
                    if (!momentsActivity.isFinishing() && !momentsActivity.isDestroyed()) {
                        momentsActivity.notifyMomentChanged(value);
                        String string = momentsActivity.getString(2131956916);
                        MessageBanner.showError(momentsActivity, string);
                    }
                    return;
                }
            case 19:
                {
                    ProfileActivity profileActivity = (ProfileActivity) this.target;
                    int value = this.value;
                    int defaultIndex = ProfileActivity.DEFAULT_INDEX;
                    Context applicationContext = profileActivity.getApplicationContext();
                    // A found melody file goes to ShowRouteMessage kind 4 through runOnUiThread; a
                    // null file shows nothing.
                    File ringtoneFile = AppUtils3.getFriendMelodyFile(value, applicationContext);
                    if (ringtoneFile != null) {
                        profileActivity.runOnUiThread(new ShowRouteMessage(profileActivity, ringtoneFile, 4));
                    }
                    return;
                }
            case 23:
                {
                    // Mode 23 reports value unchanged to the body's progress listener.
                    ProgressRequestBody body = (ProgressRequestBody) this.target;
                    int value = this.value;
                    body.progressListener.invoke(value);
                    return;
                }
            case 27:
                {
                    VoiceMeshManager voiceMeshManager = (VoiceMeshManager) this.target;
                    int value = this.value;
                    // The scheduled restart for this peer is cleared first, even when the manager
                    // has stopped.
                    voiceMeshManager.scheduledRestarts.remove(Integer.valueOf(value));
                    if (voiceMeshManager.started) {
                        // connections is keyed by the same peer value as scheduledRestarts.
                        PeerConnection peerConnection = (PeerConnection) voiceMeshManager.connections.get(value);
                        if (peerConnection != null) {
                            found = peerConnection.iceConnectionState();
                        }
                        // Only DISCONNECTED or FAILED asks the offerer for an ICE restart; a
                        // missing connection leaves found null and does nothing.
                        if (found == PeerConnection.IceConnectionState.DISCONNECTED
                                || found == PeerConnection.IceConnectionState.FAILED) {
                            voiceMeshManager.requestIceRestartFromOfferer(value, "watch-timeout");
                        }
                    }
                    return;
                }
            case 28:
                {
                    WiedersehenActivity wiedersehenActivity = (WiedersehenActivity) this.target;
                    int value = this.value;
                    // Same order as mode 18: the id leaves dismissedIds first, then a live
                    // activity refreshes the item and shows the error banner.
                    wiedersehenActivity.dismissedIds.remove(value);
                    if (!wiedersehenActivity.isFinishing() && !wiedersehenActivity.isDestroyed()) {
                        wiedersehenActivity.refreshItem(value);
                        String string = wiedersehenActivity.getString(2131956421);
                        MessageBanner.showError(wiedersehenActivity, string);
                    }
                    return;
                }
            default:
                {
                    WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) this.target;
                    int value = this.value;
                    // Accepts only value 0 or 1, and only while no feedback is in flight or
                    // already submitted; e.g. value 2 is ignored.
                    if (!wikiArticleActivity.isFinishing() && !wikiArticleActivity.isDestroyed() && !wikiArticleActivity.feedbackInFlight
                            && !wikiArticleActivity.feedbackSubmitted && (value == 0 || value == 1)) {
                        wikiArticleActivity.updateFeedbackPills(value);
                    }
                    return;
                }
        }
    }

    /**
     * Sets the same fields as the other constructor with target first; both build identical tasks
     * from the same three values.
     */
    public UiDispatchTask2(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }
}
