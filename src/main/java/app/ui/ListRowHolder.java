/*
 * Holds one RecyclerView row. Its four text views and one container are looked up by view tag
 * once, in the constructor, so binding needs no further lookups.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListRowHolder extends RecyclerView.ViewHolder {
        /**
         * a to d are the TextViews tagged ke, de, va and ch, and e is the LinearLayout tagged ac.
         */
        public final TextView a;
        public final TextView b;
        public final TextView c;
        public final TextView d;
        public final LinearLayout e;

        public ListRowHolder(LinearLayout linearLayout) {
            super(linearLayout);
            // Every tag must be present in the row. A missing view throws NullPointerException at
            // getClass, and a view of the wrong type throws ClassCastException at the cast.
            View keyView = linearLayout.findViewWithTag("ke");
            keyView.getClass();
            this.a = (TextView) keyView;
            View descriptionView = linearLayout.findViewWithTag("de");
            descriptionView.getClass();
            this.b = (TextView) descriptionView;
            View valueView = linearLayout.findViewWithTag("va");
            valueView.getClass();
            this.c = (TextView) valueView;
            View changeView = linearLayout.findViewWithTag("ch");
            changeView.getClass();
            this.d = (TextView) changeView;
            View actionsView = linearLayout.findViewWithTag("ac");
            actionsView.getClass();
            this.e = (LinearLayout) actionsView;
        }
}
