/*
 * Holds a tab's text, icon, content description, custom view, tag and position, along with its
 * parent TabLayout and TabView. select and setTextRes need an attached parent; without one they
 * call the helper with "Tab not attached to a TabLayout". setText works without a parent and
 * updates whichever view is present.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class LayoutTab {
    public CharSequence contentDescription;
    public View customView;
    public Drawable icon;
    public TabLayout parent;
    public CharSequence text;
    public TabLayout.TabView view;
    public int position;
    public Object tag;

    public final void select() {
        TabLayout tabLayout = this.parent;
        if (tabLayout != null) {
            // The TabView's own Material tab is the one the TabLayout knows and selects.
            tabLayout.selectTab(this.view != null ? this.view.getTab() : null, true);
        } else {
            MultiTypeHandler.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
        }
    }

    public final void setTextRes(int resId) {
        TabLayout tabLayout = this.parent;
        if (tabLayout != null) {
            // The resource is resolved through the parent's resources, which is why a parent is
            // required here.
            setText(tabLayout.getResources().getText(resId));
        } else {
            MultiTypeHandler.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
        }
    }

    public final void setText(CharSequence charSequence) {
        // The text doubles as the view's content description only when no explicit description is
        // set and the new text is non-empty, so an explicit description is never overwritten.
        if (this.view != null && TextUtils.isEmpty(this.contentDescription) && !TextUtils.isEmpty(charSequence)) {
            this.view.setContentDescription(charSequence);
        }
        // The text is stored even when no view is attached.
        this.text = charSequence;
        TabLayout.TabView tabView = this.view;
        if (tabView != null && tabView.getTab() != null) {
            // Setting the text on the view's Material tab refreshes the view.
            tabView.getTab().setText(charSequence);
        }
    }
}
