/*
 * Comparator whose ordering rule is chosen by mode, with target supplying the context each rule
 * needs. Modes 0 and 3 and the default delegate to static comparison methods of the camera audio
 * config, surface sorter and video capture classes; mode 1 compares through a chain of selectors;
 * mode 2 orders the buttons of a toggle group.
 */
package app.core;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.internal.compat.workaround.SurfaceSorter;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.internal.config.AudioConfigUtil;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class SwitchComparator implements Comparator {

    public final int mode;
    public final Object target;

    public SwitchComparator(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object first, Object second) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // target must be an AudioConfigInvoker here, or the cast throws
                // ClassCastException.
                int audioResult = AudioConfigUtil.a((AudioConfigInvoker) target, first, second);
                return audioResult;
            case 1:
                int result = 0;
                // Selectors are tried in array order and the first non-zero comparison wins, e.g.
                // a tie on the first and -1 on the second gives -1; an empty array yields 0.
                for (ValueTransform selector : (ValueTransform[]) target) {
                    int cmp = Analytics.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    result = cmp;
                    if (cmp != 0) {
                        break;
                    }
                }
                return result;

            case 2:
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                MaterialButton materialButton = (MaterialButton) first;
                MaterialButton materialButton2 = (MaterialButton) second;
                // Buttons are ordered first by the boolean field s with false before true, then by
                // pressed state, then by position in the group.
                int compareTo = Boolean.valueOf(materialButton.s).compareTo(Boolean.valueOf(materialButton2.s));
                if (compareTo == 0) {
                    int compareTo2 = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo2 != 0) {
                        return compareTo2;
                    }
                    // Index order breaks remaining ties, e.g. children at 1 and 4 give a negative
                    // result.
                    compareTo = Integer.compare(materialButtonToggleGroup.indexOfChild(materialButton), materialButtonToggleGroup.indexOfChild(materialButton2));
                }
                return compareTo;

            case 3:
                // target must be a SurfaceSorter and both arguments SessionConfig.OutputConfig, or
                // the casts throw ClassCastException.
                int surfaceResult = SurfaceSorter.a((SurfaceSorter) target, (SessionConfig.OutputConfig) first, (SessionConfig.OutputConfig) second);
                return surfaceResult;
            default:
                // The default mode treats target as a Rect and compares two Size arguments through
                // VideoCapture.c.
                int sizeResult = VideoCapture.c(
                        (Rect) this.target, (Size) first, (Size) second);
                return sizeResult;
        }
    }
}
