/*
 * Routes one argument to a live camera action chosen by kind: saving and applying the layout mode,
 * logging compositor errors, checking a message id against blocked senders' lines, queuing or
 * finishing pending actions, and logging frame-pipeline counts for a sent action. Each branch
 * reads or writes fields of the one activity it was built with. All branches but the
 * blocked-sender check return VoidValue.INSTANCE; that check returns a Boolean.
 */
package app.ui;
import app.core.ChatMessage;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.SignalSocket;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import ft.DialogHelper;
import app.core.ListUtils2;
import app.core.ViewState2;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.EmptyItems;
import app.core.ValueTransform;

// Callbacks of the live camera screen; the kind selects which one runs.
public final class LiveCameraCallback implements ValueTransform {
    public final int kind;
    public final LiveCameraActivity activity;

    public LiveCameraCallback(LiveCameraActivity liveCameraActivity, int i) {
        this.kind = i;
        this.activity = liveCameraActivity;
    }

    @Override
    public final Object invoke(Object p1) {
        VoidValue voidValue = VoidValue.INSTANCE;
        LiveCameraActivity liveCameraActivity = this.activity;
        switch (this.kind) {
            case 4: {
                // The mode is set on the activity before saving, so if saving fails, the empty
                // catch swallows the error, layoutMode keeps the new value and applyLayout still
                // runs.
                int mode = liveCameraActivity.layoutMode = (Integer) p1;
                try {
                    // Mode 0 is Context.MODE_PRIVATE, and apply() writes the preference in the
                    // background.
                    liveCameraActivity.getSharedPreferences("ft_live", 0).edit().putInt("layout_mode", mode).apply();
                } catch (Throwable unused) {
                }
                liveCameraActivity.applyLayout(false);
                return voidValue;
            }
            case 8: {
                // The getClass() calls in these branches act as null checks: a null argument
                // throws NullPointerException before any activity state is read or changed.
                Throwable throwable = (Throwable) p1;
                throwable.getClass();
                String tag = liveCameraActivity.tag;
                HttpUrls.logWarning("LiveCompositor: ", throwable.getMessage(), tag);
                return voidValue;
            }
            case 10: {
                ChatMessage chatMessage5 = (ChatMessage) p1;
                chatMessage5.getClass();
                int messageId = chatMessage5.id;
                // Returns true only when a blocked sender's line in the list has the same id. Ids of 0
                // or less and an empty list give false.
                if (messageId > 0) {
                    ArrayList messages = liveCameraActivity.chatMessages;
                    if (messages != null && !messages.isEmpty()) {
                        // True if a blocked sender's line with the same id is already listed.
                        int size = messages.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            ChatMessage listed = (ChatMessage) messages.get(i2);
                            if (listed.blockedSender && listed.id == messageId) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return false;
            }
            case 11: {
                ValueTransform cb = (ValueTransform) p1;
                cb.getClass();
                liveCameraActivity.enqueueAction(cb);
                return voidValue;
            }
            case 19: {
                ValueTransform done = (ValueTransform) p1;
                done.getClass();
                // Pending state is cleared and the controls redrawn before done runs, so done sees
                // no pending action and the controls already reflect that.
                liveCameraActivity.pendingAction = null;
                liveCameraActivity.pendingRunning = false;
                liveCameraActivity.refreshControls();
                done.invoke(Boolean.TRUE);
                return voidValue;
            }
            default: {
                String action = (String) p1;
                action.getClass();
                String str = "";
                app.core.VideoFrameRelay frameBridge = liveCameraActivity.frameBridge;
                if (frameBridge != null) {
                    // Frames per second over the last 5 s window.
                    long fps = frameBridge.frameCount.getAndSet(0L) / 5L;
                    boolean gpu = frameBridge.router != null;
                    app.core.FrameRouter frameCopier = liveCameraActivity.frameCopier;
                    // Copy counts are added only when both the bridge and the copier exist; with
                    // no bridge the log holds the action text alone.
                    if (frameCopier != null) {
                        str = " kopiert=" + frameCopier.copied.get() + " verworfen=" + frameCopier.dropped.get();
                    }
                    // E.g. action "offer", 30 fps, a router present and a copier with 10 copied
                    // and 2 dropped log "offer bridge=30fps gpu=true kopiert=10 verworfen=2".
                    str = " bridge=" + fps + "fps gpu=" + gpu + str;
                }
                HealthLogger healthLogger = HealthLogger.INSTANCE;
                HealthLogger.log("lk-send", action.concat(str));
                return voidValue;
            }
        }
    }
}
