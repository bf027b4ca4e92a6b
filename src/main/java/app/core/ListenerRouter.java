/*
 * Adapts one object to several AndroidX callback interfaces by pairing an int type code with a
 * target that the code casts to the class it needs. onActivityResult and analyze switch on the
 * type. Picked Uris and activity results update the target's fields and views, then hand uploads,
 * previews or metadata work to new threads. Camera frames go to a QR decoder, and the first
 * non-blank result is posted to the UI thread. onRefresh and perform ignore the type and forward
 * to a changelog fetch or a pill action.
 */
package app.core;

import ft.ShowRouteMessage;


import ft.ChatRunnable;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import me.velrator.friendstime.KeyQrScanActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStartActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MetadataShieldActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.QrScanActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ScreenShareForegroundService;

import okhttp3.OkHttpClient;

/* Routes many listener callbacks; the type picks the behaviour for the wrapped target. */
public final class ListenerRouter implements AccessibilityViewCommand, ActivityResultCallback, ImageAnalysis.Analyzer,
        RouterCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read only by onActivityResult and analyze; the same instance can also serve as refresh
     * listener or accessibility command, where this value is unused.
     */
    public final int type;
    /**
     * Cast at the point of use, so a type paired with a target of another class throws
     * ClassCastException only when the callback fires.
     */
    public final Object target;

    public ListenerRouter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // default sits mid-switch, but Java picks it only when no case label equals type, so it
        // handles every type other than 1, 2, 9, 11, 12, 13, 16, 17 and 19; every branch returns,
        // so nothing falls through.
        switch (this.type) {
            case 1:
                Object obj2 = this.target;
                UserRulesFragment userRulesFragment = (UserRulesFragment) obj2;
                TextView textView = null;
                // A null result or a fragment with no view ends the call without storing the Uri.
                if (((Uri) obj) != null && userRulesFragment.getView() != null) {
                    userRulesFragment.rulesUri = (Uri) obj;
                    // The caption under the upload button shows the picked file.
                    TextView textView2 = userRulesFragment.getStatusView();
                    // A null statusView throws UninitializedPropertyAccessException rather than
                    // letting the caption update continue.
                    if (textView2 != null) {
                        textView = textView2;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    }
                    Uri uri = (Uri) obj;
                    String pickedName = null;
                    try {
                        // Asks the provider only for the display-name column; the first row, if
                        // there is one, supplies the name.
                        Cursor query = userRulesFragment.requireContext().getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                        if (query != null) {
                            try {
                                if (query.moveToFirst()) {
                                    pickedName = query.getString(0);
                                }
                            } catch (Throwable th) {
                                // closeFinally closes the cursor while keeping th as the primary
                                // error; the rethrow then lands in the outer catch.
                                AppUtils4.closeFinally(query, th);
                                throw th;
                            }
                            query.close();
                        }
                        // Fallback order is display name, then last path segment, then empty
                        // string; a Uri with no name row whose path ends in segment 42 yields 42.
                        if (pickedName == null && (pickedName = uri.getLastPathSegment()) == null) {
                            pickedName = "";
                        }
                    } catch (Exception unused) {
                        // Any failure while querying skips the display name and goes straight to
                        // the path segment.
                        String lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment == null) {
                            lastPathSegment = "";
                        }
                        pickedName = lastPathSegment;
                    }
                    String label = userRulesFragment.getString(R.string.settings_rules_picked, pickedName);
                    textView.setText(label);
                    return;
                }
                return;
            case 2:
                // Ignores the result object and only refreshes the sheet's balance.
                GiftPickerSheet.refreshBalance((GiftPickerSheet) this.target, 2);
                return;
            default:
                Uri uri2 = (Uri) obj;
                if (uri2 == null) {
                    return;
                }
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                MentionPicker mentionPicker = postDetailActivity.mentionPicker;
                // With no mention picker nothing happens; otherwise its popup, cast to
                // MediaPreviewCard, is expanded here on the calling thread before the Uri and card
                // go to a new background thread.
                if (mentionPicker != null) {
                    MediaPreviewCard mediaPreviewCard = (MediaPreviewCard) mentionPicker.popup;
                    mediaPreviewCard.setExpanded(true);
                    Context applicationContext = postDetailActivity.getApplicationContext();
                    new Thread(new BackgroundTask3(applicationContext, uri2, postDetailActivity, mediaPreviewCard, 15)).start();
                    return;
                }
                return;
            case 9:
                Uri uri3 = (Uri) obj;
                if (uri3 == null) {
                    return;
                }
                LinktreeDesignActivity linktreeDesignActivity = (LinktreeDesignActivity) this.target;
                // Drops the pick while no client exists or a load is already running.
                if (linktreeDesignActivity.client == null || linktreeDesignActivity.loading) {
                    return;
                }
                boolean avatar = linktreeDesignActivity.pickAvatar;
                // Avatar picks use an 800 limit and avatarMaxBytes, or 5242880 bytes (5 MiB) with
                // no draft; background picks use 1600 and backgroundMaxBytes, or 8388608 bytes (8
                // MiB).
                int maxSize = !avatar ? 1600 : 800;
                FullProfile fullProfile = linktreeDesignActivity.draft;
                long maxBytes = !avatar ? fullProfile != null ? fullProfile.backgroundMaxBytes : 8388608L : fullProfile != null ? fullProfile.avatarMaxBytes : 5242880L;
                // Set before the thread starts, so a second pick arriving meanwhile is dropped by
                // the loading check above.
                linktreeDesignActivity.setLoading(true);
                new Thread(new AvatarUploader(linktreeDesignActivity, uri3, maxSize, maxBytes, avatar)).start();
                return;
            case 11:
                ActivityResult activityResult = (ActivityResult) obj;
                LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity) this.target;
                // -1 is Activity.RESULT_OK; screen sharing starts only for an OK result that
                // carries data.
                if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
                    try {
                        LiveKitCallAction2 liveKitCallAction2 = ScreenShareForegroundService.stopCallback;
                        // A failure to start the foreground service is swallowed, and sharing
                        // still proceeds.
                        ContextCompat.startForegroundService(liveKitCallActivity, new Intent(liveKitCallActivity, (Class<?>) ScreenShareForegroundService.class));
                    } catch (Throwable unused2) {
                    }
                    // The callback lives in a static field, so it replaces any callback set by an
                    // earlier call.
                    ScreenShareForegroundService.stopCallback = new LiveKitCallAction2(liveKitCallActivity, 10);
                    LiveVideoManager liveVideoManager = liveKitCallActivity.rtcEngine;
                    if (liveVideoManager != null) {
                        // With no engine the capture data is not handed over, yet the flag and
                        // toast below still update.
                        liveVideoManager.handleScreenCapture(true, activityResult.getData());
                    }
                    liveKitCallActivity.screenShareActive = true;
                    String string = liveKitCallActivity.getString(R.string.livekit_screen_share_on);
                    liveKitCallActivity.showToast(string);
                    return;
                }
                // Any other result stops the screen-share service; errors while stopping are
                // ignored.
                try {
                    LiveKitCallAction2 liveKitCallAction22 = ScreenShareForegroundService.stopCallback;
                    CryptoUtils.stopScreenShareService(liveKitCallActivity);
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            case 12:
                Uri uri4 = (Uri) obj;
                if (uri4 == null) {
                    return;
                }
                LiveStartActivity liveStartActivity = (LiveStartActivity) this.target;
                SessionManager sessionManager = liveStartActivity.session;
                // A missing session throws UninitializedPropertyAccessException instead of going
                // on.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    sessionManager = null;
                }
                String authToken = sessionManager.getAuthToken();
                int mediaType = liveStartActivity.mediaType;
                // An upload needs a token and a started stream (its id, kept in mediaType, above
                // zero). Otherwise an error banner is shown.
                if (authToken != null && mediaType > 0) {
                    View coverBtn = liveStartActivity.coverBtn;
                    if (coverBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("coverBtn");
                        coverBtn = null;
                    }
                    // Disabled before the upload thread starts, so the cover button cannot start a
                    // second upload from the UI meanwhile.
                    coverBtn.setEnabled(false);
                    // The client comes from the shared provider and travels to the worker with the
                    // Uri, stream id and token.
                    OkHttpClient okHttpClient = HttpClientProvider2.instance.getDefaultClient(liveStartActivity);
                    new Thread(new ActionTask10(liveStartActivity, uri4, mediaType, authToken, okHttpClient, 15)).start();
                    return;
                }
                String string2 = liveStartActivity.getString(R.string.profile_edit_error);
                MessageBanner.showError(liveStartActivity, string2);
                return;
            case 13:
                String str2 = null;
                try {
                    // Any error while reading the language leaves str2 null, which skips
                    // recreation.
                    str2 = LanguageManager.getCurrentLanguage((LoginActivity) this.target).code;
                } catch (Throwable unused4) {
                }
                // Recreates only when the current code differs from pendingMessage; a null
                // pendingMessage with a known code also differs, so it recreates too.
                if (str2 != null && !str2.equals(((LoginActivity) this.target).pendingMessage)) {
                    ((LoginActivity) this.target).recreate();
                    return;
                }
                return;
            case 16:
                ActivityResult activityResult2 = (ActivityResult) obj;
                MenuFragment menuFragment = (MenuFragment) this.target;
                // An action is posted only for RESULT_OK with a hub_main_key extra while the
                // fragment is hosted by a MainActivity.
                if (activityResult2.getResultCode() == -1) {
                    Intent data = activityResult2.getData();
                    MainActivity mainActivity = null;
                    String stringExtra = data != null ? data.getStringExtra("hub_main_key") : null;
                    if (stringExtra != null) {
                        FragmentActivity activity = menuFragment.getActivity();
                        final MainActivity mainActivity2 = activity instanceof MainActivity ? (MainActivity) activity : null;
                        if (mainActivity2 != null) {
                            mainActivity = mainActivity2;
                        }
                        if (mainActivity != null) {
                            // Posting to the main looper runs the action after this callback
                            // returns instead of inline.
                            new Handler(Looper.getMainLooper()).post(new ActivityAction(mainActivity2, stringExtra, 1));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 17:
                Uri uri5 = (Uri) obj;
                if (uri5 == null) {
                    return;
                }
                MetadataShieldActivity metadataShieldActivity = (MetadataShieldActivity) this.target;
                // The new Uri replaces any earlier file, which is cleared, so only the picked Uri
                // remains as the source.
                metadataShieldActivity.imageUri = uri5;
                metadataShieldActivity.imageFile = null;
                ViewGroup viewGroup = metadataShieldActivity.tagList;
                ImageView imageView = null;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tagList");
                    viewGroup = null;
                }
                // Resets the screen for a new load: old tags are removed, the preview is shown,
                // and the clean and share buttons are hidden.
                viewGroup.removeAllViews();
                ImageView imageView2 = metadataShieldActivity.preview;
                if (imageView2 != null) {
                    imageView = imageView2;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                }
                imageView.setVisibility(View.VISIBLE);
                View view = metadataShieldActivity.cleanBtn;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cleanBtn");
                    view = null;
                }
                view.setVisibility(View.GONE);
                View view2 = metadataShieldActivity.shareBtn;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
                    view2 = null;
                }
                view2.setVisibility(View.GONE);
                TextView textView3 = metadataShieldActivity.resultLabel;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                    textView3 = null;
                }
                textView3.setVisibility(View.VISIBLE);
                TextView textView4 = metadataShieldActivity.resultLabel;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                    textView4 = null;
                }
                textView4.setText(metadataShieldActivity.getString(R.string.privacy_result_loading));
                TextView textView5 = metadataShieldActivity.resultLabel;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                    textView5 = null;
                }
                textView5.setTextColor(metadataShieldActivity.secondaryTextColor);
                // The counter rises by one per pick, so each task gets its own id; mode 3 becomes
                // 4, and the task runs with 4.
                int loadId = metadataShieldActivity.mode + 1;
                metadataShieldActivity.mode = loadId;
                // CleanupTask in a mode other than 0 lists the metadata of the picked source.
                new Thread(new CleanupTask(metadataShieldActivity, uri5, loadId, 1)).start();
                return;
            case 19:
                Uri uri6 = (Uri) obj;
                if (uri6 == null) {
                    return;
                }
                OrgActivity orgActivity = (OrgActivity) this.target;
                StorageInfo storageInfo = orgActivity.storageInfo;
                // Without storage info nothing is uploaded.
                if (storageInfo == null) {
                    return;
                }
                // pageId and kind are read now, on this thread, and passed by value to the worker.
                int pageId = orgActivity.pageId;
                int kind = storageInfo.kind;
                // size stays -1 when the provider gives no size column or a null size, which skips
                // the pre-check below.
                long size = -1L;
                String str3 = "";
                try {
                    Cursor query2 = orgActivity.getContentResolver().query(uri6, null, null, null, null);
                    if (query2 != null) {
                        try {
                            if (query2.moveToFirst()) {
                                int columnIndex = query2.getColumnIndex("_display_name");
                                int sizeIndex = query2.getColumnIndex("_size");
                                if (columnIndex >= 0) {
                                    String displayName = query2.getString(columnIndex);
                                    str3 = displayName == null ? "" : displayName;
                                }
                                if (sizeIndex >= 0 && !query2.isNull(sizeIndex)) {
                                    size = query2.getLong(sizeIndex);
                                }
                            }
                        } catch (Throwable th) {
                            AppUtils4.closeFinally(query2, th);
                            throw th;
                        }
                        query2.close();
                    }
                } catch (Throwable unused5) {
                }
                // Removes unsafe characters, trims whitespace and then dots from both ends, and
                // caps the name; a 130-character name keeps its first 120, and dots at the cut end
                // are trimmed again.
                String name = DownloadRequestFactory.unsafeNamePattern.replaceAll(str3, "");
                String trimChar = StringsKt.trim(StringsKt.trim(name).toString(), '.');
                if (trimChar.length() > 120) {
                    trimChar = StringsKt.trim(StringsKt.take(trimChar, 120), '.');
                }
                // A blank result falls back to a fixed default name.
                String publify = StringUtils.isBlank(trimChar) ? "datei" : trimChar;
                // A known size is checked against the limit and the allowed types first; a
                // non-null label from storageLabel is shown as an error and stops the upload.
                if (size >= 0) {
                    String message = orgActivity.storageLabel(DownloadRequestFactory.buildRequest(publify, size, storageInfo.maxBytes, storageInfo.allowedTypes), storageInfo);
                    if (message != null) {
                        MessageBanner.showError(orgActivity, message);
                        return;
                    }
                }
                // Flag, progress and banner are set on this thread before the worker starts.
                orgActivity.loadingCancelled = true;
                orgActivity.setProgressVisible(true);
                String string3 = orgActivity.getString(R.string.storage_loading);
                MessageBanner.showWithDefaults(orgActivity, string3, null, 0L, 12);
                // The worker gets the sanitized name, not the raw display name.
                new Thread(new BackgroundTask7(orgActivity, storageInfo, uri6, publify, pageId, kind)).start();
                return;
        }
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public final void analyze(ImageProxy imageProxy) {
        // Both branches decode only while their flag is clear, claim the flag with compareAndSet
        // so at most one decoded frame reaches the UI thread, and swallow decode errors.
        switch (this.type) {
            case 6:
                KeyQrScanActivity keyQrScanActivity = (KeyQrScanActivity) this.target;
                AtomicBoolean atomicBoolean = keyQrScanActivity.busy;
                try {
                    if (!atomicBoolean.get()) {
                        String decodeFrame = QrCodeDecoder.decodeFrame(imageProxy);
                        // compareAndSet covers frames that passed the get() check at the same
                        // time; a null or blank decode is dropped and the flag stays clear.
                        if (decodeFrame != null && !StringsKt.isBlank(decodeFrame) && atomicBoolean.compareAndSet(false, true)) {
                            keyQrScanActivity.runOnUiThread(new ChatRunnable(keyQrScanActivity, decodeFrame, 14));
                        }
                    }
                } catch (Throwable unused) {
                }
                // Closed outside the try so it also runs after a decode error; CameraX sends no
                // further frames to the analyzer until the current ImageProxy is closed.
                imageProxy.close();
                return;
            // Every type other than 6 treats the target as a QrScanActivity.
            default:
                QrScanActivity qrScanActivity = (QrScanActivity) this.target;
                AtomicBoolean atomicBoolean2 = qrScanActivity.handled;
                try {
                    if (!atomicBoolean2.get()) {
                        String decodeFrame2 = QrCodeDecoder.decodeFrame(imageProxy);
                        if (decodeFrame2 != null && !StringsKt.isBlank(decodeFrame2) && atomicBoolean2.compareAndSet(false, true)) {
                            qrScanActivity.runOnUiThread(new ShowRouteMessage(qrScanActivity, decodeFrame2, 11));
                        }
                    }
                } catch (Throwable unused2) {
                }
                imageProxy.close();
                return;
        }
    }

    /**
     * Ignores type: any swipe refresh fetches the changelog again on the PatchnotesActivity
     * target.
     */
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        ((PatchnotesActivity) this.target).fetchChangelog();
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Ignores type; the target must be a PillIconController.
        PillIconController pillIconController = (PillIconController) this.target;
        View pillView = pillIconController.pill;
        // Only an enabled, visible pill handles the accessibility click.
        if (pillView.isEnabled() && pillView.getVisibility() == 0) {
            if (pillIconController.pillAction != null) {
                pillIconController.pillAction.invoke();
            }
            // Returns true even without a pill action, so the action counts as handled.
            return true;
        }
        return false;
    }

}
