/*
 * Runnable that applies one float to a view or activity; kind selects the target type and what the
 * float means: a horizontal offset, a text size, or a reading-position fraction.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.ReadingModeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ViewUpdateTask2 implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    public final float value;

    public ViewUpdateTask2(KeyEvent.Callback callback, float f, int i) {
        this.kind = i;
        this.target = callback;
        this.value = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                float f = this.value;
                WeakReference weakReference = EventCreateActivity.activeInstance;
                // Slides the view to the given translationX over 60 ms, then runs
                // AnimationEndAction mode 7 on it.
                view.animate().translationX(f).setDuration(60L).withEndAction(new AnimationEndAction(view, 7)).start();
                break;
            case 1:
                TextView textView = (TextView) this.target;
                float f2 = this.value;
                String str = MainActivity.TAG;
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value is applied as raw pixels, not
                // scaled sp.
                textView.setTextSize(0, f2);
                break;
            default:
                ReadingModeActivity readingModeActivity = (ReadingModeActivity) this.target;
                float f3 = this.value;
                ViewGroup viewGroup = readingModeActivity.scrollView;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                View childAt = viewGroup.getChildAt(0);
                int height = childAt != null ? childAt.getHeight() : 0;
                ViewGroup viewGroup2 = readingModeActivity.scrollView;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                // Scrollable distance is the first child's height minus the viewport height; a
                // missing child makes it negative.
                int height2 = height - viewGroup2.getHeight();
                // Fractions within 2% of either end are not restored, and content no taller than
                // the viewport is left alone. Example: content 3000 px, viewport 1000 px and
                // fraction 0.5 scroll to 1000.
                if (f3 > 0.02f && f3 < 0.98f && height2 > 0) {
                    ViewGroup viewGroup3 = readingModeActivity.scrollView;
                    if (viewGroup3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                    viewGroup3.scrollTo(0, (int) (height2 * f3));
                }
                ProgressBar progressBar = readingModeActivity.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                // Reads the position back from the activity after any scroll and scales it by 1000
                // for the bar.
                progressBar.setProgress((int) (readingModeActivity.getScrollProgress() * 1000.0f));
                break;
        }
    }
}
