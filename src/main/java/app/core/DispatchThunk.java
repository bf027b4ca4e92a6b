/*
 * Wraps a receiver and an integer kind into a zero-argument Action whose invoke switches on kind,
 * casts the receiver to the type that kind expects and runs one short action on it. Most kinds
 * call a load, refresh or dialog method on an activity or controller and return Unit.INSTANCE.
 * Kinds 1, 10 and 11 return a default HTTP client, 12 returns a list of patch-note entries, 19
 * returns a stored cancel time, and 6 swaps a fresh pipe into a caption manager. Kind and receiver
 * are fixed at construction, so their pairing must already match when the thunk is created.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.os.Build;
import android.os.SystemClock;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.work.impl.utils.PreferenceUtils;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.WalletActivity;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WelcomeTourActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.friendstime.WikiArticleActivity;
import me.velrator.friendstime.WorkspaceActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Zero-argument callback; kind selects the action that runs on the captured receiver.
 */
public final class DispatchThunk implements Action {
    /**
     * Receiver the selected action runs on; its required type depends entirely on kind.
     */
    public final Object r;
    public final int kind;

    /**
     * Argument order is kind first, receiver second, the reverse of the field order.
     */
    public DispatchThunk(int kind, Object r) { this.kind = kind; this.r = r; }

    /**
     * Actions without a result return Unit.INSTANCE. The receiver is cast per kind, so a mismatched kind
     * and receiver throws ClassCastException. Kinds not listed return Unit.INSTANCE.
     */
    @Override public Object invoke() {
        switch (kind) {
            // Kind 0 empties and hides the overlay container, drops the cached overlay view and
            // resets lastPercent and lastCount to 0 in one step.
            case 0:  { StreamGoalOverlay o = (StreamGoalOverlay) r; o.container.removeAllViews(); o.container.setVisibility(View.GONE); o.overlayView = null; o.lastPercent = 0; o.lastCount = 0; return Unit.INSTANCE; }
            // Kinds 1, 10 and 11 all ask the same provider for a client, but pass different
            // arguments: the api's apiClient, the application context, or the activity itself.
            case 1:  { SupportApi a = (SupportApi) r; return HttpClientProvider2.INSTANCE.getDefaultClient(a.apiClient); }
            // The listener may be null; then nothing runs, and Unit.INSTANCE is still returned.
            case 5:  { ThreadListAdapter a1 = (ThreadListAdapter) r; FragmentActionTask cl = a1.listener; if (cl != null) cl.invoke(); return Unit.INSTANCE; }
            case 6:  {
                LiveCaptionManager ed = (LiveCaptionManager) r;
                // Below API 33, or when the manager is not running, null is returned and no pipe
                // state is touched.
                if (Build.VERSION.SDK_INT >= 33 && ed.running) {
                    android.os.ParcelFileDescriptor pipeRead;
                    android.os.ParcelFileDescriptor pipeWrite;
                    try {
                        // createPipe yields the read end at index 0 and the write end at index 1;
                        // if it fails, the error is logged, null is returned and the manager keeps
                        // its current pipe.
                        android.os.ParcelFileDescriptor[] pipes = android.os.ParcelFileDescriptor.createPipe();
                        pipeRead = pipes[0];
                        pipeWrite = pipes[1];
                    } catch (Throwable t) {
                        LogHelper.log("createPipe: ", t.getMessage(), "FT_CALL_CC_ME");
                        return null;
                    }
                    try {
                        java.io.FileDescriptor wfd = pipeWrite.getFileDescriptor();
                        // If the write end cannot be made non-blocking, both new ends are closed
                        // and null is returned, so the old pipe stays installed.
                        AndroidPlatformHelper.setNonBlocking(wfd);
                    } catch (Throwable t) {
                        android.util.Log.w("FT_CALL_CC_ME", "O_NONBLOCK: " + t.getMessage());
                        LiveCaptionManager.closeQuietly(pipeRead);
                        LiveCaptionManager.closeQuietly(pipeWrite);
                        return null;
                    }
                    try {
                        java.io.FileDescriptor wfd = pipeWrite.getFileDescriptor();
                        // Resizing is best effort; a failure is ignored and the size read back
                        // below records whatever size the pipe actually has.
                        AndroidPlatformHelper.setPipeSize(wfd);
                    } catch (Throwable ignored) {}
                    int actualBufSize;
                    try {
                        java.io.FileDescriptor wfd = pipeWrite.getFileDescriptor();
                        // If getPipeSize returns 0 or a negative value, or throws, pipeSize is
                        // recorded as 65536.
                        actualBufSize = AndroidPlatformHelper.getPipeSize(wfd);
                        if (actualBufSize <= 0) actualBufSize = 65536;
                    } catch (Throwable ignored) { actualBufSize = 65536; }
                    android.os.ParcelFileDescriptor oldRead;
                    android.os.ParcelFileDescriptor oldWrite;
                    // The swap and the counter reset happen under one lock, so a reader holding
                    // the lock never pairs the new pipe with old counters. lastWriteTime and
                    // startedAt get the same timestamp.
                    synchronized (ed.pipeLock) {
                        // The old ends are only captured here; they are closed after the lock is
                        // released so that close calls stay outside the critical section.
                        oldRead = ed.pipeI;
                        oldWrite = ed.pipeO;
                        ed.pipeI = pipeRead;
                        ed.pipeO = pipeWrite;
                        ed.pipeSize = actualBufSize;
                        ed.lastWriteTime = ed.startedAt = SystemClock.elapsedRealtime();
                        ed.bytesWritten = 0L;
                        ed.eagainCount = 0;
                        ed.byKey.clear();
                    }
                    // The old write end is closed before the old read end.
                    LiveCaptionManager.closeQuietly(oldWrite);
                    LiveCaptionManager.closeQuietly(oldRead);
                    // The caller receives the new read end; the manager also keeps its own
                    // reference to it in pipeI.
                    return pipeRead;
                }
                return null;
            }
            case 10: { WalletActivity w = (WalletActivity) r;
                return HttpClientProvider2.INSTANCE.getDefaultClient(w.getApplicationContext()); }
            case 11: { WatchPartyActivity wp = (WatchPartyActivity) r;
                return HttpClientProvider2.INSTANCE.getDefaultClient(wp); }
            case 12: { WelcomeTourActivity wt = (WelcomeTourActivity) r;
                // Builds four entries, each from a fixed string and three string resources;
                // requireNonNull throws NullPointerException if any getString returns null.
                return CollectionsKt.arrayListOf(new PatchnoteEntry[]{
                    new PatchnoteEntry("\uD83C\uDF89", Objects.requireNonNull(wt.getString(2131966474)), Objects.requireNonNull(wt.getString(2131966473)), Objects.requireNonNull(wt.getString(2131966472))),
                    new PatchnoteEntry("\uD83D\uDCF1", Objects.requireNonNull(wt.getString(2131966477)), Objects.requireNonNull(wt.getString(2131966476)), Objects.requireNonNull(wt.getString(2131966475))),
                    new PatchnoteEntry("\uD83D\uDD10", Objects.requireNonNull(wt.getString(2131966481)), Objects.requireNonNull(wt.getString(2131966480)), Objects.requireNonNull(wt.getString(2131966479))),
                    new PatchnoteEntry("\uD83D\uDE80", Objects.requireNonNull(wt.getString(2131966484)), Objects.requireNonNull(wt.getString(2131966483)), Objects.requireNonNull(wt.getString(2131966482)))});
            }
            case 13: { WiedersehenActivity wa = (WiedersehenActivity) r; wa.fetchReconnectList(); return Unit.INSTANCE; }
            // A finishing or destroyed activity gets no reload.
            case 14: { WikiActivity wa1 = (WikiActivity) r; if (wa1.isFinishing() || wa1.isDestroyed()) return Unit.INSTANCE;
                        // Null text counts as empty; after trimming, input of "  a " has length 1
                        // and calls loadList, while "ab" calls search("ab").
                        Editable ed1 = wa1.searchInput.getText(); String q = ed1 != null ? StringsKt.trim(ed1.toString()).toString() : "";
                        if (q.length() >= 2) wa1.search(q); else wa1.loadList(); return Unit.INSTANCE; }
            case 15: { ((WikiArticleActivity) r).loadArticle(); return Unit.INSTANCE; }
            // s[0] may be null; any throwable from indexing or dismiss is swallowed, so this kind
            // never fails.
            case 16: { BottomSheetDialog[] s = (BottomSheetDialog[]) r; try { AppCompatDialog sd = s[0]; if (sd != null) sd.dismiss(); } catch (Throwable ignored) {} return Unit.INSTANCE; }
            case 17: { ((WishlistController) r).showEditDialog(null); return Unit.INSTANCE; }
            // The returned time value is boxed because invoke returns Object.
            case 19: { return ((PreferenceUtils) r).getLastCancelAllTimeMillis(); }
            case 21: { WorkspaceActivity wa = (WorkspaceActivity) r; wa.loadPages(); return Unit.INSTANCE; }
            case 22: { ZeitkapselActivity za = (ZeitkapselActivity) r; za.loadCapsules(); return Unit.INSTANCE; }
            // Kinds not listed (the merged library lambdas this class also stood for) do nothing.
            default: { return Unit.INSTANCE; }
        }
    }
}
