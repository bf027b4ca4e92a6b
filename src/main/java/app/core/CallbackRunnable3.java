/*
 * One Runnable type does two unrelated jobs, and each constructor fixes which one through kind.
 * The shared Object fields are cast back in run according to kind, so they must only ever hold the
 * types the matching constructor accepts. The banner path finds or creates a top overlay, adds and
 * animates the banner, and announces it to screen readers. It then schedules follow-up work after
 * a length-based delay, and any failure along the way falls back to a toast.
 */
package app.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.ViewGroup;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;

// Runs a camera capture callback (kind 0) or shows a message banner on top of an Activity (kind 1)
public final class CallbackRunnable3 implements java.lang.Runnable {
  @Override
  public void run() {
    // Kind 0 passes duration as the frame number argument of onCaptureBufferLost.
    if (this.kind == 0) {
      ((CameraUseCaseAdapter.CaptureCallbackContainer) this.target).getCaptureCallback().onCaptureBufferLost((android.hardware.camera2.CameraCaptureSession) this.context, (android.hardware.camera2.CaptureRequest) this.message, (android.view.Surface) this.callback, this.duration);
      return;
    }
    android.app.Activity activity = (android.app.Activity) this.target;
    android.content.Context context = (android.content.Context) this.context;
    CharSequence message = (CharSequence) this.message;
    long durationMs = this.duration;
    NoticeType type = (NoticeType) this.callback;
    final android.os.Handler readySignal = MessageBanner.mainHandler;
    final android.app.Activity act = activity;
    final android.content.Context ctx = context;
    final CharSequence msg = message;
    final NoticeType ty = type;
    final long durMs = durationMs;

    try {
      android.view.View decor = act.getWindow().getDecorView();
      // If the decor view is not a ViewGroup, there is nowhere to attach the overlay.
      ViewGroup parent = decor instanceof ViewGroup ? (ViewGroup) decor : null;
      if (parent == null) {
        // No decor ViewGroup: fall back to a plain toast
        MessageBanner.showToast(ctx, msg, durMs);
        return;
      }

      // Overlay container at top of decor
      android.widget.FrameLayout overlay = (android.widget.FrameLayout) parent.findViewWithTag("ft_toast_overlay");
      // The overlay is looked up by tag, so all banners on this window share one container. It is
      // created and added only for the first banner.
      if (overlay == null) {
        overlay = new android.widget.FrameLayout(parent.getContext());
        overlay.setTag("ft_toast_overlay");
        overlay.setClickable(false);
        overlay.setFocusable(false);
        overlay.setFitsSystemWindows(true);
        // The overlay is full width, sized to its content and pinned to the top. It does not take
        // clicks or focus itself, and fitsSystemWindows lets it apply the system window insets.
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.TOP;
        parent.addView(overlay, lp);
      }

      // Banner view for the message
      android.widget.LinearLayout banner = MessageBanner.buildBanner(act, msg, ty);
      overlay.addView(banner);
      MessageBanner.animateIn(banner);
      // Screen-reader announce
      try { banner.setContentDescription(msg); banner.announceForAccessibility(msg); } catch (Throwable ignored) {}

      // Display duration, extended by the accessibility recommended timeout
      final android.os.Handler h = MessageBanner.mainHandler;
      final android.widget.FrameLayout ov = overlay;
      final android.widget.LinearLayout bn = banner;

      // The display time grows with message length: 2400 ms plus 50 ms per character, capped at
      // 8000 ms, and never below the requested duration. Example: durMs 2000 with a 40-character
      // message gives max(2000, min(8000, 4400)) = 4400 ms.
      long effectiveMs = Math.max(durMs, Math.min(8000L, 2400L + 50L * (long) msg.length()));
      try {
        // Querying the recommended accessibility timeout needs API 29 (Q), so older versions keep
        // the computed value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
          android.view.accessibility.AccessibilityManager am = (android.view.accessibility.AccessibilityManager) act.getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
          if (am != null) {
            int rec = (int) effectiveMs;
            long ext = LinearLayoutProperties.recommendedTimeout(am, rec);
            // Only a longer recommended value is adopted, so it can never shorten the display.
            if (ext > effectiveMs) effectiveMs = ext;
          }
        }
      } catch (Throwable ignored) {}
      h.postDelayed(new TopMarginUpdater(bn, ov), effectiveMs);
    } catch (Throwable t) {
      // The fallback toast uses the original duration, not the extended one.
      MessageBanner.showToast(ctx, msg, durMs);
    }
    return;
  }

  public CallbackRunnable3(CameraUseCaseAdapter.CaptureCallbackContainer target, CameraCaptureSession context, CaptureRequest message, android.view.Surface callback, long duration) {
    this.kind = 0;
    this.target = target;
    this.context = context;
    this.message = message;
    this.callback = callback;
    this.duration = duration;
  }

  public CallbackRunnable3(android.app.Activity target, android.content.Context context, CharSequence message, long duration, NoticeType callback) {
    this.kind = 1;
    this.target = target;
    this.context = context;
    this.message = message;
    this.duration = duration;
    this.callback = callback;
  }

  public final int kind;

  public final java.lang.Object target;
  public final java.lang.Object context;
  public final java.lang.Object message;
  public final java.lang.Object callback;
  public final long duration;
}
