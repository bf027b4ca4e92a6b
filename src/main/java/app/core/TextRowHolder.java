/*
 * RecyclerView view holder that looks up a row's title and subtitle TextViews once, when the
 * holder is built.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextRowHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;

    public TextRowHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131365212);
        // getClass() makes a missing view fail here with NullPointerException rather than later,
        // when the field is used.
        findViewById.getClass();
        titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131365203);
        findViewById2.getClass();
        subtitleView = (TextView) findViewById2;
    }
}
