package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

/**
 * The scheduled-live dialogs under the name most callers use: it is {@link ForegroundPoster},
 * whose statics (mainHandler, serverOffsetMillis, the dialog rows, parseEvent, ...) it
 * inherits. The two members below are the other names callers use.
 */
public class ScheduleDialogs extends ForegroundPoster {
    /** A centred hint line of the scheduled-streams list (loading, empty). */
    public static TextView createLabel(Activity activity, String text) {
        return createCenteredHint(activity, text);
    }

    public static String formatDateTime(Context context, long time) {
        return formatTimestamp(context, time);
    }
}
