/*
 * Lazily computes one of two values about a bottom navigation bar, chosen by mode. Mode 0 returns
 * the menu's child views. Any other mode returns an icon tint color resolved for a fixed state
 * set.
 */
package app.core;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import me.velrator.friendstime.R;

public final class BottomNavItemsProvider implements Action {

  public final int mode;
  public final BottomNavigationView navigationView;

  public BottomNavItemsProvider(BottomNavigationView bottomnavigation, int i) {
    this.mode = i;
    this.navigationView = bottomnavigation;
  }

  @Override
  public final Object invoke() {
    switch (mode) {
    case 0: {
        // Children whose id is -1 (View.NO_ID) are skipped, so the list holds only views with
        // assigned ids.
        ViewGroup menuViewGroup = (ViewGroup) navigationView.getMenuView();
        ArrayList destination = new ArrayList(menuViewGroup.getChildCount());
        int childCount = menuViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View childAt = menuViewGroup.getChildAt(i);
          if (childAt.getId() != -1) {
            destination.add(childAt);
          }
        }
        return destination;
      }
    default: {
        ColorStateList itemIconTintList = navigationView.getItemIconTintList();
        if (itemIconTintList == null) {
          // With no tint list set, the app's color resource is the fallback.
          return navigationView.getContext().getColor(R.color.ft_on);
        }
        // Returns the color for the two-state set, or the list's default color when no entry
        // matches.
        return itemIconTintList.getColorForState(new int[]{16842912, 16842910}, itemIconTintList.getDefaultColor());
      }
    }
  }
}
