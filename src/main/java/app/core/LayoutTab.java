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
    public r56 view;
    public int position;
    public Object tag;

    /**
     * select and setTextRes need the tab to be attached to a TabLayout. A detached tab goes to
     * throwIllegalArgumentMessage.
     */
    public final void select() {
        TabLayout tabLayout = this.parent;
        if (tabLayout != null) {
            tabLayout.m(this, true);
        } else {
            MultiTypeHandler.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
        }
    }

    public final void setTextRes(int resId) {
        TabLayout tabLayout = this.parent;
        if (tabLayout != null) {
            setText(tabLayout.getResources().getText(resId));
        } else {
            MultiTypeHandler.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
        }
    }

    public final void setText(CharSequence charSequence) {
        // The text also becomes the content description, but only when none was set and the text
        // is non-empty.
        if (TextUtils.isEmpty(this.contentDescription) && !TextUtils.isEmpty(charSequence)) {
            this.view.setContentDescription(charSequence);
        }
        this.text = charSequence;
        // The text is stored even when no view is attached; only the view refresh is skipped.
        r56 tabView = this.view;
        if (tabView != null) {
            tabView.d();
        }
    }
}
