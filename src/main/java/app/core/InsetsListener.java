package app.core;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewGroupCompat;

/**
 * Passes view and insets straight to ViewGroupCompat.b and returns its result.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return ViewGroupCompat.b(v, insets);
    }
}
