/*
 * Acts as one click listener for three unrelated targets, chosen by the kind given at
 * construction. Kind 0 cancels a showing, cancelable dialog on an outside touch if the theme
 * allows it. Kind 1 flips a day state and redraws its view. Any other kind treats the clicked view
 * as a navigation item and runs its menu action.
 */
package app.core;

import android.content.res.TypedArray;
import android.view.MenuItem;
import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ChipTheme dialog = (ChipTheme) obj;
                if (dialog.cancelable && dialog.isShowing()) {
                    // The theme attribute is read once per dialog and cached, and the flag stops
                    // later clicks from querying styled attributes again.
                    if (!dialog.cancelOnTouchOutsideSet) {
                        TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // If the attribute is missing from the theme, closing on an outside touch
                        // defaults to true.
                        dialog.cancelOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        dialog.cancelOnTouchOutsideSet = true;
                    }
                    if (dialog.cancelOnTouchOutside) {
                        dialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                DayState dayState = (DayState) obj;
                int state = dayState.state;
                // Only states 1 and 2 swap, for example 2 becomes 1. Any other state is left as
                // is, but the view is still refreshed below.
                if (state == 2) {
                    dayState.setState(1);
                } else if (state == 1) {
                    dayState.setState(2);
                }
                dayState.updateView(dayState.getView());
                return;
            default:
                MenuItem itemData = ((NavItemView) view).getItemData();
                NavBarView navBar = (BottomNavBar) obj;
                SpeedMenuFlattener navigationBarPresenter = navBar.menuFlattener;
                NavMenuPresenter presenter = navBar.menuPresenter;
                boolean performItemAction = navigationBarPresenter.menu.performItemAction(itemData, presenter, 0);
                // The item becomes the checked one only when it is checkable and either the menu
                // did not handle the action or the item was already checked.
                if (itemData != null && itemData.isCheckable() && (!performItemAction || itemData.isChecked())) {
                    navBar.setCheckedItem(itemData);
                    return;
                }
                return;
        }
    }
}
