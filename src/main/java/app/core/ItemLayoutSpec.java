/*
 * A NavigationItemView that only supplies two constant ids through its overrides and passes the
 * context to the base constructor.
 */
package app.core;

import android.content.Context;

public final class ItemLayoutSpec extends NavigationItemView {
    @Override
    public int getItemDefaultMarginResId() {
        return 2131165292;
    }

    @Override
    public int getItemLayoutResId() {
        return 2131558589;
    }

    public ItemLayoutSpec(Context context) {
        super(context);
    }
}
