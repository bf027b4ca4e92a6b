/*
 * Click listener for the gradient accent screen, with its kind fixed at construction. Kind 0 just
 * closes the screen. Any other kind resets the accent, shows a confirmation toast and then closes.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import me.velrator.friendstime.GradientAccentActivity;
import me.velrator.friendstime.R;

public final class ClickHandler5 implements View.OnClickListener {
    public final int kind;
    public final GradientAccentActivity activity;

    public ClickHandler5(GradientAccentActivity gradientAccentActivity, int i) {
        this.kind = i;
        this.activity = gradientAccentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            default:
                GradientAccentActivity gradientAccentActivity = this.activity;
                // A reset failure is ignored, so the toast and finish still happen even if the
                // accent was not reset.
                try {
                    AppUtils3.resetAccent(gradientAccentActivity);
                } catch (Throwable unused) {
                }
                Toast.makeText(gradientAccentActivity, gradientAccentActivity.getString(R.string.gradient_reset_toast), Toast.LENGTH_SHORT).show();
                gradientAccentActivity.finish();
                break;
        }
    }
}
