/*
 * Menu item views that also take an expanded state and an only-when-expanded flag.
 */
package app.core;

import androidx.appcompat.view.menu.MenuView;

public interface MenuItemView extends MenuView.ItemView {
    void setExpanded(boolean expanded);

    void setOnlyShowWhenExpanded(boolean onlyShowWhenExpanded);
}
