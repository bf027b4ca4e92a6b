/*
 * Runs one of many unrelated jobs, picking the job by kind and taking all of its state from
 * payload. The jobs range from lifecycle and view updates on activities, fragments and views to
 * blocking work: a config download over several URLs, a single HTTP ping, a microphone read loop
 * and the release of video and GL resources. The task keeps no state of its own, so every job
 * reads and writes fields of its payload. Case 6 runs its query on the current thread and hands
 * the outcome back through runOnUiThread.
 */
package app.ui;

import android.content.SharedPreferences;
import android.media.AudioRecord;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;
import androidx.media3.ui.PlayerControlView;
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
import java.util.List;

import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.MusikDienst;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.webrtc.GlRectDrawer;
import org.webrtc.YuvConverter;
import app.core.ActionInvoker;
import kotlin.text.Charsets;
import app.core.ConsentState;
import app.core.PrivacyConsentAction2;
import app.core.LiveStartCallback;
import app.core.LiveUiConfig;
import app.core.PendingTask;
import app.core.FrameRouter;
import app.core.LocationPinger;
import app.core.AudioCapture;
import app.core.AudioChunk;
import app.core.ShareCardBuilder;
import app.core.CallbackDispatcher6;
import app.core.IndexedFlag;
import app.core.DetailEvent;
import app.core.PagesFragment;
import app.core.PhotoViewHolder;
import app.core.OverlayController;
import android.widget.TextView;
import app.core.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runs one job chosen by kind on payload. The payload must have the type its branch casts to, or
 * run() throws ClassCastException. Any kind without a case of its own reaches the default branch.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch of run(). Kinds with no case of their own, such as 7, 8, 22, 23, 26, 27
     * or any negative value, run the default branch, so they need a ProcessLifecycleOwner payload.
     */
    public final int kind;
    /**
     * The only input a job gets; each run casts it to the type the chosen branch expects.
     */
    public final Object payload;

    public BackgroundTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((LiveStartCallback) payload).invoke(null, null, null);
                return;
            case 1: {
                // Load the config from the first source that answers with JSON
                SharedPreferences prefs = (SharedPreferences) payload;
                // Tries the URLs in list order and stops at the first whose body is non-blank and,
                // once trimmed, starts with '{'. If none qualifies, nothing is applied or saved,
                // and the stored preference keeps its old value.
                for (String url : (List<String>) LiveUiConfig.configUrls) {
                    HttpURLConnection http = null;
                    BufferedReader bufferedReader;
                    try {
                        URLConnection openConnection = new URL(url).openConnection();
                        http = (HttpURLConnection) openConnection;
                        // Each source gets six seconds to connect and six for each wait on data,
                        // so a dead host only delays the loop.
                        http.setConnectTimeout(6000);
                        http.setReadTimeout(6000);
                        InputStream inputStream = http.getInputStream();
                        // The body is always decoded as UTF-8, whatever charset the server
                        // declares.
                        Charset charset = Charsets.UTF_8;
                        InputStreamReader in = new InputStreamReader(inputStream, charset);
                        bufferedReader = new BufferedReader(in, 8192);
                    } catch (Throwable t) {
                        // The connection may already exist when opening the stream fails, so it is
                        // dropped before the loop moves on.
                        if (http != null) {
                            http.disconnect();
                        }
                        // try the next source
                        continue;
                    }
                    String str;
                    try {
                        // Reads the whole body into memory. A failure here closes the reader with
                        // the error attached and skips to the next URL.
                        str = kotlin.io.TextStreamsKt.readText(bufferedReader);
                    } catch (Throwable k) {
                        try {
                            ResourceUtils.closeSuppressed(bufferedReader, k);
                        } catch (Throwable t2) {
                        }
                        continue;
                    }
                    try {
                        bufferedReader.close();
                        http.disconnect();
                        // A body such as ' {"a":1}' passes because leading spaces are trimmed
                        // before the check, while '[1]' or an HTML page is skipped. The text that
                        // is applied and stored is the untrimmed original.
                        if (!StringUtils.isBlank(str) && StringsKt.startsWith(StringsKt.trim(str).toString(), "{", false)) {
                            // Applied before saving. If applyJson throws, the catch below swallows
                            // it, nothing is written and the next URL is tried.
                            LiveUiConfig.applyJson(str);
                            // apply() writes the preference asynchronously; later reads under the
                            // key json see this text.
                            prefs.edit().putString("json", str).apply();
                            return;
                        }
                    } catch (Throwable t2) {
                    }
                }
                return;
            }
            case 2:
                ((PendingTask) payload).running = false;
                return;
            case 3: {
                FrameRouter sink = (FrameRouter) payload;
                // Every pending resource is released before the drawer, converter and renderer.
                // Each release sits in its own catch, so one that fails does not stop the rest.
                Iterable values = sink.tasks.values();
                for (ArrayList entries : (Iterable<ArrayList>) values) {
                    int size = entries.size();
                    for (int index = 0; index < size; index++) {
                        PendingTask entry = (PendingTask) entries.get(index);
                        try {
                            entry.resource.release();
                        } catch (Throwable t) {
                        }
                    }
                }
                // The map is emptied after the loop, so it is not modified while it is being
                // iterated.
                sink.tasks.clear();
                try {
                    GlRectDrawer glRectDrawer = sink.drawer;
                    if (glRectDrawer != null) {
                        glRectDrawer.release();
                    }
                } catch (Throwable t2) {
                }
                try {
                    YuvConverter yuvConverter = sink.converter;
                    if (yuvConverter != null) {
                        yuvConverter.release();
                    }
                } catch (Throwable t2) {
                }
                // Nulled even when release threw, so nothing later reaches a released instance
                // through these fields.
                sink.drawer = null;
                sink.converter = null;
                try {
                    sink.renderer.release();
                } catch (Throwable t2) {
                }
                return;
            }
            case 4: {
                Request request = (Request) payload;
                Response response;
                try {
                    // The client comes from the shared LocationPinger registry. The call runs
                    // synchronously, so this branch blocks until the ping answers or fails.
                    OkHttpClient client = (OkHttpClient) LocationPinger.registry.getValue();
                    response = client.newCall(request).execute();
                } catch (Exception e) {
                    HttpUrls.log("pingOnce failed: ", e.getMessage(), "LocationPinger");
                    return;
                }
                try {
                    // The status code is read and then discarded, so a 500 counts the same as a
                    // 200.
                    response.code();
                } catch (Throwable t2) {
                    try {
                        // If reading the code fails, the response is closed with the error
                        // attached and the error is rethrown. An Exception is then logged below,
                        // while an Error escapes run().
                        ResourceUtils.closeSuppressed(response, t2);
                        throw t2;
                    } catch (Exception e) {
                        HttpUrls.log("pingOnce failed: ", e.getMessage(), "LocationPinger");
                        return;
                    }
                }
                try {
                    // A failure while closing is logged with the same message.
                    response.close();
                } catch (Exception e) {
                    HttpUrls.log("pingOnce failed: ", e.getMessage(), "LocationPinger");
                }
                return;
            }
            case 5:
                ((MediaController) payload).release();
                return;
            case 6: {
                MediaGalleryActivity activity = (MediaGalleryActivity) payload;
                Object placeholder = MediaGalleryActivity.placeholder;
                // These two holders carry the outcome across threads: result receives the query
                // value and error receives the Throwable. Only one of them is ever assigned.
                MenuAnchor result = new MenuAnchor();
                MenuAnchor error = new MenuAnchor();
                try {
                    result.value = activity.queryMedia(activity.mediaMode);
                } catch (Throwable t3) {
                    error.value = t3;
                }
                // The query has run on the current thread; BackgroundTask5 kind 14 then receives
                // both holders on the UI thread.
                activity.runOnUiThread(new BackgroundTask5(activity, error, result, 14));
                return;
            }
            case 9: {
                AudioCapture mic = (AudioCapture) payload;
                // Blocks this thread until mic.running is set false elsewhere. A negative read is
                // logged and ends the loop.
                while (mic.recording) {
                    // The timestamp is in microseconds and is taken before read, so it marks when
                    // the wait for data began, not when the data arrived.
                    long nanoTime = System.nanoTime() / 1000;
                    AudioRecord record = mic.recorder;
                    byte[] buffer = mic.buffer;
                    // A read of 0 bytes is not an error; it still produces a chunk with length 0.
                    int read = record.read(buffer, 0, buffer.length);
                    AudioChunk audioChunk;
                    if (read < 0) {
                        Log.e("MicrophoneManager", "read error: " + read);
                        audioChunk = null;
                        break;
                    } else {
                        byte[] data = mic.buffer;
                        audioChunk = new AudioChunk();
                        // The chunk holds mic.buffer itself, not a copy, so the next read
                        // overwrites its bytes. onAudio must use or copy the data before it
                        // returns.
                        audioChunk.data = data;
                        audioChunk.length = read;
                        audioChunk.timestampUs = nanoTime;
                    }
                    if (audioChunk != null) {
                        mic.callbacks.onAudio(audioChunk);
                    }
                }
                return;
            }
            case 10:
                ((ShareCardBuilder) payload).sharePending = false;
                return;
            case 11: {
                MomentsActivity activity2 = (MomentsActivity) payload;
                // Does nothing once the activity is finishing or destroyed. Otherwise an empty
                // entry list shows the empty state, and a non-empty one calls loadMoments(false).
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                } else if (activity2.entries.isEmpty()) {
                    activity2.showEmptyState();
                } else {
                    activity2.loadMoments(false);
                }
                return;
            }
            case 12: {
                MusikDienst musikDienst = (MusikDienst) payload;
                MediaSession mediaSession = musikDienst.mediaSession;
                if (mediaSession != null) {
                    Player player = mediaSession.getPlayer();
                    // Stops the player and the service only when nothing is playing. A null
                    // session or player, or a player that is still playing, leaves both running.
                    if (player != null && !player.isPlaying()) {
                        player.stop();
                        musikDienst.stopSelf();
                    }
                }
                return;
            }
            case 13: {
                MutedFriendsListActivity mutedList = (MutedFriendsListActivity) payload;
                // Clears the data and the selection before notifying, so the adapter redraws an
                // empty list and updateSelection(0) sees the reset state.
                mutedList.mutedFriends.clear();
                mutedList.selectedIndex = -1;
                RecyclerView.Adapter adapter = mutedList.adapter;
                if (adapter == null) {
                    // An adapter that was never set fails here with an uninitialized-property
                    // error naming adapter.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                mutedList.updateSelection(0);
                return;
            }
            case 14: {
                MyNotesActivity notes = (MyNotesActivity) payload;
                // Acts only on a live activity with no notes. If the activity is finishing,
                // destroyed or has notes, the branch is skipped.
                if (notes.isFinishing() || notes.isDestroyed() || !notes.getNotes().isEmpty()) {
                } else {
                    LinearLayout linearLayout2 = notes.empty;
                    if (linearLayout2 != null) {
                        // Shows the network empty state with ActionDispatcher3 kind 19 as its
                        // action, then binds the empty view, skeleton and recycler together. Any
                        // of those views that is still null throws an uninitialized-property error
                        // naming it.
                        FtUtils.showNetworkEmptyState(linearLayout2, new ActionDispatcher3(19, notes));
                        LinearLayout layout = notes.empty;
                        if (layout != null) {
                            View view = notes.skeleton;
                            if (view != null) {
                                RecyclerView recycler = notes.recycler;
                                if (recycler != null) {
                                    FtUtils.bindViewsA(layout, view, recycler);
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
                }
                return;
            }
            case 15: {
                // Sends a fixed event, an IndexedFlag built from 0 and false, to the dispatcher.
                Object filterParams = new IndexedFlag(0, false);
                ((CallbackDispatcher6) payload).invoke(filterParams);
                return;
            }
            case 16: {
                // Sends a fixed DetailEvent built from false, null, an empty string, 0 and false
                // to the dispatcher.
                Object choiceParams = new DetailEvent(false, null, "", 0, false);
                ((CallbackDispatcher3) payload).invoke(choiceParams);
                return;
            }
            case 17: {
                NotificationSettingsActivity activity3 = (NotificationSettingsActivity) payload;
                int settingsId = NotificationSettingsActivity.DEFAULT_STATE;
                // Skipped once the activity is finishing; the destroyed state is not checked here.
                if (!activity3.isFinishing()) {
                    activity3.updateStatusViews(false);
                }
                return;
            }
            case 18: {
                TextInputEditText textInputEditText = (TextInputEditText) payload;
                // Animates the field back to full size on both axes over 130 ms.
                textInputEditText.animate().scaleX(1F).scaleY(1F).setDuration(130L).start();
                return;
            }
            case 19: {
                PagesFragment sheetFragment2 = (PagesFragment) payload;
                // Reloads only if the fragment is still attached and in mode 1 when this runs.
                if (sheetFragment2.isAdded() && sheetFragment2.getMode() == 1) {
                    sheetFragment2.reload(true);
                }
                return;
            }
            case 20:
                ((PhotoViewHolder) payload).indicator.setVisibility(View.GONE);
                return;
            case 21: {
                OverlayController pinnedView = (OverlayController) payload;
                // Clears the views, then resets the pinned view and the state to 0, so the
                // overlay matches the empty container.
                pinnedView.container.removeAllViews();
                pinnedView.container.setVisibility(View.GONE);
                pinnedView.pinnedView = null;
                pinnedView.state = 0;
                return;
            }
            case 24:
                ((PlayerView) payload).invalidate();
                return;
            case 25:
                ((ActionTask4) payload).invoke();
                return;
            case 28: {
                PrivacyConsentActivity activity4 = (PrivacyConsentActivity) payload;
                // Builds the declined screen only for a live activity (as ActionRunnable4 kind 1).
                // It marks consent declined before the views are rebuilt.
                if (!activity4.isFinishing() && !activity4.isDestroyed()) {
                    activity4.setAccepting(false);
                    activity4.state = ConsentState.DECLINED;
                    ViewGroup content = activity4.content;
                    ViewGroup actions = activity4.actions;
                    // Both containers are cleared first, so running this again replaces the screen
                    // instead of stacking a second copy.
                    content.removeAllViews();
                    actions.removeAllViews();
                    // Views are added in display order: the heading, then two body texts with
                    // their own sizes, colours and spacing values, then the buttons.
                    content.addView(activity4.createHeading(activity4.getString(2131963114)));
                    content.addView(activity4.createBodyText(activity4.getString(2131963112), 15F, -1639425, 12));
                    content.addView(activity4.createBodyText(activity4.getString(2131963113), 13.5F, -7620924, 16));
                    // PrivacyConsentAction2 kinds 2 to 5 are the four content buttons in this
                    // order (log out, my data, delete account, later); kind 6 is the footer button
                    // in actions that shows the decision again.
                    content.addView(activity4.createSecondaryButton(-1639425, consentClick(activity4, 2), StringUtil.concat("\uD83D\uDEAA  ", activity4.getString(2131963132))));
                    content.addView(activity4.createSecondaryButton(-1639425, consentClick(activity4, 3), StringUtil.concat("⬇️  ", activity4.getString(2131963130))));
                    content.addView(activity4.createSecondaryButton(-1096636, consentClick(activity4, 4), StringUtil.concat("\uD83D\uDDD1️  ", activity4.getString(2131963129))));
                    content.addView(activity4.createSecondaryButton(-1639425, consentClick(activity4, 5), StringUtil.concat("⏳  ", activity4.getString(2131963131))));
                    actions.addView(activity4.createPrimaryButton(consentClick(activity4, 6), activity4.getString(2131963128)));
                }
                return;
            }
            default:
                // The delayed pause/stop of ProcessLifecycleOwner (its internal dispatch calls).
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) payload;
                // Pause is dispatched before stop, which keeps the lifecycle events in their
                // normal order.
                owner.dispatchPauseIfNeeded$lifecycle_process_release();
                owner.dispatchStopIfNeeded$lifecycle_process_release();
                return;
        }
    }

    /** The click of a declined-screen button: PrivacyConsentAction2 of that kind, given the clicked view. */
    private static kotlin.jvm.functions.Function1<TextView, kotlin.Unit> consentClick(PrivacyConsentActivity activity, int kind) {
        // Each button gets its own action instance. The returned function passes the clicked view
        // to that action and returns Unit.
        PrivacyConsentAction2 action = new PrivacyConsentAction2(activity, kind);
        return view -> {
            action.invoke(view);
            return kotlin.Unit.INSTANCE;
        };
    }
}
