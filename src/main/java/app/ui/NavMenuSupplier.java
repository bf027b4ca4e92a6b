/*
 * Supplies one of two values from a BottomNavigationView, chosen by which. Variant 0 walks the
 * menu view's children and collects those with a real id into a list. Any other variant resolves
 * the colour that an enabled, checked item's icon would take. Nothing is cached, so each invoke
 * reads the view's current state.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import me.velrator.friendstime.R;
import app.core.Action;

/**
 * Variant 0 yields the menu item views that carry an id; any other variant yields
 * the icon tint colour of a checked item.
 */
public final class NavMenuSupplier implements Action {
    public final int which;
    public final BottomNavigationView view;

    public NavMenuSupplier(BottomNavigationView bottomNavigationView, int which) {
        this.which = which;
        this.view = bottomNavigationView;
    }

    @Override
    public final Object invoke() {
        int defaultColor;
        BottomNavigationView bottomNavigationView = this.view;
        switch (this.which) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) bottomNavigationView.getMenuView();
                ArrayList arrayList = new ArrayList(viewGroup.getChildCount());
                int childCount = viewGroup.getChildCount();
                for (int i2 = 0; i2 < childCount; ++i2) {
                    View view = viewGroup.getChildAt(i2);
                    // -1 is View.NO_ID, so children without an id are left out.
                    if (view.getId() != -1) {
                        arrayList.add(view);
                    }
                }
                return arrayList;
            default:
                ColorStateList itemIconTintList = bottomNavigationView.getItemIconTintList();
                if (itemIconTintList == null) {
                    // Without a tint list the app's active navigation colour is used.
                    return bottomNavigationView.getContext().getColor(R.color.nav_active);
                }
                // state_checked, state_enabled
                int[] iArr = new int[]{16842912, 16842910};
                // Falls back to the list's default colour if no state entry matches.
                defaultColor = itemIconTintList.getColorForState(iArr, itemIconTintList.getDefaultColor());
                return defaultColor;
        }
    }
}
