/*
 * Fragment lifecycle callback that hands every newly created fragment view to ViewHelper.prepare.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentViewCallback extends FragmentManager.FragmentLifecycleCallbacks {
   @Override
   public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle savedInstanceState) {
      // These getClass calls throw NullPointerException on a null argument before prepare runs.
      manager.getClass();
      fragment.getClass();
      view.getClass();
      ViewHelper.prepare(view);
   }
}
