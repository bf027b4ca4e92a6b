/*
 * Rebuilds the picker's theme and calendar bounds from the saved state or the fragment arguments
 * in onCreate, and writes the same three keys back in onSaveInstanceState so the next onCreate can
 * read them. onCreateView wraps the context in the stored theme before inflating.
 */
package app.core;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DatePickerFragment<S> extends PickerFragmentBase {
    public int themeResId;
    public CalendarBounds constraints;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A saved state bundle takes precedence over the arguments, so values restored after
        // recreation win over the originals.
        Bundle bundle2 = bundle == null ? getArguments() : bundle;
        this.themeResId = bundle2.getInt("THEME_RES_ID_KEY");
        // Only a null date selector reaches the constraints read; any stored selector goes to
        // ThrowHelper.throwClassCast instead.
        if (bundle2.getParcelable("DATE_SELECTOR_KEY") != null) {
            ThrowHelper.throwClassCast();
        } else {
            this.constraints = (CalendarBounds) bundle2.getParcelable("CALENDAR_CONSTRAINTS_KEY");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), this.themeResId);
        LayoutInflater cloneInContext = layoutInflater.cloneInContext(contextThemeWrapper);
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        // The selector is always saved as null, which is the only value onCreate accepts.
        bundle.putParcelable("DATE_SELECTOR_KEY", null);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.constraints);
    }
}
