/*
 * Two click handlers that unpack the slots of a ClickAction3, where option, first, second,
 * activity, third, view and fourth carry different objects in each case. case0 handles an expiry
 * choice. A preset choice is stored and the summary refreshed. Any other choice opens a date
 * picker whose result goes to an ExpiryDateCallback. case6 shows a progress text on a live share
 * screen and starts a worker thread for the send, which reports to a ListCallback2; both return
 * UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.ShareSender;
import app.ui.Checks;

/**
 * Cases 0 and 6 of ClickAction3.invoke(), moved out unchanged (this. replaced by
 * self.): written for other versions of their screens (case 0, the expiry choice of a
 * time-capsule dialog: LongBox, ExpiryDateCallback and LiveUtils.expiryForChoice exist nowhere;
 * case 6, ShareTargetActivity's plain share: ListCallback2 exists nowhere); nothing creates those
 * kinds. Left out of the build.
 */
final class ClickAction3Other {
    /**
     * Only static methods; never instantiated.
     */
    private ClickAction3Other() {
    }

    static Object case0(ClickAction3 self) {
            int choice = self.option;
            SerializableInt selectedChoice = (SerializableInt) self.first;
            LongBox chosenExpiry = (LongBox) self.second;
            Activity activity = (Activity) self.activity;
            ArrayList list = (ArrayList) self.third;
            TextView tvSummary = (TextView) self.view;
            DateFormat dateFmt = (DateFormat) self.fourth;
            // Choices 0 to 3 are presets. Both boxes are updated before they are passed to
            // refreshSummary, so choice 2 stores 2 and expiryForChoice(2). Choice 4 and above
            // means a custom date.
            if (choice < 4) {
                selectedChoice.value = choice;
                chosenExpiry.value = LiveUtils.expiryForChoice(choice);
                LiveUtils.refreshSummary(list, tvSummary, activity, dateFmt, chosenExpiry, selectedChoice);
            } else {
                long expirySeconds = chosenExpiry.value;
                ExpiryDateCallback onDatePicked = new ExpiryDateCallback(selectedChoice, chosenExpiry, list, tvSummary, activity, dateFmt, 0);
                try {
                    Calendar calendar = Calendar.getInstance();
                    // chosenExpiry holds seconds while Calendar wants milliseconds, so
                    // 1,700,000,000 s becomes 1,700,000,000,000 ms.
                    calendar.setTimeInMillis(expirySeconds * 1000L);
                    // Earliest selectable date is the start of tomorrow, latest is two years ahead
                    Calendar calendar2 = Calendar.getInstance();
                    // Field 6 is Calendar.DAY_OF_YEAR, and fields 11 to 14 are hour of day,
                    // minute, second and millisecond, zeroed to reach midnight.
                    calendar2.add(6, 1);
                    calendar2.set(11, 0);
                    calendar2.set(12, 0);
                    calendar2.set(13, 0);
                    calendar2.set(14, 0);
                    // Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH of the current
                    // expiry, so the picker opens on that day.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerCallback(1, onDatePicked), calendar.get(1), calendar.get(2), calendar.get(5));
                    datePickerDialog.getDatePicker().setMinDate(calendar2.getTimeInMillis());
                    // 63,072,000,000 ms is 730 days, counted from this moment rather than from
                    // midnight.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 63072000000L);
                    datePickerDialog.show();
                } catch (Throwable ignored) {
                }
            }
            return UnitValue.INSTANCE;
    }

    static Object case6(ClickAction3 self) {
            ShareTargetActivity target = (ShareTargetActivity) self.first;
            Context ctx = (Context) self.second;
            String sender = (String) self.activity;
            List tokens = (List) self.third;
            String toSpec = (String) self.view;
            List files = (List) self.fourth;
            int gid = self.option;
            int classInit = ShareTargetActivity.ZERO_VALUE;
            // The label is touched only while the screen is alive. A null mediaLabel goes to
            // Checks.throwUninitialized with the name tvProgress.
            if (target.isAlive()) {
                TextView tvProgress = target.mediaLabel;
                if (tvProgress == null) {
                    Checks.throwUninitialized("tvProgress");
                    throw null;
                }
                tvProgress.setText(target.getString(2131962710));
            }
            boolean useUser = ShareSender.initialized;
            ListCallback2 onResult = new ListCallback2(target, ctx, files, toSpec, gid);
            // The worker receives the application context, not ctx itself.
            android.content.Context appCtx = ctx.getApplicationContext();
            Thread t = new Thread(new DispatchTask10(sender, tokens, appCtx, toSpec, onResult, 6));
            t.setName("w29t-share-plain");
            t.setDaemon(false);
            // The thread is started and the method returns at once without waiting for the send.
            t.start();
            return UnitValue.INSTANCE;
    }
}
