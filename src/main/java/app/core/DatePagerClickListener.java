/*
 * Click handler that moves the adapter's RecyclerView page by one item, using the visible range of
 * its LinearLayoutManager. Direction 0 steps one past the first visible position and any other
 * value steps one before the last visible position. The position is passed to the picker's a
 * method, and setCurrentPage gets the result.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class DatePagerClickListener implements View.OnClickListener {
    public final int direction;
    public final DayState adapter;
    public final com.google.android.material.datepicker.e datePicker;

    public DatePagerClickListener(DayState adapter, com.google.android.material.datepicker.e datePicker, int direction) {
        this.direction = direction;
        this.adapter = adapter;
        this.datePicker = datePicker;
    }

    @Override
    public final void onClick(View view) {
        int direction = this.direction;
        com.google.android.material.datepicker.e datePicker = this.datePicker;
        DayState adapter = this.adapter;
        LinearLayoutManager layout;
        int position;
        switch (direction) {
            case 0:
                layout = (LinearLayoutManager)adapter.recyclerView.getLayoutManager();
                // Needs a LinearLayoutManager. For example, a first visible item of 4 stores 2 in
                // f and then calls a(5).
                position = layout.findFirstVisibleItemPosition();
                datePicker.f = 2;
                adapter.setCurrentPage(datePicker.a(position + 1));
                break;
            default:
                layout = (LinearLayoutManager)adapter.recyclerView.getLayoutManager();
                // For example, a last visible item of 4 stores 1 in f and then calls a(3). In both
                // branches f is written before a is called.
                position = layout.findLastVisibleItemPosition();
                datePicker.f = 1;
                adapter.setCurrentPage(datePicker.a(position - 1));
        }

    }
}
