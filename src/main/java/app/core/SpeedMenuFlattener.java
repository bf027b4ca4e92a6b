/*
 * Flattens a MenuBuilder into one list: plain top-level items appear directly, and each submenu
 * shows its header item followed by its children, with DividerItem entries separating groups. The
 * constructor builds the list at once, and rebuild must be called again after the menu changes,
 * since the list is a snapshot. For example, a menu [A, G{x, y}, B] becomes [A, Divider, G, x, y,
 * Divider, B], with itemCount 4 because headers are not counted.
 */
package app.core;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;

/**
 * 菜单展开器：将 MenuBuilder 及其子菜单展开为 items 列表，并统计条目数量。
 */
public final class SpeedMenuFlattener {
    public final MenuBuilder menu;
    public final ArrayList items;
    public int itemCount;
    /**
     * Counts visible entries, both plain top-level items and submenu children.
     */
    public int visibleCount;
    /**
     * Counts only visible top-level items that have no submenu.
     */
    public int visibleTopCount;

    public SpeedMenuFlattener(MenuBuilder menu) {
        this.menu = menu;
        items = new ArrayList();
        itemCount = 0;
        visibleCount = 0;
        visibleTopCount = 0;

        rebuild();
    }

    public void rebuild() {
        // Clearing and zeroing first lets rebuild be called repeatedly without duplicating entries
        // or inflating counts.
        items.clear();

        itemCount = 0;
        visibleCount = 0;
        visibleTopCount = 0;

        for (int i = 0; i < menu.size(); i++) {
            MenuItem rawItem = menu.getItem(i);

            if (rawItem.hasSubMenu()) {
                // A divider goes before a group only if something precedes it, no divider was just
                // added, and the header is visible, so groups never start with doubled dividers.
                if (!items.isEmpty()
                        && !(AppHelpers2.getFromEnd(items, 1) instanceof DividerItem)
                        && rawItem.isVisible()) {
                    items.add(new DividerItem());
                }

                items.add(rawItem);

                MenuItem groupHeader = rawItem;
                Menu subMenu = rawItem.getSubMenu();

                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem submenuItem = subMenu.getItem(j);

                    // A hidden header forces each child hidden, changing the real MenuItem, so its
                    // children drop out of visibleCount.
                    if (!groupHeader.isVisible()) {
                        submenuItem.setVisible(false);
                    }

                    items.add(submenuItem);

                    itemCount++;

                    if (submenuItem.isVisible()) {
                        visibleCount++;
                    }
                }

                // A divider always closes a group; if the group is last, the check below removes
                // it.
                items.add(new DividerItem());
            } else {
                items.add(rawItem);

                itemCount++;

                if (rawItem.isVisible()) {
                    visibleCount++;
                    visibleTopCount++;
                }
            }
        }

        // Drops a trailing divider so the list never ends with a separator.
        if (!items.isEmpty() && AppHelpers2.getFromEnd(items, 1) instanceof DividerItem) {
            items.remove(items.size() - 1);
        }
    }

    /**
     * Positions must hold a menu item, because a DividerItem entry cannot be cast to MenuItem.
     */
    public MenuItem getItem(int position) {
        Object item = items.get(position);

        return (MenuItem) item;
    }
}
