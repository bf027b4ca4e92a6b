/*
 * Runs many small deferred actions through one Runnable. The constructor stores an int kind and an
 * untyped target, and run() casts target to the type that case expects and performs one step on
 * it. The steps include failure notices to callbacks, UI resets on activities and views, release
 * of media and rendering resources, a remote config fetch, a one-shot HTTP ping and a blocking
 * microphone read loop. Kind and target must be paired correctly, because a wrong pairing only
 * fails at run time with a ClassCastException.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;


import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.LiveStartActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.MusikDienst;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.webrtc.GlRectDrawer;
import org.webrtc.YuvConverter;
import app.ui.AppUtils2;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/** Runs one of several posted actions on its target, selected by {@code kind}. */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run(). Values 0 to 28 have their own cases (not 11 and 26: media3 internals
     * that the app never posts; media3 itself runs them), and any other value falls to
     * the default, which treats target as a PreCacheHelper.
     */
    public final int kind;

    /**
     * The object the chosen case acts on; its runtime type must match that case's cast, for
     * example a MediaController for kind 8.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a mismatch only surfaces when run() casts target.
     */
    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds with no case below (10, 11, 25, 26, negative values and values above 28) leave the
        // switch and do nothing.
        switch (this.kind) {
            case 0:
                ((RelationshipCallback) this.target).invoke(Boolean.FALSE, 0, null);
                return;
            case 1:
                ((ActionCallback6) this.target).invoke(Boolean.FALSE, null);
                return;
            case 2:
                // Hides the loader, re-enables the start button and shows the failure banner; a
                // null view field ends run() with the property-not-initialized exception instead.
                LiveStartActivity liveStartActivity = (LiveStartActivity) this.target;
                View loaderView = liveStartActivity.progressBar;
                if (loaderView != null) {
                    loaderView.setVisibility(View.GONE);
                    View startButtonView = liveStartActivity.startBtn;
                    if (startButtonView != null) {
                        startButtonView.setEnabled(true);
                        String string = liveStartActivity.getString(R.string.failed_to_start_stream);
                        MessageBanner.showError(liveStartActivity, string);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("startBtn");
                    throw null;
                }
                // A null progressBar is reported under the property name "loader".
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            case 3:
                ((LiveStartCallback) this.target).invoke(null, null, null);
                return;
            case 4:
                // Tries each URL in LiveUiConfig.configUrls in order, and the first response that
                // looks like a JSON object is applied and cached.
                SharedPreferences sharedPreferences = (SharedPreferences) this.target;
                Iterator it = LiveUiConfig.configUrls.iterator();
                while (it.hasNext()) {
                    HttpURLConnection httpURLConnection = null;
                    try {
                        URLConnection openConnection = new URL((String) it.next()).openConnection();
                        // getClass() acts as a null check, so a null connection throws and is
                        // caught below like any other failure.
                        openConnection.getClass();
                        httpURLConnection = (HttpURLConnection) openConnection;
                        // Each URL gets 6000 ms to connect and 6000 ms to read, so one dead host
                        // delays the next URL by at most about that much per phase.
                        httpURLConnection.setConnectTimeout(6000);
                        httpURLConnection.setReadTimeout(6000);
                        InputStream inputStream = httpURLConnection.getInputStream();
                        inputStream.getClass();
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                        String readText;
                        try {
                            readText = TextStreamsKt.readText(bufferedReader);
                        } catch (Throwable readError) {
                            CloseableKt.closeFinally(bufferedReader, readError);
                            throw readError;
                        }
                        bufferedReader.close();
                        httpURLConnection.disconnect();
                        // Example: a body of "  {\"a\":1}" passes after trimStart, while a blank
                        // body or "[1]" is skipped and the loop moves on, with the connection
                        // already disconnected.
                        if (!StringsKt.isBlank(readText) && StringsKt.startsWith(StringsKt.trimStart(readText).toString(), "{", false)) {
                            LiveUiConfig.applyJson(readText);
                            // The accepted text is saved under the key "json" with apply(), and
                            // the return stops the remaining URLs from being fetched.
                            sharedPreferences.edit().putString("json", readText).apply();
                            return;
                        }
                    } catch (Throwable ignored) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        // a failing URL falls through to the next one
                    }
                }
                // When no URL yields an acceptable body, the config and the stored preference stay
                // as they were.
                return;
            case 5:
                ((PendingTask) this.target).running = false;
                return;
            case 6:
                // Releases every PendingTask resource in every list, then the drawer, the
                // converter and the renderer. Each release has its own try, so one failure does
                // not skip the rest.
                FrameRouter frameRouter = (FrameRouter) this.target;
                Iterator taskLists = frameRouter.tasks.values().iterator();
                while (taskLists.hasNext()) {
                    Iterator taskIterator = ((ArrayList) taskLists.next()).iterator();
                    while (taskIterator.hasNext()) {
                        PendingTask pendingTask = (PendingTask) taskIterator.next();
                        try {
                            pendingTask.resource.release();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                frameRouter.tasks.clear();
                try {
                    GlRectDrawer glRectDrawer = frameRouter.drawer;
                    if (glRectDrawer != null) {
                        glRectDrawer.release();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    YuvConverter yuvConverter = frameRouter.converter;
                    if (yuvConverter != null) {
                        yuvConverter.release();
                    }
                } catch (Throwable ignored) {
                }
                // Cleared so later code sees the drawer and converter as gone instead of reaching
                // released objects.
                frameRouter.drawer = null;
                frameRouter.converter = null;
                try {
                    frameRouter.renderer.release();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 7:
                try {
                    // Executes the request synchronously with the client from
                    // LocationPinger.registry. Only the status is read, and the response is closed
                    // to free the connection.
                    Response execute = ((OkHttpClient) LocationPinger.registry.getValue()).newCall((Request) this.target).execute();
                    try {
                        execute.code();
                    } catch (Throwable codeError) {
                        CloseableKt.closeFinally(execute, codeError);
                        // Rethrows after closing; an Exception is then logged below, but a
                        // non-Exception Throwable escapes run().
                        throw codeError;
                    }
                    execute.close();
                    return;
                } catch (Exception pingError) {
                    AppHelpers5.logWarning("pingOnce failed: ", pingError.getMessage(), "LocationPinger");
                    return;
                }
            case 8:
                ((MediaController) this.target).release();
                return;
            case 9:
                // Runs queryMedia on the current thread and catches any failure. Exactly one of
                // the two holders gets a value, and both are handed to DispatchTask2 kind 16 on
                // the UI thread.
                MediaGalleryActivity mediaGalleryActivity = (MediaGalleryActivity) this.target;
                ResultHolder2 result = new ResultHolder2();
                ResultHolder2 error = new ResultHolder2();
                try {
                    result.value = mediaGalleryActivity.queryMedia(mediaGalleryActivity.mediaMode);
                } catch (Throwable queryError) {
                    error.value = queryError;
                }
                mediaGalleryActivity.runOnUiThread(new DispatchTask2(mediaGalleryActivity, error, result, 16));
                return;
            case 12:
                AudioCapture audioCapture = (AudioCapture) this.target;
                // recording is checked once per pass, so clearing it stops the loop only after the
                // read in progress returns.
                while (audioCapture.recording) {
                    // Microseconds taken before the read; for example 5,000,000,000 ns becomes
                    // 5,000,000 µs.
                    long nanoTime = System.nanoTime() / ((long) 1000);
                    int read = audioCapture.recorder.read(audioCapture.buffer, 0, audioCapture.buffer.length);
                    AudioChunk audioChunk = null;
                    // A negative read is an error code. It is logged and ends the loop. A read of 0
                    // still yields an empty chunk.
                    if (read >= 0) {
                        AudioChunk chunk = new AudioChunk();
                        // Every chunk refers to the same buffer array, and the next read
                        // overwrites it, so its contents hold only until onAudio returns.
                        chunk.data = audioCapture.buffer;
                        chunk.length = read;
                        chunk.timestampUs = nanoTime;
                        audioChunk = chunk;
                    } else {
                        Log.e("MicrophoneManager", "read error: " + read);
                        break;
                    }
                    if (audioChunk != null) {
                        audioCapture.callbacks.onAudio(audioChunk);
                    }
                }
                return;
            case 13:
                ((ShareCardBuilder) this.target).sharePending = false;
                return;
            case 14:
                // Does nothing for a finishing or destroyed activity. Otherwise it shows the empty
                // view for an empty list or hides the empty state.
                MomentsActivity momentsActivity = (MomentsActivity) this.target;
                if (!momentsActivity.isFinishing() && !momentsActivity.isDestroyed()) {
                    if (momentsActivity.moments.isEmpty()) {
                        momentsActivity.setupEmptyView();
                        return;
                    } else {
                        momentsActivity.showEmptyState(false);
                        return;
                    }
                } else {
                    return;
                }
            case 15:
                // Stops the player and the service only when a session and player exist and
                // nothing is playing; a playing player keeps the service running.
                MusikDienst musikDienst = (MusikDienst) this.target;
                MediaSession mediaSession = musikDienst.session;
                Player player;
                if (mediaSession != null && (player = mediaSession.getPlayer()) != null && !player.isPlaying()) {
                    player.stop();
                    musikDienst.stopSelf();
                    return;
                }
                return;
            case 16:
                MutedFriendsListActivity mutedFriendsListActivity = (MutedFriendsListActivity) this.target;
                // Clears the list and resets the selection to -1, meaning none, then refreshes the
                // adapter and shows a count of 0.
                mutedFriendsListActivity.items.clear();
                mutedFriendsListActivity.selectedIndex = -1;
                RecyclerView.Adapter adapter = mutedFriendsListActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    mutedFriendsListActivity.updateCount(0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            case 17:
                MyNotesActivity myNotesActivity = (MyNotesActivity) this.target;
                // Acts only when the activity is alive and has no notes.
                if (myNotesActivity.isFinishing() || myNotesActivity.isDestroyed() || !myNotesActivity.getNotes().isEmpty()) {
                    return;
                }
                LinearLayout emptyLayout = myNotesActivity.empty;
                if (emptyLayout != null) {
                    // Shows the network error with a retry action that is bound to this activity,
                    // then hands the empty, skeleton and recycler views to relayViews.
                    UiUtils.showNetworkError(emptyLayout, new LambdaDispatcher(21, myNotesActivity));
                    LinearLayout emptyTarget = myNotesActivity.empty;
                    if (emptyTarget != null) {
                        View skeletonView = myNotesActivity.skeleton;
                        if (skeletonView != null) {
                            RecyclerView recyclerView = myNotesActivity.recycler;
                            if (recyclerView != null) {
                                UiUtils.relayViews(emptyTarget, skeletonView, recyclerView);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("empty");
                throw null;
            case 18:
                ((CallbackDispatcher6) this.target).invoke(new PageFailed(0, false));
                return;
            case 19:
                ((MultiLambda) this.target).invoke(new DetailEvent(false, null, "", 0, false));
                return;
            case 20:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.target;
                // Turns the status views off unless the activity is finishing.
                if (!notificationSettingsActivity.isFinishing()) {
                    notificationSettingsActivity.updateStatusViews(false);
                    return;
                }
                return;
            case 21:
                TextInputEditText textInputEditText = (TextInputEditText) this.target;
                // Animates the field back to its normal scale of 1.0 over 130 ms.
                textInputEditText.animate().scaleX(1.0f).scaleY(1.0f).setDuration(130L).start();
                return;
            case 22:
                PagesFragment pagesFragment = (PagesFragment) this.target;
                // Reloads with true only when the fragment is attached and its mode is 1.
                if (pagesFragment.isAdded() && pagesFragment.getMode() == 1) {
                    pagesFragment.reload(true);
                    return;
                }
                return;
            case 23:
                ((PhotoViewHolder) this.target).indicator.setVisibility(View.GONE);
                return;
            case 24:
                OverlayController overlayController = (OverlayController) this.target;
                // Empties and hides the overlay, drops the pinned view and returns state to 0.
                overlayController.container.removeAllViews();
                overlayController.container.setVisibility(View.GONE);
                overlayController.pinnedView = null;
                overlayController.state = 0;
                return;
            case 27:
                ((PlayerView) this.target).invalidate();
                return;
            case 28:
                ((ScreenActionTask) this.target).invoke();
                return;
        }
    }
}
