/*
 * Shared state and helpers for a first-run tutorial: process-wide volatile flags, a done marker
 * for each step kept in shared preferences, and a daily choice from a fixed list of ten text
 * resource ids.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;

public abstract class FtueTutorial {
    public static volatile boolean tutorialActive;
    public static volatile boolean tutorialPaused;
    /** Switches off the "what's new" card (WhatsNewTipLoader). */
    public static volatile boolean whatsNewDisabled;
    /** Switches off fetching the daily tip (WhatsNewTipLoader). */
    public static volatile boolean fetchDisabled;
    /**
     * Holds ten entries. currentStepIndex returns a position in this list, not one of the ids.
     */
    public static final List dailyTextIds = CollectionsKt.arrayListOf(new Integer[]{2131961983, 2131961984, 2131961985, 2131961986, 2131961987, 2131961988, 2131961989, 2131961990, 2131961991, 2131961992});

    public static void markStepDone(int i, Context context) {
        context.getClass();
        // Each step gets its own key built from the step number. apply writes it asynchronously.
        getPrefs(context).edit().putBoolean("tutorial_step_done_" + i, true).apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        // Going through the application context gives the same preferences file whichever
        // component calls. Mode 0 is private mode.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_ftue_v1", 0);
        sharedPreferences.getClass();
        return sharedPreferences;
    }

    // Picks an entry that changes once per day.
    public static int currentStepIndex() {
        // Field 6 is DAY_OF_YEAR and field 1 is YEAR. The index is (year * 7 + day) modulo the
        // list size, so it moves on by one each day. Example: year * 7 + day = 14268 gives index
        // 8.
        Calendar c = Calendar.getInstance();
        int dayOfYear = c.get(6);
        int yearNum = c.get(1);
        int yMod_ = ((yearNum * 7) + dayOfYear) % (((List) dailyTextIds).size() + 0);
        // Corrects a negative remainder. With a positive year and day the sum is already
        // non-negative.
        if (yMod_ < 0) {
            yMod_ += ((List) dailyTextIds).size() + 0;
        }
        return yMod_;
    }

    public static String todayDateString() {
        // The fixed pattern and locale keep the text the same on any device locale, with month and
        // day padded to two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);
        String s = sdf.format(new Date());
        s.getClass();
        return s;
    }
}
