package app.core;

import android.view.View;

/**
 * The vertical offset of one view against the position its last layout gave it (Material's
 * ViewOffsetHelper): layoutTop and layoutLeft hold that laid-out position, offset the shift
 * applied on top of it.
 */
public final class OffsetState {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offset;

    public OffsetState(View view) {
        this.view = view;
    }

    /** Moves the view so that its top is layoutTop plus offset. */
    public void apply() {
        View v = this.view;
        v.offsetTopAndBottom(this.offset - (v.getTop() - this.layoutTop));
    }
}
