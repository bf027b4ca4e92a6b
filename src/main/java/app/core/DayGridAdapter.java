/*
 * RecyclerView adapter that shows one numbered text cell per day, counting from the model layout's
 * first day. onCreateViewHolder inflates each cell as a TextView and wraps it in TextViewHolder4.
 * onBindViewHolder writes the day number and chooses between two content-description strings,
 * depending on whether the day equals field 1 of CalendarFactory.getFields().
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public final class DayGridAdapter extends RecyclerView.Adapter {
    public final DayState model;

    public DayGridAdapter(DayState dayState) {
        this.model = dayState;
    }

    @Override
    public final int getItemCount() {
        // The number of cells comes from layout.dayCount; the range only supplies the starting
        // day.
        return this.model.layout.dayCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextViewHolder4 textViewHolder4 = (TextViewHolder4) viewHolder;
        // Positions map to days by offset. With firstDay 5, position 0 shows 5 and position 3
        // shows 8.
        int i2 = this.model.layout.range.firstDay + i;
        TextView textView = textViewHolder4.textView;
        Locale locale = Locale.getDefault();
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(i2);
        // The default locale formats the digits, so the numerals follow the device settings.
        textView.setText(String.format(locale, "%d", objArr));
        View view = textViewHolder4.textView;
        Context context = view.getContext();
        view.setContentDescription(CalendarFactory.getFields().get(1) == i2 ? String.format(context.getString(2131960028), Integer.valueOf(i2)) : String.format(context.getString(2131960029), Integer.valueOf(i2)));
        DayStyles dayStyles = this.model.attachment;
        if (CalendarFactory.getFields().get(1) == i2) {
            Object preview = dayStyles.preview;
        } else {
            Object thumbnail = dayStyles.thumbnail;
        }
        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TextViewHolder4((TextView) LayoutInflater.from(viewGroup.getContext()).inflate(2131558850, viewGroup, false));
    }
}
