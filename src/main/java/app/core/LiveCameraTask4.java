/*
 * Runs one of many deferred jobs on a LiveCameraActivity, chosen by kind, so a single Runnable
 * type can be posted to the activity's handler for each purpose. Each job reads and writes the
 * activity's fields directly. Many first check isFinishing or isDestroyed so nothing touches a
 * closing screen, and several clear a pending flag so another run can be scheduled. Some jobs
 * schedule more work: kind 11 posts kind 12, kind 4 may post a LiveCameraTask after 3000 ms, kind
 * 18 reposts the keep-alive runnable, and kind 13 attaches a listener to the camera provider
 * future. Kinds 19 and 21, any kind from 24 up, and any negative kind only show a toast.
 */
package app.core;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.LinkedHashMap;

import me.velrator.friendstime.LiveCameraActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveCameraTask4 implements Runnable {
    public final int kind;
    /**
     * The activity whose state every job reads and changes; the reference keeps it reachable until
     * the queued task runs.
     */
    public final LiveCameraActivity activity;

    public LiveCameraTask4(LiveCameraActivity liveCameraActivity, int kind) {
        this.kind = kind;
        this.activity = liveCameraActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Used by the banners of kinds 12 and 14.
        NoticeType noticeType = NoticeType.ERROR;
        switch (this.kind) {
            case 0:
                // Cleared before the checks so a later start can be scheduled even when this one
                // is skipped.
                this.activity.startPending = false;
                // Starts the broadcast only while the screen is open and not already live.
                if (!this.activity.isFinishing() && !this.activity.isLive) {
                    this.activity.startLive(true);
                    return;
                }
                return;
            case 1:
                // Marks the retry as no longer queued, then rebuilds the connection only if the
                // stream is still live and the screen is open.
                this.activity.isRetryScheduled = false;
                LinkedHashMap linkedHashMap = this.activity.cancellables;
                if (this.activity.isFinishing() || this.activity.isDestroyed() || !this.activity.isLive) {
                    return;
                }
                try {
                    LiveVideoManager liveVideoManager = this.activity.broadcaster;
                    if (liveVideoManager != null) {
                        // Release failures are ignored so the session teardown below still runs.
                        liveVideoManager.release();
                    }
                } catch (Throwable unused) {
                }
                // Take a snapshot of the sessions before the maps are cleared
                Collection sessions = linkedHashMap.values();
                // values() is a view backed by the map, so it is copied to a list before clear();
                // otherwise the loop below would find nothing to close.
                sessions.getClass();
                Iterable snapshot = CollectionsKt.toList(sessions);
                linkedHashMap.clear();
                this.activity.guestMap.clear();
                try {
                    // Runs after both maps are cleared, so the grid is redrawn without the old
                    // sessions; failures are ignored.
                    this.activity.refreshViewerGrid(false);
                } catch (Throwable unused2) {
                }
                // Each close is wrapped separately, so one failing session does not stop the rest
                // from closing.
                for (Object obj : snapshot) {
                    try {
                        ((AutoCloseable) obj).close();
                    } catch (Throwable unused3) {
                    }
                }
                // The old broadcaster is dropped before the token fetch starts.
                this.activity.broadcaster = null;
                this.activity.fetchLiveKitToken();
                return;
            case 2:
                RecyclerView recyclerView = this.activity.chatRecycler;
                // chatRecycler must be set before this kind runs; otherwise a Kotlin
                // uninitialized-property exception is thrown.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatList");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                boolean hasItems = false;
                // Scrolls only when an adapter exists and has items; with 5 items it goes to
                // position 4.
                if (adapter != null && adapter.getItemCount() > 0) {
                    hasItems = true;
                }
                if (hasItems) {
                    RecyclerView recyclerView2 = this.activity.chatRecycler;
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(adapter.getItemCount() - 1);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chatList");
                        throw null;
                    }
                }
                return;
            case 3:
                OverlayController overlayController = this.activity.menuController;
                // menuController must already be set; a null value throws rather than being
                // skipped.
                if (overlayController != null) {
                    overlayController.update();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pinnedView");
                    throw null;
                }
            case 4:
                int ignoredIndex4 = LiveCameraActivity.DEFAULT_INDEX;
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                try {
                    // When none of cameraReady, isPreviewing or isHostActive is set there is
                    // nothing to offer, so an info banner is shown for 3200 ms instead of the
                    // sheet.
                    if (!this.activity.cameraReady && !this.activity.isPreviewing && !this.activity.isHostActive) {
                        String noOptionsText = this.activity.getString(2131958244);
                        noOptionsText.getClass();
                        MessageBanner.show(this.activity, noOptionsText, NoticeType.INFO, 3200L);
                    } else {
                        TaggedHolder sheet = DialogFactory.createSheet(this.activity, this.activity.getString(2131958004), this.activity.getString(2131958005), true);
                        // The stream section heading appears only if at least one of its two rows
                        // will be added.
                        if (this.activity.retryAvailable || this.activity.isPaused2) {
                            String streamSection = this.activity.getString(2131957865);
                            streamSection.getClass();
                            sheet.addTextRow(streamSection);
                            if (this.activity.retryAvailable) {
                                String retryLabel = this.activity.getString(2131958213);
                                retryLabel.getClass();
                                // A retryCount of 0 or less picks the plain hint; a positive
                                // count, such as 3, picks the formatted hint that includes the
                                // number.
                                String retryHint = this.activity.retryCount <= 0 ? this.activity.getString(2131958094) : this.activity.getString(2131958218, Integer.valueOf(this.activity.retryCount));
                                // The fixed int argument is passed only when retryCount is
                                // positive, and null otherwise.
                                TaggedHolder.addOptionRow(sheet, 2131231255, retryLabel, false, this.activity.retryCount > 0 ? -14494738 : null, retryHint, new LiveCameraAction2(this.activity, 22), 4);
                            }
                            if (this.activity.isPaused2) {
                                LiveCameraActivity liveCameraActivity = this.activity;
                                // Both the label and the fixed int argument of this row follow
                                // isRecording.
                                String recordLabel = liveCameraActivity.isRecording ? liveCameraActivity.getString(2131957963) : liveCameraActivity.getString(2131957962);
                                recordLabel.getClass();
                                String recordHint = this.activity.getString(2131957964);
                                TaggedHolder.addOptionRow(sheet, 2131231370, recordLabel, false, this.activity.isRecording ? -14494738 : null, recordHint, new LiveCameraAction2(this.activity, 23), 4);
                            }
                        }
                        if (this.activity.isPreviewing) {
                            String previewSection = this.activity.getString(2131958526);
                            previewSection.getClass();
                            sheet.addTextRow(previewSection);
                            if (this.activity.pendingCount > 0) {
                                // With pending entries, a vertical container (full width,
                                // wrap-content height) is created and stored in bottomBar before
                                // renderPoll is called with the stats JSON.
                                LinearLayout linearLayout = new LinearLayout(this.activity);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                                this.activity.bottomBar = linearLayout;
                                TaggedHolder.addCustomView(sheet, linearLayout, 0, 0, 6);
                                this.activity.renderPoll(this.activity.statsJson);
                                String pendingLabel = this.activity.getString(2131958508);
                                pendingLabel.getClass();
                                TaggedHolder.addOptionRow(sheet, 2131231325, pendingLabel, true, null, null, new LiveCameraAction2(this.activity, 24), 24);
                            } else {
                                // Without pending entries, a single row with hint text is shown
                                // instead.
                                String emptyLabel = this.activity.getString(2131958530);
                                emptyLabel.getClass();
                                TaggedHolder.addOptionRow(sheet, 2131231298, emptyLabel, false, null, this.activity.getString(2131958531), new LiveCameraAction2(this.activity, 25), 12);
                            }
                        }
                        if (this.activity.isHostActive) {
                            String hostSection = this.activity.getString(2131958125);
                            hostSection.getClass();
                            sheet.addTextRow(hostSection);
                            String hostLabel = this.activity.getString(2131958256);
                            hostLabel.getClass();
                            TaggedHolder.addOptionRow(sheet, 2131231315, hostLabel, false, null, this.activity.getString(2131958126), new LiveCameraAction2(this.activity, 26), 12);
                        }
                        ((SheetDialog) sheet.second).setOnDismissListener(new DismissAction(3, this.activity));
                        // The dismiss listener is attached before showDialog, so it is in place
                        // for any dismissal.
                        sheet.showDialog();
                        // isChatVisible is set before scheduling, so reopening the sheet does not
                        // queue another delayed task; the task is also kept in callback, giving
                        // the activity a reference to it while it is pending.
                        if (this.activity.isPreviewing && this.activity.pendingCount > 0 && !this.activity.isChatVisible) {
                            this.activity.isChatVisible = true;
                            LiveCameraActivity liveCameraActivity2 = this.activity;
                            LiveCameraTask liveCameraTask = new LiveCameraTask(liveCameraActivity2, 14);
                            liveCameraActivity2.callback = liveCameraTask;
                            liveCameraActivity2.mainHandler.postDelayed(liveCameraTask, 3000L);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable unused4) {
                    AppHelpers5.showResToast(this.activity, 2131958245, this.activity);
                    return;
                }
            case 5:
                int ignoredIndex5 = LiveCameraActivity.DEFAULT_INDEX;
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.updateHealthStrip();
                    return;
                }
                return;
            case 6:
                int ignoredIndex6 = LiveCameraActivity.DEFAULT_INDEX;
                // Stats are fetched only while the screen is open, stats are not blocked, and no
                // chunkUploader exists.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed() && !this.activity.statsBlocked && this.activity.chunkUploader == null) {
                    this.activity.fetchStats(true);
                    return;
                }
                return;
            case 7:
                // Cleared first so the compositor can be requested again, whichever branch
                // returns.
                this.activity.compositorPending = false;
                if (this.activity.isRtmpMode) {
                    Log.w(this.activity.logTag, "Compositor-Aktivierung übersprungen (RTMP-Pfad) — verhindert Encoder-Kollision/Freeze");
                    return;
                } else if (this.activity.isLive && this.activity.guestController == null && !this.activity.compositorBlocked && !this.activity.guestViews.isEmpty()) {
                    this.activity.activateCompositor();
                    return;
                } else {
                    return;
                }
            case 8:
                // Unlike kinds 16 and 17, this kind also requires videoCapture to be set before
                // starting a new chunk.
                if (this.activity.isLive && this.activity.videoCapture != null) {
                    this.activity.startNewChunk();
                    return;
                }
                return;
            case 9:
                int ignoredIndex9 = LiveCameraActivity.DEFAULT_INDEX;
                this.activity.layoutRemoteTiles();
                return;
            case 10:
                int ignoredIndex10 = LiveCameraActivity.DEFAULT_INDEX;
                LiveCameraActivity liveCameraActivity3 = this.activity;
                // The goal dialog opens only for a positive streamId, with no chunkUploader and
                // the screen still open.
                if (liveCameraActivity3.isFinishing() || liveCameraActivity3.isDestroyed() || liveCameraActivity3.streamId <= 0 || liveCameraActivity3.chunkUploader != null) {
                    return;
                }
                DialogFactory.showGoalDialog(liveCameraActivity3, null, true, new LiveCameraCallback(liveCameraActivity3, 1), null, false, liveCameraActivity3.guestInfo);
                return;
            case 11:
                int ignoredIndex11 = LiveCameraActivity.DEFAULT_INDEX;
                LiveCameraActivity liveCameraActivity4 = this.activity;
                // Counts calls in gridSize and posts kind 12 only on the call that makes it
                // exactly 2; starting from 0, the second call posts and the third, reaching 3,
                // does not.
                int readyCount = liveCameraActivity4.gridSize + 1;
                liveCameraActivity4.gridSize = readyCount;
                if (readyCount == 2) {
                    this.activity.mainHandler.post(new LiveCameraTask4(this.activity, 12));
                    return;
                }
                return;
            case 12:
                int ignoredIndex12 = LiveCameraActivity.DEFAULT_INDEX;
                LiveCameraActivity liveCameraActivity5 = this.activity;
                try {
                    // Banner failures are swallowed, so this job does not throw.
                    String failureText = liveCameraActivity5.getString(2131961784);
                    failureText.getClass();
                    MessageBanner.show(liveCameraActivity5, failureText, noticeType, 3800L);
                    return;
                } catch (Throwable unused5) {
                    return;
                }
            case 13:
                int ignoredIndex13 = LiveCameraActivity.DEFAULT_INDEX;
                com.google.common.util.concurrent.ListenableFuture cameraProviderFuture = ProcessCameraProvider.Companion.getInstance(this.activity);
                // The provider arrives as a future; CameraBindTask runs on the main thread once
                // the future completes.
                cameraProviderFuture.addListener(new CameraBindTask(cameraProviderFuture, this.activity, 0), ContextCompat.getMainExecutor(this.activity));
                return;
            case 14:
                int ignoredIndex14 = LiveCameraActivity.DEFAULT_INDEX;
                LiveCameraActivity liveCameraActivity6 = this.activity;
                String errorText = liveCameraActivity6.getString(2131958035);
                errorText.getClass();
                // Not wrapped in a try, so a failure here reaches the caller, unlike kind 12.
                MessageBanner.show(liveCameraActivity6, errorText, noticeType, 3800L);
                return;
            case 15:
                int ignoredIndex15 = LiveCameraActivity.DEFAULT_INDEX;
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                // Each list reloads only when its flag is set, and each in its own try, so one
                // failure does not skip the others.
                if (this.activity.isOverlayShown) {
                    try {
                        this.activity.loadRequestList();
                    } catch (Throwable unused6) {
                    }
                }
                if (this.activity.insetsListening) {
                    try {
                        this.activity.loadGuestList();
                    } catch (Throwable unused7) {
                    }
                }
                if (this.activity.giftPending) {
                    try {
                        this.activity.loadGiftList();
                        return;
                    } catch (Throwable unused8) {
                        return;
                    }
                } else {
                    return;
                }
            case 16:
                if (this.activity.isLive) {
                    this.activity.startNewChunk();
                    return;
                }
                return;
            case 17:
                // Starts a chunk only when no recording is active, whereas kind 16 checks only
                // isLive.
                if (this.activity.isLive && this.activity.activeRecording == null) {
                    this.activity.startNewChunk();
                    return;
                }
                return;
            case 18:
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // Resets the miss count. removeCallbacks drops any queued keep-alive before
                    // reposting, so repeated runs leave one pending check 5000 ms out instead of
                    // several.
                    this.activity.missedKeepAlives = 0;
                    this.activity.mainHandler.removeCallbacks(this.activity.keepAliveRunnable);
                    this.activity.mainHandler.postDelayed(this.activity.keepAliveRunnable, 5000L);
                    return;
                }
                return;
            case 19:
                AppHelpers5.showResToast(this.activity, 2131958007, this.activity);
                return;
            case 20:
                try {
                    LiveVideoManager liveVideoManager2 = this.activity.broadcaster;
                    if (liveVideoManager2 != null) {
                        // Errors while enabling the microphone are ignored.
                        liveVideoManager2.setMicrophoneEnabled(true);
                        return;
                    }
                    return;
                } catch (Throwable unused9) {
                    return;
                }
            case 21:
                AppHelpers5.showResToast(this.activity, 2131958143, this.activity);
                return;
            case 22:
                try {
                    String requestText = this.activity.getString(2131958065);
                    requestText.getClass();
                    // Banner failures are ignored, but loadRequestList below runs outside the try
                    // and can throw.
                    MessageBanner.showError(this.activity, requestText);
                } catch (Throwable unused10) {
                }
                int ignoredIndex22 = LiveCameraActivity.DEFAULT_INDEX;
                this.activity.loadRequestList();
                return;
            case 23:
                // Cleared before the lifecycle check, so another report can be scheduled even if
                // the screen is closing.
                this.activity.healthReportPending = false;
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                // The quality text and note are set before updateHealthStrip so the strip shows
                // them.
                this.activity.connectionQuality = "unbekannt";
                LiveCameraActivity liveCameraActivity7 = this.activity;
                String noteText = liveCameraActivity7.getString(2131957998);
                noteText.getClass();
                liveCameraActivity7.healthNote = noteText;
                this.activity.updateHealthStrip();
                return;
            case 24:
                AppHelpers5.showResToast(this.activity, 2131958045, this.activity);
                return;
            case 25:
                AppHelpers5.showResToast(this.activity, 2131958134, this.activity);
                return;
            case 26:
                AppHelpers5.showResToast(this.activity, 2131958136, this.activity);
                return;
            case 27:
                AppHelpers5.showResToast(this.activity, 2131958260, this.activity);
                return;
            case 28:
                AppHelpers5.showResToast(this.activity, 2131958258, this.activity);
                return;
            // Any kind above 28 or below 0 shows this toast.
            default:
                AppHelpers5.showResToast(this.activity, 2131958261, this.activity);
                return;
        }
    }
}
