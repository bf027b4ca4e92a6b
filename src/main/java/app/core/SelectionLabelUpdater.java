/*
 * Action that records a choice: it stores values[position] in the shared result holder and shows
 * labels[position] as the button's text. Both arrays are read at the same position, so they must
 * line up and both be longer than position, or an ArrayIndexOutOfBoundsException is thrown.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class SelectionLabelUpdater implements Action {
    public final ResultHolder2 holder;
    public final String[] values;
    public final int position;
    public final MaterialButton view;
    public final String[] labels;
    public final int index;

    public SelectionLabelUpdater(ResultHolder2 resultHolder, String[] strArr, int i, MaterialButton materialButton, String[] strArr2, int i2) {
        this.index = i2;
        this.holder = resultHolder;
        this.values = strArr;
        this.position = i;
        this.view = materialButton;
        this.labels = strArr2;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        UnitValue unit = UnitValue.INSTANCE;
        String[] strArr = this.labels;
        TextView textView = this.view;
        int i2 = this.position;
        String[] strArr2 = this.values;
        ResultHolder2 resultHolder = this.holder;
        // Every index value takes the same path, so the index does not change the result.
        switch (i) {
            case 0:
                resultHolder.value = strArr2[i2];
                textView.setText(strArr[i2]);
                return unit;
            case 1:
                resultHolder.value = strArr2[i2];
                textView.setText(strArr[i2]);
                return unit;
            default:
                resultHolder.value = strArr2[i2];
                textView.setText(strArr[i2]);
                return unit;
        }
    }
}
