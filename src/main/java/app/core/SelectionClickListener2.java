/*
 * Handles a click on a choice meant to select the value limit, sharing two mutable counters with
 * the code that built it. If the current value lies between 1 (inclusive) and limit (exclusive),
 * the click is refused with a toast. Otherwise the target counter is set to limit and every label
 * in the map is restyled against both counters.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SelectionClickListener2 implements View.OnClickListener {

    public final SerializableInt currentCounter;
    public final int limit;
    public final Activity activity;
    public final SerializableInt targetCounter;
    public final LinkedHashMap labelViews;
    public final float textScale;

    public SelectionClickListener2(SerializableInt currentCounter, int limit, Activity activity, SerializableInt targetCounter, LinkedHashMap labelViews, float textScale) {
        this.currentCounter = currentCounter;
        this.limit = limit;
        this.activity = activity;
        this.targetCounter = targetCounter;
        this.labelViews = labelViews;
        this.textScale = textScale;
    }

    @Override
    public final void onClick(View it) {
        if (it != null) {
            it.performHapticFeedback(3);
        }

        SerializableInt currentRef = this.currentCounter;
        // Example with limit 30: a current value of 10 shows the toast, while 0, 30 or 45 let the
        // selection go through.
        if (1 <= currentRef.value && currentRef.value < this.limit) {
            ViewUtils.showToast(this.activity, 2131955649, this.activity);
        } else {
            SerializableInt targetRef = this.targetCounter;
            targetRef.value = this.limit;
            Iterator entries = this.labelViews.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                int key = ((Number) entry.getKey()).intValue();
                TextView label = (TextView) entry.getValue();
                // Each label is passed its integer key together with both counters, so
                // styleDurationButton can compare every key with the new target.
                LiveClipHelper.styleDurationButton(targetRef, currentRef, this.textScale, label, key);
            }
        }
    }
}
