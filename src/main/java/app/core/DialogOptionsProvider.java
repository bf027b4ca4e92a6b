/*
 * Opens a choice dialog for one of the offline mail filters. Kind 0 lists
 * OfflineMailCache.sizeSteps as megabyte labels; any other kind lists
 * OfflineMailCache.retentionDays formatted through formatUnreadCount. Both branches use the same
 * title string. Each hands the value list itself, the three source holders, the activity and the
 * label to a MailFilterCallback together with the labels.
 */
package app.core;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.R;

public final class DialogOptionsProvider implements Action {

    /**
     * A kind of 0 selects the size list; any other value selects the retention list.
     */
    public final int kind;
    public final FtMailActivity activity;
    public final SerializableInt sourceA;
    public final ResultHolder2 sourceB;
    public final SerializableInt sourceC;
    public final TextView label;

    public DialogOptionsProvider(FtMailActivity ftMailActivity, SerializableInt serializableInt, ResultHolder2 resultHolder2, SerializableInt serializableInt2, TextView textView, int kind) {
        this.kind = kind;
        this.activity = ftMailActivity;
        this.sourceA = serializableInt;
        this.sourceB = resultHolder2;
        this.sourceC = serializableInt2;
        this.label = textView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                List stp = OfflineMailCache.sizeSteps;
                FtMailActivity ftMailActivity = this.activity;
                String title = ftMailActivity.getString(R.string.mail_filter_size_prompt_title);
                // collectionSizeOrDefault pre-sizes the label list. Labels are added in list
                // order, so each label sits at the same position as its value.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stp, 10));
                Iterator it = stp.iterator();
                while (it.hasNext()) {
                    list.add(FtMailActivity.formatMegabytes(ftMailActivity, ((Number) it.next()).intValue()));
                }
                // The two branches differ in the formatter and in the final int given to
                // MailFilterCallback: 1 here and 0 below.
                ftMailActivity.showChoiceDialog(title, list, new MailFilterCallback(sourceA, stp, sourceB, ftMailActivity, sourceC, label, 1));
                return UnitValue.INSTANCE;
            }
            default: {
                List stp = OfflineMailCache.retentionDays;
                FtMailActivity ftMailActivity = this.activity;
                String title = ftMailActivity.getString(R.string.mail_filter_size_prompt_title);
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stp, 10));
                Iterator it = stp.iterator();
                while (it.hasNext()) {
                    list.add(FtMailActivity.formatUnreadCount(ftMailActivity, ((Number) it.next()).intValue()));
                }
                ftMailActivity.showChoiceDialog(title, list, new MailFilterCallback(sourceA, stp, sourceB, ftMailActivity, sourceC, label, 0));
                return UnitValue.INSTANCE;
            }
        }
    }
}
