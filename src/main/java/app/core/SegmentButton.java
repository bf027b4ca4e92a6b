package app.core;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One segment of a {@link SegmentedControl}: a text view that accessibility services read as a
 * checkable option, checked while it is the selected segment.
 */
public final class SegmentButton extends AppCompatTextView {
    public final SegmentedControl control;

    public SegmentButton(SegmentedControl control, Context context) {
        super(context);
        this.control = control;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName("android.widget.RadioButton");
        info.setCheckable(true);
        info.setChecked(isSelected());
    }
}
