/*
 * Checks FlowLayout placement by measuring and laying out containers of fixed-size children at an
 * exact width of 100. With 40-wide children and 10 between them, two children fit per row, at 0
 * and 50, and the expected rows, offsets and height follow from that arithmetic. Further cases
 * change the layout direction, turn on single-line mode and hide a child.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wrapping row layout behind chip rows: where children go, and how many rows they take. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each child is 40 by 20, with 10 between items and 5 between rows.
     */
    private FlowLayout flow(int children) {
        FlowLayout flow = new FlowLayout(context, null, 0) { };
        flow.setItemSpacing(10);
        flow.setLineSpacing(5);
        for (int i = 0; i < children; i++) {
            flow.addView(new View(context), new ViewGroup.MarginLayoutParams(40, 20));
        }
        return flow;
    }

    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void childrenWrapWhenTheRowIsFull() {
        FlowLayout flow = flow(3);
        layout(flow, 100);
        assertEquals(2, flow.getRowCount());
        assertEquals(50, flow.getChildAt(1).getLeft());
        View third = flow.getChildAt(2);
        // The third child would end at 140, past 100, so it wraps; its row starts at 20 + 5 = 25,
        // and the total height is 20 + 5 + 20 = 45.
        assertEquals(0, third.getLeft());
        assertEquals(25, third.getTop());
        assertEquals(45, flow.getMeasuredHeight());
        // Right to left, the first child starts at the right edge.
        flow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        layout(flow, 100);
        // In RTL the first child sits at 100 - 40 = 60.
        assertEquals(60, flow.getChildAt(0).getLeft());
    }

    @Test
    public void singleLineAndHiddenChildrenStayOnOneRow() {
        FlowLayout flow = flow(3);
        flow.setSingleLine(true);
        layout(flow, 100);
        assertEquals(1, flow.getRowCount());
        // Single-line mode keeps the third child on the same row at 100, past the width.
        assertEquals(100, flow.getChildAt(2).getLeft());
        flow.setSingleLine(false);
        flow.getChildAt(1).setVisibility(View.GONE);
        layout(flow, 100);
        assertEquals(1, flow.getRowCount());
        // A gone child takes neither space nor spacing, so the third child moves to 50.
        assertEquals(50, flow.getChildAt(2).getLeft());
    }
}
