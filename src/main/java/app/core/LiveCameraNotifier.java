/*
 * Performs one UI update on the live camera screen, picked by kind and driven by a single string
 * value. Kinds 0 and 1 show a success or error banner, kind 2 removes a guest, kind 3 shows an
 * overlay, and any other kind shows the value itself as an error banner. Every run reads the
 * activity's public fields when it executes, not when the runnable was built.
 */
package app.core;


import android.os.Handler;
import android.widget.ImageView;

import me.velrator.friendstime.LiveCameraActivity;
import android.view.View;
import java.util.Objects;

public final class LiveCameraNotifier implements Runnable {

    public final int kind;

    public final String value;

    public final LiveCameraActivity activity;

    public LiveCameraNotifier(String value, LiveCameraActivity activity, int kind) {
        this.kind = kind;
        this.value = value;
        this.activity = activity;
    }

    /**
     * Both constructors set the same three fields; they differ only in parameter order.
     */
    public LiveCameraNotifier(LiveCameraActivity liveCameraActivity, String str, int i) {
        this.kind = i;
        this.activity = liveCameraActivity;
        this.value = str;
    }

    @Override
    public final void run() {
        String str;
        NoticeType scVar;
        LiveCameraActivity liveCameraActivity = this.activity;
        String str2 = this.value;
        switch (this.kind) {
            case 0:
                // A non-null value is formatted into the success text. A null value selects the
                // shared error text with the ERROR style. Banners in both kinds stay 3800 ms.
                if (str2 != null) {
                    str = liveCameraActivity.getString(2131957942, str2);
                    scVar = NoticeType.SUCCESS;
                } else {
                    str = liveCameraActivity.getString(2131957945);
                    scVar = NoticeType.ERROR;
                }
                MessageBanner.showInternal(liveCameraActivity, str, scVar, 3800L);
                return;
            case 1:
                if (str2 != null) {
                    str = liveCameraActivity.getString(2131957983, str2);
                    scVar = NoticeType.SUCCESS;
                } else {
                    str = liveCameraActivity.getString(2131957945);
                    scVar = NoticeType.ERROR;
                }
                MessageBanner.showInternal(liveCameraActivity, str, scVar, 3800L);
                return;
            case 2:
                // Tears down a guest's renderer and removes it from the compositor.
                if (!liveCameraActivity.isFinishing() && !liveCameraActivity.isDestroyed()) {
                    // The whole removal is skipped once the activity is finishing or destroyed.
                    // The value is used as the guest key: its renderer is closed, with close
                    // errors ignored, and the key is removed from guestMap before the viewer grid
                    // is refreshed.
                    ParticipantView viewerRenderer = (ParticipantView) liveCameraActivity.cancellables.remove(str2);
                    if (viewerRenderer != null) {
                        try {
                            viewerRenderer.close();
                        } catch (Throwable unused) {
                        }
                    }
                    liveCameraActivity.guestMap.remove(str2);
                    liveCameraActivity.refreshViewerGrid(false);
                    try {
                        // A numeric id is parsed from the same key. If parsing or any later step
                        // throws, the remaining relay and compositor cleanup is dropped silently.
                        int x = LiveCameraActivity.parseFirstInt(str2);
                        VideoFrameRelay relay = (VideoFrameRelay) liveCameraActivity.statsCollectors.remove(Integer.valueOf(x));
                        if (relay != null) {
                            relay.close();
                        }
                        LiveCompositor liveCompositor = liveCameraActivity.guestController;
                        if (liveCompositor != null) {
                            // Removing the source holds the compositor's lock, so it cannot
                            // interleave with other code synchronized on that lock. The follow-up
                            // task goes to the compositor's handler and is skipped when there is
                            // none.
                            synchronized (liveCompositor.lock) {
                                liveCompositor.removeSource(x);
                            }
                            Handler handler = liveCompositor.handler;
                            if (handler != null) {
                                handler.post(new UiDispatchTask2(liveCompositor, x, 12));
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Throwable unused2) {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                // The image is reloaded only when the URL differs from the stored one, so a repeat
                // with the same value does not load it again.
                if (!Objects.equals(str2, liveCameraActivity.overlayUrl)) {
                    liveCameraActivity.overlayUrl = str2;
                    ImageView view = liveCameraActivity.overlayImageView;
                    MediaUrls.loadImage(view, str2);
                }
                // With an overlay surface, the value goes to setOverlayText. Otherwise the image
                // view is made visible if it is not already (0 is VISIBLE).
                if (liveCameraActivity.overlaySurface != null) {
                    liveCameraActivity.setOverlayText(str2);
                } else {
                    ImageView imageView = liveCameraActivity.overlayImageView;
                    if (imageView.getVisibility() != 0) {
                        ImageView imageView2 = liveCameraActivity.overlayImageView;
                        imageView2.setVisibility(View.VISIBLE);
                    }
                }
                liveCameraActivity.findViewById(2131363693).setVisibility(View.VISIBLE);
                return;
            default:
                MessageBanner.showError(liveCameraActivity, str2);
                return;
        }
    }
}
