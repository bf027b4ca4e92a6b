package app.core;

import android.view.View;
import android.view.WindowInsets;


/**
 * Lets the view apply the insets with its own default handling and returns what it leaves.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return v.onApplyWindowInsets(insets);
    }
}
