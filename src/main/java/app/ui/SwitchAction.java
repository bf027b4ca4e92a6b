package app.ui;
import app.core.CloseUtil;

import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.Editable;
import android.util.Log;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.camera2.adapter.ZslControlImpl;
import androidx.camera.camera2.compat.workaround.UseTorchAsFlashImpl;
import androidx.camera.camera2.config.UseCaseGraphContext;
import androidx.lifecycle.viewmodel.ViewModelStoreProvider;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.PreferenceUtils;

import java.util.Objects;

import me.velrator.friendstime.WalletActivity;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WelcomeTourActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.friendstime.WikiArticleActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import app.core.HttpClientProvider;
import app.core.HttpClientProvider2;
import app.core.StringUtils;

/**
 * Runs one of several unrelated operations, chosen by action code, on target. Target's runtime
 * type must match the cast in that branch or a ClassCastException is thrown.
 */
public final class SwitchAction implements zw1 {
    public final int action;
    public final Object target;

    public SwitchAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Branches that only have side effects return VoidValue.INSTANCE. Any code not listed,
     * including negative values and values above 16, falls to the default branch.
     */
    @Override
    public final Object invoke() {
        int action = this.action;
        String query = null;
        Object result = null;
        Object target = this.target;
        switch (action) {
            case 0:
                CaptionPanel captionPanel = (CaptionPanel) target;
                // A new pipe is made only on API 33+ and while captions are enabled. Otherwise
                // null is returned and the panel's current pipe ends stay as they are.
                if (Build.VERSION.SDK_INT >= 33 && captionPanel.enabled) {
                    ParcelFileDescriptor[] pipe;
                    try {
                        pipe = ParcelFileDescriptor.createPipe();
                    } catch (Throwable error) {
                        HttpUrls.logError("createPipe: ", error.getMessage(), "FT_CALL_CC_ME");
                        // Nothing was created yet, so nothing is closed; null tells the caller no
                        // read end is available.
                        return result;
                    }
                    ParcelFileDescriptor readEnd = pipe[0];
                    ParcelFileDescriptor writeEnd = pipe[1];
                    // The write end must be non-blocking. If that fails, both new ends are closed
                    // and the panel keeps its old pipe.
                    try {
                        FileDescriptorUtils.setNonBlocking(writeEnd.getFileDescriptor());
                    } catch (Throwable error) {
                        Log.w("FT_CALL_CC_ME", "O_NONBLOCK: " + error.getMessage());
                        CloseUtil.closeQuietly(readEnd);
                        CloseUtil.closeQuietly(writeEnd);
                        return result;
                    }
                    // A failure here is ignored and the pipe is still installed.
                    try {
                        FileDescriptorUtils.configure(writeEnd.getFileDescriptor());
                    } catch (Throwable ignored) {
                    }
                    // Falls back to 65536 bytes when the size can't be read or is zero or
                    // negative.
                    int pipeSize;
                    try {
                        pipeSize = FileDescriptorUtils.getPipeSize(writeEnd.getFileDescriptor());
                        if (pipeSize <= 0) {
                            pipeSize = 65536;
                        }
                    } catch (Throwable ignored) {
                        pipeSize = 65536;
                    }
                    ParcelFileDescriptor oldRead;
                    ParcelFileDescriptor oldWrite;
                    // Neue Pipe-Enden übernehmen, die alten erst außerhalb der Sperre schließen
                    synchronized (captionPanel.lock) {
                        oldRead = captionPanel.readEnd;
                        oldWrite = captionPanel.writeEnd;
                        captionPanel.readEnd = readEnd;
                        captionPanel.writeEnd = writeEnd;
                        captionPanel.pipeSize = pipeSize;
                        // Both timestamps start at the same instant, and the counters and pending
                        // queue are reset, so the statistics describe only the new pipe.
                        captionPanel.lastWriteAt = SystemClock.elapsedRealtime();
                        captionPanel.lastReadAt = captionPanel.lastWriteAt;
                        captionPanel.bytesTotal = 0L;
                        captionPanel.errors = 0;
                        captionPanel.pending.clear();
                    }
                    CloseUtil.closeQuietly(oldWrite);
                    CloseUtil.closeQuietly(oldRead);
                    // The caller receives the same read end the panel now holds.
                    result = readEnd;
                }
                return result;
            case 1:
                return UseCaseGraphContext.b((UseCaseGraphContext) target);
            case 2:
                return UseTorchAsFlashImpl.a((UseTorchAsFlashImpl) target);
            case 3:
                return ViewModelStoreProvider.a((ViewModelStoreProvider) target);
            case 4:
                WalletActivity walletActivity = (WalletActivity) target;
                HttpClientProvider2 httpClientProvider = HttpClientProvider.instance;
                Context applicationContext = walletActivity.getApplicationContext();
                // getClass() serves as a null check on the application context.
                applicationContext.getClass();
                return httpClientProvider.getDefaultClient(applicationContext);
            case 5:
                WatchPartyActivity watchPartyActivity = (WatchPartyActivity) target;
                return HttpClientProvider.instance.client(watchPartyActivity);
            case 6:
                WelcomeTourActivity welcomeTourActivity = (WelcomeTourActivity) target;
                // Four pages in fixed order, each an emoji plus three strings. requireNonNull
                // throws if a lookup yields null.
                return ArrayLists.toList(new WelcomeTourPage[]{new WelcomeTourPage("\uD83C\uDF89", Objects.requireNonNull(welcomeTourActivity.getString(2131966362)), Objects.requireNonNull(welcomeTourActivity.getString(2131966361)), Objects.requireNonNull(welcomeTourActivity.getString(2131966360))), new WelcomeTourPage("\uD83D\uDCF1", Objects.requireNonNull(welcomeTourActivity.getString(2131966365)), Objects.requireNonNull(welcomeTourActivity.getString(2131966364)), Objects.requireNonNull(welcomeTourActivity.getString(2131966363))), new WelcomeTourPage("\uD83D\uDD10", Objects.requireNonNull(welcomeTourActivity.getString(2131966369)), Objects.requireNonNull(welcomeTourActivity.getString(2131966368)), Objects.requireNonNull(welcomeTourActivity.getString(2131966367))), new WelcomeTourPage("\uD83D\uDE80", Objects.requireNonNull(welcomeTourActivity.getString(2131966372)), Objects.requireNonNull(welcomeTourActivity.getString(2131966371)), Objects.requireNonNull(welcomeTourActivity.getString(2131966370)))});
            case 7:
                WiedersehenActivity wiedersehenActivity = (WiedersehenActivity) target;
                wiedersehenActivity.fetchReconnectList();
                return VoidValue.INSTANCE;
            case 8:
                WikiActivity wikiActivity = (WikiActivity) target;
                // Skipped once the activity is finishing or destroyed, so a late call does not
                // touch a dead UI.
                if (!wikiActivity.isFinishing() && !wikiActivity.isDestroyed()) {
                    AppCompatEditText searchInput = wikiActivity.searchInput;
                    if (searchInput == null) {
                        Checks.throwUninitialized("search");
                        throw null;
                    }
                    Editable text = searchInput.getText();
                    if (text != null) {
                        String input = text.toString();
                        if (input != null) {
                            query = StringUtils.trim(input).toString();
                            result = query;
                        }
                    }
                    // Null text is treated as an empty query, which leads to a reset.
                    if (result == null) {
                        query = "";
                        result = query;
                    }
                    // Search runs only for trimmed input of two or more characters. For example, "
                    // a " trims to "a" and resets instead.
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
                // Target is a one-element holder array. A null slot is skipped, and any exception
                // from the cast or dismiss is swallowed.
                try {
                    AppCompatDialog appCompatDialog = ((TrackedDialog[]) target)[0];
                    if (appCompatDialog != null) {
                        appCompatDialog.dismiss();
                    }
                } catch (Throwable ignored) {
                }
                return VoidValue.INSTANCE;
            case 11:
                ((WishlistPanel) target).showEditDialog(null);
                return VoidValue.INSTANCE;
            case 12:
                return WorkContinuationImpl.a((WorkContinuationImpl) target);
            case 13:
                return ((PreferenceUtils) target).getLastCancelAllTimeMillis();
            case 14:
                return WorkManagerImpl.a((WorkManagerImpl) target);
            case 15:
                NoArgAction noArgAction = (NoArgAction) target;
                noArgAction.invoke();
                return VoidValue.INSTANCE;
            case 16:
                ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) target;
                zeitkapselActivity.reload();
                return VoidValue.INSTANCE;
            default:
                return ZslControlImpl.d((ZslControlImpl) target);
        }
    }
}
