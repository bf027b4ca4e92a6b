/*
 * Keeps a DayState host's selected day, month label and header in step with its RecyclerView.
 * While scrolling, the leading visible item updates the label and header, and also the selection
 * when the host has no snap helper. With a snap helper, the selection is set once scrolling stops
 * on the snapped item, and then notifyScrollSettled runs.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Haelt beim Scrollen die Auswahl und die Beschriftung des Hosts mit der
 * sichtbaren bzw. eingerasteten Position synchron.
 */
public final class CalendarScrollListener extends RecyclerView.OnScrollListener {

    public final DayState host;
    public final com.google.android.material.datepicker.e adapter;

    public CalendarScrollListener(DayState host, com.google.android.material.datepicker.e adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && host.snapHelper != null) {
            View snapView = host.snapHelper.findSnapView((LinearLayoutManager)
                    host.recycler.getLayoutManager());
            if (snapView != null) {
                int snapPosition = recyclerView.getChildAdapterPosition(snapView);
                // A child that is being removed reports NO_POSITION, so nothing is updated, but
                // the host is still told the scroll settled.
                if (snapPosition != RecyclerView.NO_POSITION) {
                    host.selectedDay = adapter.a(snapPosition);
                    host.monthLabel.setText(adapter.a(snapPosition).c());
                    host.updateHeader(snapPosition);
                }
            }
            host.notifyScrollSettled();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // first visible position when scrolling back, last visible one otherwise
        DayState monthPickerFragment = host;
        RecyclerView recycler = monthPickerFragment.recycler;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        // dx below zero means scrolling back, so the first visible item leads. A dx of zero, as in
        // purely vertical scrolling, picks the last visible item.
        int firstVisibleItem = dx < 0 ? layoutManager.findFirstVisibleItemPosition() : layoutManager
            .findLastVisibleItemPosition();
        // With a snap helper the selection waits for the idle state, so only the label and header
        // follow each scroll step.
        if (monthPickerFragment.snapHelper == null) {
            monthPickerFragment.selectedDay = adapter.a(firstVisibleItem);
        }
        monthPickerFragment.monthLabel.setText(adapter.a(firstVisibleItem).c());
        monthPickerFragment.updateHeader(firstVisibleItem);
    }
}
