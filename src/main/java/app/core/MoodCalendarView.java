/*
 * Draws a mood heat map of rounded squares in 16 week columns by 7 day rows, with the current week
 * last, each square coloured by the mean of that day's mood values. Tapping a square shows a short
 * summary banner. The constructor fixes today and each cell's day once. onDraw rebuilds the cells
 * list of rectangle, day and has-data triples on every pass, and onTouchEvent hit-tests that list,
 * so taps only work after a draw. The moods map must be keyed by those same day values.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.MoodCalendarActivity;
import me.velrator.friendstime.R;

public final class MoodCalendarView extends View {
    public final MoodCalendarActivity activity;
    public final int defaultColor;
    public final ArrayList cells;
    public final long[] dayMillis;
    public final long gridStartMillis;
    /**
     * Maps a day value to its list of integer mood values; an absent or empty list counts as no
     * data.
     */
    public final HashMap moods;
    public final Paint paint;
    public final long todayMillis;

    public MoodCalendarView(MoodCalendarActivity moodCalendarActivity, HashMap hashMap) {
        super(moodCalendarActivity);
        this.activity = moodCalendarActivity;
        this.moods = hashMap;
        this.paint = new Paint(1);
        Context context = getContext();
        context.getClass();
        this.defaultColor = ContextCompat.getColor(context, R.color.separator);
        long jStartOfDay = MoodCalendarActivity.startOfDay(System.currentTimeMillis());
        this.todayMillis = jStartOfDay;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(jStartOfDay);
        // Field 7 is DAY_OF_WEEK (Sunday 1 to Saturday 7). (d + 5) % 7 gives 0 for Monday, 2 for
        // Wednesday and 6 for Sunday, and the grid start shifts back by that count.
        int i = calendar.get(7);
        this.gridStartMillis = MoodCalendarActivity.shiftDays(-((i + 5) % 7), jStartOfDay);
        long[] jArr = new long[112];
        for (int i2 = 0; i2 < 112; i2++) {
            // Row i2 % 7 is the weekday and column i2 / 7 the week, with column 15 being the
            // current week. So index 0 is offset -105 and index 111 is offset +6.
            jArr[i2] = MoodCalendarActivity.shiftDays(i2 % 7 + ((i2 / 7 - 15) * 7), this.gridStartMillis);
        }
        this.dayMillis = jArr;
        this.cells = new ArrayList();
        setClickable(true);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        this.cells.clear();
        MoodCalendarActivity moodCalendarActivity = this.activity;
        float fDpToPx = moodCalendarActivity.dpToPx(3);
        // The cell side fits 16 columns with 15 gaps of 3 dp across the width and 7 rows with 6
        // gaps down the height, and the smaller of the two wins.
        float fMin = Math.min(Math.max(1.0f, ((getWidth() - (15 * fDpToPx)) / 16.0f)), (getHeight() - (fDpToPx * 6.0f)) / 7.0f);
        for (int i2 = 0; i2 < 16; i2++) {
            for (int i3 = 0; i3 < 7; i3++) {
                long j = this.dayMillis[(i2 * 7) + i3];
                // Days later than today are neither drawn nor added to cells, so they cannot be
                // tapped.
                if (j <= this.todayMillis) {
                    float f = (i2 * (fMin + fDpToPx)) + 0.0f;
                    float f2 = (i3 * (fMin + fDpToPx)) + 0.0f;
                    RectF rectF = new RectF(f, f2, f + fMin, f2 + fMin);
                    List list = (List) this.moods.get(Long.valueOf(j));
                    if (list == null || !(!list.isEmpty())) {
                        this.paint.setColor(this.defaultColor);
                    } else {
                        Paint paint = this.paint;
                        // The colour gets the mean of the day's values as a float, e.g. 3 and 4
                        // give 3.5.
                        paint.setColor(moodCalendarActivity.moodColor((float) CollectionsKt.sumOfInt(list) / list.size(), false));
                    }
                    canvas.drawRoundRect(rectF, moodCalendarActivity.dpToPx(3), moodCalendarActivity.dpToPx(3), this.paint);
                    this.cells.add(new ValueTriple(rectF, Long.valueOf(j), Boolean.valueOf(list != null && (true ^ list.isEmpty()))));
                }
            }
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        // Action 1 is ACTION_UP, so a tap reacts on release, and the first cell containing the
        // point wins.
        if (motionEvent.getAction() == 1) {
            for (Object obj : this.cells) {
                if (((RectF) ((ValueTriple) obj).first).contains(motionEvent.getX(), motionEvent.getY())) {
                    ValueTriple triple = (ValueTriple) obj;
                    if (triple != null) {
                        long jLongValue = ((Number) triple.second).longValue();
                        List list = (List) this.moods.get(Long.valueOf(jLongValue));
                        String str;
                        try {
                            Locale locale = Locale.getDefault();
                            str = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "ddMM"), locale).format(new Date(jLongValue));
                        } catch (Throwable e) {
                            // Fall back to a fixed day.month format
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(jLongValue);
                            // Calendar fields 5 and 2 are the day of month and the zero-based
                            // month, hence the + 1.
                            str = String.format("%02d.%02d.", calendar.get(5), calendar.get(2) + 1);
                        }
                        Context context = this.activity;
                        // No data gives the empty text, more than one value the plural text, and
                        // exactly one the singular text; both count texts get the date and the
                        // count.
                        String string = list == null || !(true ^ list.isEmpty()) ? context.getString(R.string.moodcal_popup_empty, str) : list.size() > 1 ? context.getString(R.string.moodcal_popup_messages_plural, str, Integer.valueOf(list.size())) : context.getString(R.string.moodcal_popup_messages_singular, str, Integer.valueOf(list.size()));
                        string.getClass();
                        try {
                            // Any failure while showing the banner is swallowed, so the tap is
                            // still consumed.
                            MessageBanner.showInternal(context, string, NoticeType.INFO, 2400L);
                        } catch (Throwable unused) {
                        }
                        super.performClick();
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final boolean performClick() {
        super.performClick();
        return true;
    }
}
