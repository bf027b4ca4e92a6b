/*
 * Runs one of three actions on an ImpulsActivity, picked by the mode set in the constructor. Mode
 * 0 turns the thirty quote string resources into a list of strings and returns it. Mode 1 moves
 * the activity's shared quoteIndex forward by a small step that depends on the clock, then asks
 * the activity to refresh the quote. Any other mode sends the current quote through the system
 * share sheet. Modes other than 0 return UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.ImpulsActivity;
import me.velrator.friendstime.R;

public final class ActivityActionTask implements Action {
    public final int mode;
    public final ImpulsActivity activity;

    public ActivityActionTask(ImpulsActivity impulsActivity, int i) {
        this.mode = i;
        this.activity = impulsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                int i = ImpulsActivity.DEFAULT_INDEX;
                // The ids stay in q01 to q30 order, so list position n holds the text of the
                // (n+1)th id. The result list is presized to the source size, 30.
                Iterable quoteIds = CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf((int) R.string.q01), Integer.valueOf((int) R.string.q02), Integer.valueOf((int) R.string.q03), Integer.valueOf((int) R.string.q04), Integer.valueOf((int) R.string.q05), Integer.valueOf((int) R.string.q06), Integer.valueOf((int) R.string.q07), Integer.valueOf((int) R.string.q08), Integer.valueOf((int) R.string.q09), Integer.valueOf((int) R.string.q10), Integer.valueOf((int) R.string.q11), Integer.valueOf((int) R.string.q12), Integer.valueOf((int) R.string.q13), Integer.valueOf((int) R.string.q14), Integer.valueOf((int) R.string.q15), Integer.valueOf((int) R.string.q16), Integer.valueOf((int) R.string.q17), Integer.valueOf((int) R.string.q18), Integer.valueOf((int) R.string.q19), Integer.valueOf((int) R.string.q20), Integer.valueOf((int) R.string.q21), Integer.valueOf((int) R.string.q22), Integer.valueOf((int) R.string.q23), Integer.valueOf((int) R.string.q24), Integer.valueOf((int) R.string.q25), Integer.valueOf((int) R.string.q26), Integer.valueOf((int) R.string.q27), Integer.valueOf((int) R.string.q28), Integer.valueOf((int) R.string.q29), Integer.valueOf((int) R.string.q30)});
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(quoteIds, 10));
                Iterator it = quoteIds.iterator();
                while (it.hasNext()) {
                    int intValue = ((Number) it.next()).intValue();
                    String string = this.activity.getString(intValue);
                    // getClass works as a null check here: a null resource string throws
                    // NullPointerException before it reaches the list.
                    string.getClass();
                    arrayList.add(string);
                }
                return arrayList;
            }
            case 1:
                ImpulsActivity impulsActivity = this.activity;
                // The step is 1 plus nanoTime mod 5, so 1 to 5, and floorMod wraps it over the
                // list size. Example with 30 quotes: index 28 and a clock remainder of 4 give
                // (28+1+4) mod 30 = 3. An empty list makes floorMod throw ArithmeticException, and
                // this mode does not catch it.
                impulsActivity.quoteIndex = Math.floorMod(impulsActivity.quoteIndex + 1 + ((int) Math.floorMod(System.nanoTime(), 5L)), this.activity.getQuotes().size());
                this.activity.refreshQuote();
                return UnitValue.INSTANCE;
            default: {
                int i = ImpulsActivity.DEFAULT_INDEX;
                try {
                    // The index is reduced modulo the list size again before the read.
                    Object quote = this.activity.getQuotes().get(this.activity.quoteIndex % this.activity.getQuotes().size());
                    String string = this.activity.getString(R.string.dopamine_share_tag);
                    // The share text is the quote, then a blank line, then the share tag string.
                    String shareText = quote + "\n\n" + string;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    ImpulsActivity impulsActivity2 = this.activity;
                    // createChooser makes the system show its app picker, titled with the
                    // dopamine_share string.
                    impulsActivity2.startActivity(Intent.createChooser(intent, impulsActivity2.getString(R.string.dopamine_share)));
                    return UnitValue.INSTANCE;
                } catch (Throwable e) {
                    // Any failure, for example an empty quote list, is swallowed, and the share
                    // then does nothing.
                    return UnitValue.INSTANCE;
                }
            }
        }
    }
}
