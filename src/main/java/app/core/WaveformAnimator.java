/*
 * Animates the recording waveform. While the owning VoiceRecorderSheet is RECORDING, each run
 * gives every bar a random height and the bar colour, then posts itself again on the owner's
 * handler 110 ms later. In any other state the run does nothing and does not repost, which ends
 * the loop.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Random;
import kotlin.jvm.internal.Intrinsics;

public final class WaveformAnimator implements Runnable {
    public final VoiceRecorderSheet owner;
    public final int minHeight;
    public final Random random;
    public final int maxHeight;
    public final int barColor;

    public WaveformAnimator(VoiceRecorderSheet voiceRecorderSheet, int i, Random random, int i2, int i3) {
        this.owner = voiceRecorderSheet;
        this.minHeight = i;
        this.random = random;
        this.maxHeight = i2;
        this.barColor = i3;
    }

    @Override
    public final void run() {
        VoiceRecorderSheet voiceRecorderSheet = this.owner;
        if (voiceRecorderSheet.getState() == RecordingState.RECORDING) {
            ViewGroup viewGroup = voiceRecorderSheet.waveform;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("waveform");
                throw null;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ViewGroup viewGroup2 = voiceRecorderSheet.waveform;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("waveform");
                    throw null;
                }
                View childAt = viewGroup2.getChildAt(i);
                int i2 = this.maxHeight;
                int i3 = this.minHeight;
                // The height falls between minHeight inclusive and maxHeight exclusive; for
                // example, 4 and 20 give 4 to 19. maxHeight must exceed minHeight, or
                // Random.nextInt throws IllegalArgumentException.
                int nextInt = this.random.nextInt(i2 - i3) + i3;
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                layoutParams.getClass();
                // Each waveform child must carry LinearLayout.LayoutParams, or this cast throws
                // ClassCastException.
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
                layoutParams2.height = nextInt;
                // Setting the params again is what makes the bar lay itself out with the new
                // height.
                childAt.setLayoutParams(layoutParams2);
                childAt.setBackgroundColor(this.barColor);
            }
            voiceRecorderSheet.getHandler().postDelayed(this, 110L);
            return;
        }
        return;
    }
}
