/*
 * Click listener for the time-capsule screen: mode 0 closes the activity, any other mode opens a
 * dialog for writing a new capsule. The dialog holds a multi-line message field, a tappable date
 * row whose Calendar starts 365 days ahead and is changed by a date picker and then a time picker,
 * and a hint line; its confirm action receives the message field, the activity and that same
 * Calendar object.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.Calendar;

import me.velrator.friendstime.R;
import me.velrator.friendstime.ZeitkapselActivity;

public final class ZeitkapselClickListener implements View.OnClickListener
{
    public final int mode;
    public final ZeitkapselActivity activity;
    public ZeitkapselClickListener(ZeitkapselActivity act, int mode)
    {
        this.mode = mode;
        activity = act;
    }
    @Override
    public final void onClick(View v)
    {
        switch (mode) {
            case 0: { this.closeScreen(v); return; }
            default: { this.showCreateDialog(v); return; }
        }
    }
    private void closeScreen(View v)
    {
        int defaultMode = ZeitkapselActivity.defaultMode;
        this.activity.finish();
    }

    private void showCreateDialog(View v)
    {
        ZeitkapselActivity act = this.activity;
        int defaultMode = ZeitkapselActivity.defaultMode;
        {
            Resources res = act.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            float density = dm.density;

            // Sizes are dp values times display density, truncated to whole pixels: at density
            // 2.75, 20 gives 55, 8 gives 22, 14 gives 38 and 48 gives 132.
            int pad20 = (int) (20.0f * density);

            LinearLayout layout = new LinearLayout(act);
            layout.setOrientation(LinearLayout.VERTICAL);
            int pad8 = (int) (8.0f * density);
            layout.setPadding(pad20, pad8, pad20, 0);

            EditText msgInput = new EditText(act);
            {
                Context dc = msgInput.getContext();
                {
                    String str = dc.getString(2131966855);
                    msgInput.setHint(str);
                }
                // Shows at least three and at most eight lines, with text starting at the top
                // start corner.
                msgInput.setMinLines(3);
                msgInput.setMaxLines(8);
                msgInput.setGravity(Gravity.START | Gravity.TOP);

                layout.addView(msgInput);
            }
            Calendar cal = Calendar.getInstance();
            // Adds 365 days rather than one calendar year, keeping the current time of day; across
            // a 29 February the result lands one calendar date earlier.
            cal.add(Calendar.DAY_OF_YEAR, 365);

            TextView dateText = new TextView(act);
            {
                int pad14 = (int) (14.0f * density);
                dateText.setPadding(0, pad14, 0, 0);
                TextViewCompat.setTextAppearance(dateText, 2132017819);

                Context ctx = dateText.getContext();
                {
                    int color = ContextCompat.getColor(ctx, R.color.titleText);
                    dateText.setTextColor(color);
                }
                Typeface tf = dateText.getTypeface();
                dateText.setTypeface(tf, Typeface.BOLD);
                int minH = (int) (48.0f * density);
                dateText.setMinimumHeight(minH);
                dateText.setGravity(Gravity.CENTER_VERTICAL);
                dateText.setClickable(true);
                dateText.setFocusable(true);
                dateText.setAccessibilityDelegate(new ButtonAccessibilityDelegate());

                // The row shows the default moment before any picker is opened.
                ZeitkapselActivity.setDateText(dateText, act, cal);
                {
                    // A tap picks the opening day (not before today) and then the time; both go
                    // into cal and the date text shows the new moment.
                    dateText.setOnClickListener(clicked -> {
                        android.app.DatePickerDialog picker = new android.app.DatePickerDialog(act, (view, year, month, day) -> {
                            // Calendar and DatePickerDialog both use zero-based months, so the
                            // picked values go in unchanged; hour and minute keep their old values
                            // until the time picker reports.
                            cal.set(year, month, day);
                            new android.app.TimePickerDialog(act, (tp, hour, minute) -> {
                                cal.set(Calendar.HOUR_OF_DAY, hour);
                                cal.set(Calendar.MINUTE, minute);
                                ZeitkapselActivity.setDateText(dateText, act, cal);
                            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
                            // The text is refreshed right after the date is set, so a cancelled
                            // time picker leaves the new day with the previous time.
                            ZeitkapselActivity.setDateText(dateText, act, cal);
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                        // Only the day is bounded below by the current time; the time picker
                        // accepts any hour and minute.
                        picker.getDatePicker().setMinDate(System.currentTimeMillis());
                        picker.show();
                    });
                }
                layout.addView(dateText);
            }
            TextView hintText = new TextView(act);
            {
                String hint = hintText.getContext().getString(2131966852);
                hintText.setText(hint);
                hintText.setPadding(0, pad8, 0, 0);
                TextViewCompat.setTextAppearance(hintText, R.style.TextAppearance_Material3_LabelSmall);

                layout.addView(hintText);
            }
            {
                String title = act.getString(2131966857);
                title.getClass();
                String btnTxt = act.getString(2131966865);
                btnTxt.getClass();
                String dismissText = act.getString(2131966847);
                {
                    // The action gets the same Calendar instance the pickers change, so at confirm
                    // time it can read the moment last picked.
                    ActionDispatcher action = new ActionDispatcher(msgInput, act, cal, 16);
                    DialogFactory.showDialog(act, title, layout, null, btnTxt, dismissText, null, false, null, action, 968);
                }
            }
        }
    }
}
