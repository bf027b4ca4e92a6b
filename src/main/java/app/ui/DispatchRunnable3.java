package app.ui;




import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.camera.camera2.pipe.config.ThreadConfigModule;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.SilentAudioStream;
import androidx.core.widget.NestedScrollView;
import androidx.customview.widget.ViewDragHelper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.ResetPasswordActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SecurityReportActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;
import me.velrator.friendstime.ThemeSelectorActivity;

import org.webrtc.ScreenCapturerAndroid;
import app.core.ListUtils2;

/**
 * One Runnable type serves many posted actions. The kind selects the branch, and target must have
 * the type that branch casts to, or run() throws ClassCastException. Any kind above 28 falls to
 * the default branch.
 */
public final class DispatchRunnable3 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable3(int kind, Object arg) {
        this.kind = kind;
        this.target = arg;
    }

    @Override
    public final void run() {
        Object arg = this.target;
        int kind = this.kind;

        switch (kind) {
            case 0:
                ((RoundedConstraintLayout) arg).refresh();
                return;
            case 1: {
                RelationshipEditActivity activity = (RelationshipEditActivity) arg;
                NestedScrollView nestedScrollView = activity.scrollView;
                if (nestedScrollView == null) {
                    Checks.throwUninitialized("scroll");
                    throw null;
                }

                MaterialCardView materialCardView = activity.requestsCard;
                if (materialCardView == null) {
                    Checks.throwUninitialized("requestsCard");
                    throw null;
                }

                Resources resources = activity.getResources();
                float dp = 8.0f;
                // Converts 8 dp to pixels. At density 2.75 that is 22 px, so the requests card
                // ends up 22 px below the top edge.
                int scaledPadding = (int) (dp * resources.getDisplayMetrics().density);
                int finalPadding = materialCardView.getTop() - scaledPadding;
                // Clamped at zero so a card near the top never asks for a negative scroll
                // position.
                if (finalPadding < 0) {
                    finalPadding = 0;
                }
                nestedScrollView.smoothScrollTo(0, finalPadding);
                MaterialCardView cardView = activity.requestsCard;
                if (cardView == null) {
                    Checks.throwUninitialized("requestsCard");
                    throw null;
                }

                ViewAnimator.highlight(cardView);
                return;
            }
            case 2: {
                ResetPasswordActivity instance = (ResetPasswordActivity) arg;
                instance.finish();
                return;
            }
            case 3:
                ((RoomDetailActivity) arg).busy = false;
                return;
            case 4: {
                RouletteActivity activity = (RouletteActivity) arg;
                // The post can run after the screen has closed. Advancing then would act on a
                // finishing or destroyed activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    RouletteActivity.advance(activity);
                }
                return;
            }
            case 5:
                ScreenCapturerAndroid.a((ScreenCapturerAndroid) arg);
                return;
            case 6:
                livekit.org.webrtc.ScreenCapturerAndroid.a((livekit.org.webrtc.ScreenCapturerAndroid) arg);
                return;
            case 7:
                ((ImageCapture.ScreenFlashListener) arg).onCompleted();
                return;
            case 8:
                for (Callback callback : (List<Callback>) ListUtils2.toList((List<Callback>) arg)) {
                    // A failing callback does not stop the remaining ones.
                    try {
                        callback.invoke();
                    } catch (Throwable e) {
                    }
                }
                return;
            case 9: {
                FeedScreen feedScreen = (FeedScreen) arg;
                List list = FeedScreen.entries;
                // Runs only while the fragment is attached, because requireContext() throws
                // otherwise. A missing input method service silently skips showing the keyboard.
                if (feedScreen.isAdded()) {
                    Object systemService = feedScreen.requireContext().getSystemService("input_method");
                    InputMethodManager imm = systemService instanceof InputMethodManager
                        ? (InputMethodManager) systemService
                        : null;
                    if (imm != null) {
                        EditText editText = feedScreen.input;
                        if (editText == null) {
                            Checks.throwUninitialized("input");
                            throw null;
                        }
                        imm.showSoftInput(editText, 0);
                    }
                }
                return;
            }
            case 10: {
                PendingTask task = (PendingTask) arg;
                // Any failure while processing the task is swallowed, so one bad task cannot end
                // the run of the posting thread.
                try {
                    Handler handler = MainHandler.handler;
                    MainHandler.process(task.value);
                } catch (Throwable e) {
                }
                return;
            }
            // Kinds 11 and 23 do the same thing.
            case 11:
                ((MultiActionFunction) arg).invoke();
                return;
            case 12: {
                SecurityReportActivity activity = (SecurityReportActivity) arg;
                ScrollView scrollView = activity.scroll;
                if (scrollView == null) {
                    Checks.throwUninitialized("scroll");
                    throw null;
                }

                scrollView.smoothScrollTo(0, 0);
                return;
            }
            case 13: {
                MaterialCardView cardView = (MaterialCardView) arg;
                Set set = KeywordSets.keywords;
                // 8 is View.GONE. Alpha is restored to 1 so the card is not left transparent when
                // it is made visible again.
                cardView.setVisibility(8);
                cardView.setAlpha(1.0f);
                return;
            }
            case 14:
                ((SicherheitsPruefungActivity) arg).loading = true;
                return;
            case 15: {
                SheetSettleTracker param = (SheetSettleTracker) arg;
                // Clears the pending flag first. While the drag helper is still moving, settle is
                // requested again for the same target state. Otherwise the state is finalized only
                // if h is still 2.
                param.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) param.behavior;
                ViewDragHelper viewDragHelper = sideSheetBehavior.i_2;
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    param.settle(param.targetState);
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.f(param.targetState);
                }
                return;
            }
            case 16:
                SilentAudioStream.a((AudioStream.AudioStreamCallback) arg);
                return;
            case 17:
                ((StatusCallback) arg).invoke(null, "");
                return;
            case 18: {
                StatusCallback callback = (StatusCallback) arg;
                Boolean bool = Boolean.FALSE;
                callback.invoke(bool, "");
                return;
            }
            case 19:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) arg);
                return;
            case 20:
                ((PresetsCallback) arg).invoke(null);
                return;
            case 21: {
                StoryCreateActivity activity = (StoryCreateActivity) arg;
                int unused = StoryCreateActivity.stable;
                // Same guard as kind 4: the load may finish after the screen was closed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    View view = activity.loader;
                    if (view == null) {
                        Checks.throwUninitialized("loader");
                        throw null;
                    }

                    // 8 is View.GONE and 0 is View.VISIBLE. The loader is hidden and the controls
                    // are shown again before the message appears.
                    view.setVisibility(8);
                    View controlsView = activity.controls;
                    if (controlsView == null) {
                        Checks.throwUninitialized("controls");
                        throw null;
                    }

                    controlsView.setVisibility(0);
                    String string = activity.getString(2131956336);
                    string.getClass();
                    ToastHelper.showMessage(activity, string);
                }
                return;
            }
            case 22: {
                StoryMusicPickerActivity activity = (StoryMusicPickerActivity) arg;
                activity.reload();
                return;
            }
            case 23:
                ((MultiActionFunction) arg).invoke();
                return;
            case 24:
                SurfaceProcessorNode.c((SurfaceProcessorNode) arg);
                return;
            case 25: {
                TcpTunneledSocket socket = (TcpTunneledSocket) arg;
                AtomicLong atomicLong = socket.counter;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    String str = "close/" + socket.connectionId;
                    // Sends a one-byte "close/<id>" request for the current connection.
                    socket.send(socket.target, str, new byte[] { 0 });
                } catch (IOException e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Close request failed: ");
                    sb.append(e.getMessage());
                    Log.e("TcpTunneledSocket", sb.toString());
                } finally {
                    // The reset runs whether or not the close request was sent, so neither the
                    // counter nor the connection id outlives this close.
                    atomicLong.set(0L);
                    socket.connectionId = "";
                }
                return;
            }
            case 26:
                ((TextInputLayout) arg).f.requestLayout();
                return;
            case 27: {
                ThemeSelectorActivity activity = (ThemeSelectorActivity) arg;
                try {
                    // Errors from applying the selection go to handleError instead of escaping the
                    // posted runnable.
                    activity.applySelection();
                } catch (Throwable e) {
                    activity.reportError(e);
                }
                return;
            }
            case 28:
                ThreadConfigModule.d((ArrayList) arg);
                return;
            default:
                ThreadConfigModule.h((ExecutorService) arg);
        }
    }
}
