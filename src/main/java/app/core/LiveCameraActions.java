/*
 * Runs one of several live-camera screen actions on a bound LiveCameraActivity, chosen by a kind
 * number fixed at construction, so one class can serve as many callbacks. invoke reads and writes
 * the activity's fields directly (session, streamId, isLive, canManageStage, broadcaster,
 * destroying) and starts its network calls, dialogs, banners and toasts. Kind 0 yields a Boolean,
 * kind 10 a Bitmap, and every other kind UnitValue.INSTANCE after its side effect. Kinds 1 and 11
 * need the activity's session to be set before they run.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.projection.MediaProjectionManager;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import me.velrator.friendstime.LiveCameraActivity;

import okhttp3.FormBody;

public final class LiveCameraActions implements Action {
    /**
     * Selects the branch in invoke; 0 to 12 have their own cases, and any other value behaves like
     * 12.
     */
    public final int kind;
    public final LiveCameraActivity activity;

    public LiveCameraActions(LiveCameraActivity liveCameraActivity, int i) {
        this.kind = i;
        this.activity = liveCameraActivity;
    }

    @Override
    // app.core.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LiveCameraActivity liveCameraActivity = this.activity;
                // True only when the activity is alive, is live, may manage the stage and has a
                // broadcaster. Any one failing gives false, for example a live stage whose
                // broadcaster is still null.
                return Boolean.valueOf((liveCameraActivity.isFinishing() || liveCameraActivity.isDestroyed() || !liveCameraActivity.isLive || !liveCameraActivity.canManageStage || liveCameraActivity.broadcaster == null) ? false : true);
            case 1:
                LiveCameraActivity liveCameraActivity2 = this.activity;
                SessionManager sessionManager = liveCameraActivity2.session;
                // An unset session goes to the helper, and if that returns, throw null raises a
                // NullPointerException, so the unpin never runs without a session.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without an auth token nothing is unpinned, and the action still returns normally.
                if (authToken != null) {
                    // The result is handled by a LiveCameraTask2 bound to the same activity with
                    // selector 12.
                    new ChatMessageParser(authToken).unpin(liveCameraActivity2.streamId, new LiveCameraTask2(liveCameraActivity2, 12));
                }
                return UnitValue.INSTANCE;
            case 2:
                LiveCameraActivity liveCameraActivity3 = this.activity;
                liveCameraActivity3.clearGoal(null);
                return UnitValue.INSTANCE;
            case 3:
                LiveCameraActivity liveCameraActivity4 = this.activity;
                liveCameraActivity4.fetchStats(false);
                return UnitValue.INSTANCE;
            case 4:
                AppCompatActivity appCompatActivity = this.activity;
                String str;
                // Any failure while reading the session, an unset one included, is swallowed so
                // the invite dialog still opens, just with an empty display name.
                try {
                    SessionManager sessionManager2 = this.activity.session;
                    if (sessionManager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    str = sessionManager2.getDisplayName();
                } catch (Throwable unused) {
                    str = "";
                }
                FriendInviteHelper.showInviteDialog(appCompatActivity, this.activity.streamId, str, true, false);
                return UnitValue.INSTANCE;
            case 5:
                LiveCameraActivity liveCameraActivity5 = this.activity;
                liveCameraActivity5.toggleMute();
                return UnitValue.INSTANCE;
            case 6:
                // Forwards to the click handler of a view in the activity's layout; if that view
                // is absent nothing happens.
                View viewFindViewById = this.activity.findViewById(2131363696);
                if (viewFindViewById != null) {
                    viewFindViewById.performClick();
                }
                return UnitValue.INSTANCE;
            case 7:
                LiveCameraActivity liveCameraActivity6 = this.activity;
                LiveVideoManager liveKitBroadcaster;
                // Screen sharing needs stage rights and a broadcaster; otherwise only a toast is
                // shown.
                if (liveCameraActivity6.canManageStage && (liveKitBroadcaster = liveCameraActivity6.broadcaster) != null) {
                    // When destroying is set, capture is stopped, the share service stopped, the
                    // flag cleared and a banner shown.
                    if (liveCameraActivity6.destroying) {
                        try {
                            // A failure to stop capture is ignored so the service stop and flag
                            // reset below still run.
                            liveKitBroadcaster.handleScreenCapture(false, null);
                        } catch (Throwable unused2) {
                        }
                        CryptoUtils.stopScreenShareService(liveCameraActivity6);
                        liveCameraActivity6.destroying = false;
                        String string = liveCameraActivity6.getString(2131958185);
                        MessageBanner.showWithDefaults(liveCameraActivity6, string, null, 0L, 12);
                    } else {
                        // Otherwise the system screen-capture consent screen is launched, and the
                        // flag is not set in this branch. If the service lookup returns null or
                        // launching throws, the catch shows the error message in a banner.
                        try {
                            Object systemService = liveCameraActivity6.getSystemService("media_projection");
                            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) systemService;
                            ActivityResultLauncher<Intent> activityResultLauncher = liveCameraActivity6.screenCaptureLauncher;
                            Intent intentCreateScreenCaptureIntent = mediaProjectionManager.createScreenCaptureIntent();
                            activityResultLauncher.launch(intentCreateScreenCaptureIntent);
                        } catch (Throwable th) {
                            String string2 = liveCameraActivity6.getString(2131958186, th.getMessage());
                            MessageBanner.showError(liveCameraActivity6, string2);
                        }
                    }
                } else {
                    AppHelpers5.showResToast(liveCameraActivity6, 2131958187, liveCameraActivity6);
                }
                return UnitValue.INSTANCE;
            case 8:
                LiveCameraActivity liveCameraActivity7 = this.activity;
                // Only moderators get the column picker. It opens with the current maxColumns and
                // reports through a LiveCameraTask2 with selector 4.
                if (UiUtils.isModerator()) {
                    Analytics.showPicker(liveCameraActivity7.maxColumns, liveCameraActivity7, new LiveCameraTask2(liveCameraActivity7, 4));
                }
                return UnitValue.INSTANCE;
            case 9:
                LiveCameraActivity liveCameraActivity8 = this.activity;
                liveCameraActivity8.toggleScreenShare();
                return UnitValue.INSTANCE;
            case 10:
                Context context = this.activity;
                // Draws a 720 by 1280 frame. Every line is centred at x = 360, half the width,
                // with baselines at 520 for the large glyph, 720 for the title and 800 for the
                // subtitle.
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapCreateBitmap);
                canvas.drawColor(context.getColor(2131099860));
                Paint paint = new Paint();
                paint.setColor(context.getColor(2131100081));
                paint.setTextSize(90.0f);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAntiAlias(true);
                paint.setTypeface(Typefaces.boldTypeface);
                paint.setTextSize(200.0f);
                canvas.drawText("☕", 360.0f, 520.0f, paint);
                String string3 = context.getString(2131957841);
                paint.setTextSize(60.0f);
                canvas.drawText(string3, 360.0f, 720.0f, paint);
                // The colour change affects only the subtitle drawn after it; the glyph and title
                // keep the first colour.
                paint.setColor(context.getColor(2131099871));
                paint.setTextSize(36.0f);
                canvas.drawText(context.getString(2131957840), 360.0f, 800.0f, paint);
                // Returns the bitmap itself rather than UnitValue, so callers of this kind receive
                // the image.
                return bitmapCreateBitmap;
            case 11:
                LiveCameraActivity liveCameraActivity9 = this.activity;
                SessionManager sessionManager3 = liveCameraActivity9.session;
                if (sessionManager3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken2 = sessionManager3.getAuthToken();
                // Without a token the user sees a toast and no request is sent.
                if (authToken2 == null) {
                    AppHelpers5.showResToast(liveCameraActivity9, 2131958090, liveCameraActivity9);
                } else {
                    FormBody.Builder builder = new FormBody.Builder();
                    // Posts a fresh form carrying stream_id from the activity's streamId, and the
                    // response goes to a LiveCameraCallback with selector 4.
                    liveCameraActivity9.postRequest("https://app.example/ajax/api_live_chat.php?action=question_close", DrawableFactory.withField(liveCameraActivity9.streamId, builder, "stream_id"), authToken2, new LiveCameraCallback(liveCameraActivity9, 4));
                }
                return UnitValue.INSTANCE;
            case 12:
                // Kind 12 and the default share this refresh, so an unknown kind triggers a state
                // refresh instead of throwing.
                LiveCameraActivity.refreshState(this.activity);
                return UnitValue.INSTANCE;
            default:
                LiveCameraActivity.refreshState(this.activity);
                return UnitValue.INSTANCE;
        }
    }
}
