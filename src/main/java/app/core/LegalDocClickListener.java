/*
 * Sends clicks on the legal-document screen to LegalDocActivity by a fixed action code. The
 * actions open the web page, close the screen, open search, step through matches, show an overflow
 * menu, close search, or scroll to the top. Action 4 builds a PopupMenu whose item ids 1 to 9 are
 * handled by MenuItemClickHandler.
 */
package app.core;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

import me.velrator.friendstime.LegalDocActivity;
import me.velrator.ftui.FtuiSearchField;
import kotlin.jvm.internal.Intrinsics;

public final class LegalDocClickListener implements View.OnClickListener {
    public final int action;
    public final LegalDocActivity activity;

    public LegalDocClickListener(LegalDocActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LegalDocActivity activity = this.activity;
        float[] scales;
        switch (action) {
            case 0:
                scales = LegalDocActivity.TEXT_SCALES;
                activity.openWebPage();
                return;
            case 1:
                scales = LegalDocActivity.TEXT_SCALES;
                activity.finish();
                return;
            case 2:
                scales = LegalDocActivity.TEXT_SCALES;
                activity.openWebPage();
                return;
            case 3:
                scales = LegalDocActivity.TEXT_SCALES;
                activity.showSearch();
                return;
            case 4:
                scales = LegalDocActivity.TEXT_SCALES;
                PopupMenu popup = new PopupMenu(activity, view);
                Menu menu = popup.getMenu();
                LegalDocActivity.BlockIndex blockIndex = activity.blockIndex;
                // Item 1 is added only when the block index exists and has table-of-contents
                // entries; a null index counts as zero entries.
                if ((blockIndex != null ? blockIndex.tocItems.size() : 0) > 0) {
                    menu.add(0, 1, 0, 2131963199);
                }

                // Ids 2 to 6, 8 and 9 are always added. The order argument keeps the items in id
                // order even when item 1 or item 7 is left out.
                menu.add(0, 2, 1, 2131963206);
                menu.add(0, 3, 2, 2131963196);
                menu.add(0, 4, 3, 2131963198);
                menu.add(0, 5, 4, 2131963197);
                menu.add(0, 6, 5, 2131963194);
                // Item 7 appears only when the document has loaded blocks.
                if (!activity.blocks.isEmpty()) {
                    menu.add(0, 7, 6, 2131963195);
                }

                menu.add(0, 8, 7, 2131952807);
                menu.add(0, 9, 8, 2131963203);
                popup.setOnMenuItemClickListener(new MenuItemClickHandler(0, activity));
                popup.show();
                return;
            case 5:
                scales = LegalDocActivity.TEXT_SCALES;
                // -1 steps to the previous search match, and case 6 passes 1 to step to the next
                // one.
                activity.moveMatch(-1);
                return;
            case 6:
                scales = LegalDocActivity.TEXT_SCALES;
                activity.moveMatch(1);
                return;
            case 7:
                // Closes the search in order: the field loses focus and the keyboard is hidden,
                // then the query is cleared, the search is rerun with an empty string, and the bar
                // is hidden.
                FtuiSearchField searchField = activity.searchField;
                if (searchField == null) {
                    // These activity fields are set after construction; if one is still unset, the
                    // code throws instead of continuing with null.
                    Intrinsics.throwUninitializedPropertyAccessException("searchField");
                    throw null;
                } else {
                    searchField.editText.clearFocus();
                    searchField.hideKeyboard();
                    // The field is read again rather than reused, and gets the same unset check.
                    searchField = activity.searchField;
                    if (searchField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchField");
                        throw null;
                    } else {
                        searchField.setQuery("", true);
                        activity.search("", true);
                        View v = activity.searchBar;
                        if (v == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("searchBar");
                            throw null;
                        } else {
                            v.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
            // Any action code above 7 scrolls the document smoothly back to the top.
            default:
                NestedScrollView scroll = activity.scrollView;
                if (scroll == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }

                scroll.smoothScrollTo(0, 0);
        }
    }
}
