/*
 * Serves the live stream player both as an activity-result callback and as a window-insets
 * listener. For results, kind 1 takes a picked Uri, kind 2 a gallery ActivityResult, and any other
 * kind a permission map. The first two upload the chosen media, and the last starts the camera
 * only when both camera and audio are granted. As an insets listener, it pushes the top and bottom
 * overlay controls clear of system bars, cutouts and the keyboard.
 */
package app.core;


import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamResultListener implements OnApplyWindowInsetsListener, ActivityResultCallback {
   public final LiveStreamPlayerActivity activity;
   /**
    * Selects the result branch: 1 for a Uri, 2 for an ActivityResult, anything else for a
    * permission map. The insets method ignores it.
    */
   public final int kind;

   public LiveStreamResultListener(LiveStreamPlayerActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public void onActivityResult(Object result) {
      int kind = this.kind;
      LiveStreamPlayerActivity player = this.activity;
      if (kind != 1) {
         if (kind == 2) {
            ActivityResult res = (ActivityResult)result;
            int marker = LiveStreamPlayerActivity.INIT_MARKER;
            // -1 is Activity.RESULT_OK, so a cancelled pick uploads nothing.
            if (res.getResultCode() == -1) {
               Object lock = MediaGalleryActivity.lock;
               Uri uri = AppHelpers.firstGalleryUri(res.getData());
               // uploadMedia is skipped when no Uri comes back from the returned intent.
               if (uri != null) {
                  player.uploadMedia(uri);
               }
            }
         } else {
            Map results = (Map)result;
            int marker = LiveStreamPlayerActivity.INIT_MARKER;
            Object camera = results.get("android.permission.CAMERA");
            Boolean granted = Boolean.TRUE;
            // A permission missing from the map compares unequal to TRUE and so counts as denied.
            boolean cameraGranted = Intrinsics.areEqual(camera, granted);
            boolean audioGranted = Intrinsics.areEqual(results.get("android.permission.RECORD_AUDIO"), granted);
            // Both permissions are required; denying either one shows a warning and leaves the
            // camera off.
            if (!cameraGranted || !audioGranted) {
               String text = player.getString(R.string.live_toolbar_cam_audio_perm_deny);
               MessageBanner.showWarning(player, text);
               return;
            }

            player.startCamera(player.guestOverlayId);
         }
      } else {
         Uri uri = (Uri)result;
         int marker = LiveStreamPlayerActivity.INIT_MARKER;
         // A null Uri, as when the picker closes without a choice, uploads nothing.
         if (uri != null) {
            player.uploadMedia(uri);
         }
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat compat) {
      // Bars and cutouts are combined into one inset, so the controls clear both.
      Insets insets = compat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
      int imeBottom = compat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
      // The bottom uses whichever inset is taller. For example, a 48 px nav bar with an 800 px
      // keyboard gives 800, so the bottom bar sits above the keyboard.
      int bottomInset = Math.max(insets.bottom, imeBottom);
      AppCompatActivity host = this.activity;

      View topStart = host.findViewById(2131363870);
      ViewGroup.LayoutParams layoutParams = topStart != null ? topStart.getLayoutParams() : null;
      ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)layoutParams : null;
      if (params != null) {
         // Top-start control: 8 dp plus the top inset from the top, and 12 dp plus the left inset
         // from the start edge.
         params.topMargin = ViewUtils.dp(view, 8) + insets.top;
         params.setMarginStart(ViewUtils.dp(view, 12) + insets.left);
         View target = host.findViewById(2131363870);
         if (target != null) {
            // Setting the params again requests a layout with the changed margins.
            target.setLayoutParams(params);
         }
      }

      View topEnd = host.findViewById(2131363806);
      layoutParams = topEnd != null ? topEnd.getLayoutParams() : null;
      params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)layoutParams : null;
      if (params != null) {
         params.topMargin = ViewUtils.dp(view, 8) + insets.top;
         // The top-end control mirrors the top-start one, using the right inset.
         params.setMarginEnd(ViewUtils.dp(view, 12) + insets.right);
         View target = host.findViewById(2131363806);
         if (target != null) {
            target.setLayoutParams(params);
         }
      }

      View bottomBar = host.findViewById(2131363793);
      layoutParams = bottomBar != null ? bottomBar.getLayoutParams() : null;
      params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)layoutParams : null;
      if (params != null) {
         // The bottom bar keeps 8 dp from each side and 8 dp above the larger bottom inset.
         params.setMarginStart(ViewUtils.dp(view, 8) + insets.left);
         params.setMarginEnd(ViewUtils.dp(view, 8) + insets.right);
         params.bottomMargin = ViewUtils.dp(view, 8) + bottomInset;
         View target = host.findViewById(2131363793);
         if (target != null) {
            target.setLayoutParams(params);
         }
      }

      // The chat list takes no insets of its own: the margins above already keep it clear of
      // the bars.
      RecyclerView chatList = host.findViewById(2131363798);
      if (chatList != null) {
         ViewCompat.setOnApplyWindowInsetsListener(chatList, null);
      }
      // Returns the insets unconsumed, so child views and other listeners still receive them.
      return compat;
   }
}
