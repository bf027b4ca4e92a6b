/*
 * Runs one of several small no-argument actions chosen by a code, on the single target object
 * given at construction. The target's type depends on the code, and each case casts it to what it
 * needs. Results vary by code: a pipe read end, an HTTP client, a list of tour entries, a
 * timestamp, or VoidValue.INSTANCE for actions that only start work. Code 0 replaces the capture
 * pipe of a LiveCaptionManager under that manager's pipeLock, and it returns null whenever it does
 * not install a new pipe.
 */
package app.ui;
import app.core.AndroidPlatformHelper;
import app.core.LiveCaptionManager;
import app.core.LogHelper;
import app.core.CloseUtil;

import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.Editable;
import android.util.Log;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.work.impl.utils.PreferenceUtils;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.WalletActivity;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WelcomeTourActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.friendstime.WikiArticleActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import app.core.HttpClientProvider;
import app.core.HttpClientProvider2;
import app.core.PatchnoteEntry;
import app.core.Action;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class SwitchAction implements Action {
    public final int action;
    public final Object target;

    public SwitchAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        String query = null;
        Object result = null;
        Object target = this.target;
        switch (action) {
            case 0: {
                LiveCaptionManager ed = (LiveCaptionManager) this.target;
                // The pipe is rebuilt only on API 33 or later while the manager is running.
                // Otherwise null is returned and the current pipe stays in place.
                if (Build.VERSION.SDK_INT >= 33 && ed.running) {
                    android.os.ParcelFileDescriptor pipeRead;
                    android.os.ParcelFileDescriptor pipeWrite;
                    try {
                        // createPipe returns the read end at index 0 and the write end at index 1.
                        // A failure is logged and returns null before any manager state changes.
                        android.os.ParcelFileDescriptor[] pipes = android.os.ParcelFileDescriptor.createPipe();
                        pipeRead = pipes[0];
                        pipeWrite = pipes[1];
                    } catch (Throwable t) {
                        LogHelper.log("createPipe: ", t.getMessage(), "FT_CALL_CC_ME");
                        return null;
                    }
                    try {
                        java.io.FileDescriptor wfd = pipeWrite.getFileDescriptor();
                        // The write end must be non-blocking. If that cannot be set, both new ends
                        // are closed and the old pipe stays in use.
                        AndroidPlatformHelper.setNonBlocking(wfd);
                    } catch (Throwable t) {
                        android.util.Log.w("FT_CALL_CC_ME", "O_NONBLOCK: " + t.getMessage());
                        LiveCaptionManager.closeQuietly(pipeRead);
                        LiveCaptionManager.closeQuietly(pipeWrite);
                        return null;
                    }
                    try {
                        java.io.FileDescriptor wfd = pipeWrite.getFileDescriptor();
                        // Enlarging the pipe buffer is best effort, and a failure is ignored.
                        AndroidPlatformHelper.setPipeSize(wfd);
                    } catch (Throwable ignored) {}
                    int actualBufSize;
                    try {
                        java.io.FileDescriptor wfd = pipeWrite.getFileDescriptor();
                        // The size actually granted is read back and stored. A zero or negative
                        // result, or a failed read, falls back to 65536 bytes.
                        actualBufSize = AndroidPlatformHelper.getPipeSize(wfd);
                        if (actualBufSize <= 0) actualBufSize = 65536;
                    } catch (Throwable ignored) { actualBufSize = 65536; }
                    android.os.ParcelFileDescriptor oldRead;
                    android.os.ParcelFileDescriptor oldWrite;
                    // The swap and the counter reset happen under one lock, so a reader holding
                    // the lock never pairs the new pipe with old counters. lastWriteTime and
                    // startedAt get the same timestamp.
                    synchronized (ed.pipeLock) {
                        oldRead = ed.pipeI;
                        oldWrite = ed.pipeO;
                        ed.pipeI = pipeRead;
                        ed.pipeO = pipeWrite;
                        ed.pipeSize = actualBufSize;
                        ed.lastWriteTime = ed.startedAt = SystemClock.elapsedRealtime();
                        ed.bytesWritten = 0L;
                        ed.eagainCount = 0;
                        // byKey is cleared in the same locked step, so per-key entries from the
                        // old pipe do not carry over.
                        ed.byKey.clear();
                    }
                    // The old ends are closed only after the new pipe is installed and the lock is
                    // released, write end first. The new read end is returned to the caller.
                    LiveCaptionManager.closeQuietly(oldWrite);
                    LiveCaptionManager.closeQuietly(oldRead);
                    return pipeRead;
                }
                return null;
            }
            case 4:
                WalletActivity walletActivity = (WalletActivity) target;
                HttpClientProvider2 httpClientProvider = HttpClientProvider.instance;
                Context applicationContext = walletActivity.getApplicationContext();
                applicationContext.getClass();
                // Code 4 asks for the default client with the application context, while code 5
                // passes the activity itself.
                return httpClientProvider.getDefaultClient(applicationContext);
            case 5:
                WatchPartyActivity watchPartyActivity = (WatchPartyActivity) target;
                return HttpClientProvider.instance.client(watchPartyActivity);
            case 6:
                WelcomeTourActivity welcomeTourActivity = (WelcomeTourActivity) target;
                // Builds four fixed tour entries in order. Each has an icon string and three
                // string resources, and requireNonNull throws if any lookup returns null.
                return ArraysKt.toList(new PatchnoteEntry[]{new PatchnoteEntry("\uD83C\uDF89", Objects.requireNonNull(welcomeTourActivity.getString(2131966362)), Objects.requireNonNull(welcomeTourActivity.getString(2131966361)), Objects.requireNonNull(welcomeTourActivity.getString(2131966360))), new PatchnoteEntry("\uD83D\uDCF1", Objects.requireNonNull(welcomeTourActivity.getString(2131966365)), Objects.requireNonNull(welcomeTourActivity.getString(2131966364)), Objects.requireNonNull(welcomeTourActivity.getString(2131966363))), new PatchnoteEntry("\uD83D\uDD10", Objects.requireNonNull(welcomeTourActivity.getString(2131966369)), Objects.requireNonNull(welcomeTourActivity.getString(2131966368)), Objects.requireNonNull(welcomeTourActivity.getString(2131966367))), new PatchnoteEntry("\uD83D\uDE80", Objects.requireNonNull(welcomeTourActivity.getString(2131966372)), Objects.requireNonNull(welcomeTourActivity.getString(2131966371)), Objects.requireNonNull(welcomeTourActivity.getString(2131966370)))});
            case 7:
                WiedersehenActivity wiedersehenActivity = (WiedersehenActivity) target;
                wiedersehenActivity.fetchReconnectList();
                return VoidValue.INSTANCE;
            case 8:
                WikiActivity wikiActivity = (WikiActivity) target;
                // A finishing or destroyed activity is skipped, and an unset search field throws
                // naming search. The input is trimmed, and null text counts as empty. Two or more
                // characters start a search, while shorter input calls loadList: " a " trims to
                // "a", length 1, so loadList runs.
                if (!wikiActivity.isFinishing() && !wikiActivity.isDestroyed()) {
                    AppCompatEditText searchInput = wikiActivity.searchInput;
                    if (searchInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("search");
                        throw null;
                    }
                    Editable text = searchInput.getText();
                    if (text != null) {
                        String input = text.toString();
                        if (input != null) {
                            query = StringsKt.trim(input).toString();
                            result = query;
                        }
                    }
                    if (result == null) {
                        query = "";
                        result = query;
                    }
                    if (((String) result).length() >= 2) {
                        wikiActivity.search((String) result);
                    } else {
                        wikiActivity.loadList();
                    }
                }
                return VoidValue.INSTANCE;
            case 9:
                WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) target;
                wikiArticleActivity.loadArticle();
                return VoidValue.INSTANCE;
            case 10:
                try {
                    // The dialog sits in slot 0 of an array. An empty slot is skipped, and any
                    // throwable during dismissal is swallowed.
                    AppCompatDialog appCompatDialog = ((AppCompatDialog[]) target)[0];
                    if (appCompatDialog != null) {
                        appCompatDialog.dismiss();
                    }
                } catch (Throwable ignored) {
                }
                return VoidValue.INSTANCE;
            case 13:
                // Returns the stored last cancel-all time from the WorkManager PreferenceUtils,
                // boxed as a Long.
                return ((PreferenceUtils) target).getLastCancelAllTimeMillis();
            case 15:
                NoArgAction noArgAction = (NoArgAction) target;
                // Forwards to the wrapped action and drops its result.
                noArgAction.invoke();
                return VoidValue.INSTANCE;
            case 16:
                ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) target;
                zeitkapselActivity.reload();
                return VoidValue.INSTANCE;
            // Kinds not listed do nothing.
            default:
                return VoidValue.INSTANCE;
        }
    }
}
