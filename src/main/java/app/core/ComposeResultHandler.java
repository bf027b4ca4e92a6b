/*
 * Dispatches a home fragment callback according to the mode fixed at construction, and invoke
 * always returns UnitValue.INSTANCE. Mode 0 takes a compose mode string. It either opens the live
 * camera, unless LiveSessionHelper shows a locked-feature notice, or launches the composer through
 * the fragment's photo launcher. Mode 1 launches a supplied intent through the story launcher.
 * Every other mode posts a ListPostTask carrying the received list to the main thread.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;

import java.util.List;
import java.util.Set;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.LiveCameraActivity;
import app.ui.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Home fragment callback selected by mode: starts live or the composer,
 * launches a given intent, or posts a list update to the main thread.
 */
public final class ComposeResultHandler implements ValueTransform {
  public final int mode;
  public final HomeFragment fragment;

  public ComposeResultHandler(HomeFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object obj) {
    // The cast of obj depends on mode: a String, possibly null, for 0; an Intent for 1; a List
    // otherwise. A mismatched value throws ClassCastException.
    switch (this.mode) {
      case 0 -> {
        String mode = (String) obj;
        if (Intrinsics.areEqual(mode, "live")) {
          Set RESTRICTED_FEATURES = LiveSessionHelper.restrictedFeatures;
          Context requireContext = this.fragment.requireContext();
          requireContext.getClass();
          SessionManager session = this.fragment.session;
          // A fragment whose session was never assigned fails here with the uninitialized-property
          // error, before any activity starts.
          if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
          }
          if (!LiveSessionHelper.showLockedFeatureNotice(requireContext, session, "live")) {
            this.fragment.startActivity(new Intent(this.fragment.requireContext(), LiveCameraActivity.class));
          }
        } else {
          ActivityResultLauncher<Intent> activityResultLauncher = this.fragment.photoLauncher;
          Intent putExtra = new Intent(this.fragment.requireContext(), ComposerActivity.class);
          // A null mode still opens the composer, just without the compose_mode extra.
          if (mode != null) {
            putExtra.putExtra("compose_mode", mode);
          }
          activityResultLauncher.launch(putExtra);
        }
        return UnitValue.INSTANCE;
      }
      case 1 -> {
        Intent clickIntent = (Intent) obj;
        clickIntent.getClass();
        this.fragment.storyLauncher.launch(clickIntent);
        return UnitValue.INSTANCE;
      }
      case 2 -> {
        List renderedItems = (List) obj;
        // Modes map to ListPostTask codes that differ from the mode number (2 to 0, 3 to 4, 4 to
        // 2, anything else to 1), so keep this mapping when adding a mode. Posting through the
        // main looper runs the task on the main thread whichever thread delivered the list.
        new Handler(Looper.getMainLooper()).post(new ListPostTask(this.fragment, renderedItems, 0));
        return UnitValue.INSTANCE;
      }
      case 3 -> {
        List mutedItems = (List) obj;
        new Handler(Looper.getMainLooper()).post(new ListPostTask(this.fragment, mutedItems, 4));
        return UnitValue.INSTANCE;
      }
      case 4 -> {
        List list = (List) obj;
        new Handler(Looper.getMainLooper()).post(new ListPostTask(this.fragment, list, 2));
        return UnitValue.INSTANCE;
      }
      default -> {
        List groups = (List) obj;
        new Handler(Looper.getMainLooper()).post(new ListPostTask(this.fragment, groups, 1));
        return UnitValue.INSTANCE;
      }
    }
  }
}
