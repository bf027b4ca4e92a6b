/*
 * One Action type serves the commands on a link row of LinktreeActivity; variant picks the
 * command. 0 opens the edit dialog for the link, 1 and 2 call moveLink with -1 and +1, 3 asks for
 * confirmation before opening its URL, and 4 copies the URL to the clipboard and shows a banner.
 * Any other value shows a dialog built from string resources and the link title, with a
 * LinktreeTask as its action. Each case returns the unit value.
 */
package app.core;


import ft.DialogHelper;
import android.content.ClipData;
import android.content.ClipboardManager;

import java.util.List;

import me.velrator.friendstime.LinktreeActivity;

public final class LinktreeAction3 implements Action {
    public final int variant;
    public final LinktreeActivity activity;
    public final LinktreeLink item;

    public LinktreeAction3(LinktreeActivity activity, LinktreeLink linktreeLink, int i) {
        this.variant = i;
        this.activity = activity;
        this.item = linktreeLink;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        LinktreeActivity activity = this.activity;
        LinktreeLink item = this.item;
        switch (i) {
            case 0:
                List list = LinktreeActivity.ICONS;
                activity.showEditDialog(item);
                return unit;
            case 1:
                List list2 = LinktreeActivity.ICONS;
                activity.moveLink(item, -1);
                return unit;
            case 2:
                List list3 = LinktreeActivity.ICONS;
                activity.moveLink(item, 1);
                return unit;
            case 3:
                List list4 = LinktreeActivity.ICONS;
                String str = item.url;
                // The confirmation gets an ActionCallbackHolder (variant 19) that captures the
                // link's URL.
                LinkHelper.confirmOpenLink(activity, str, null, new ActionCallbackHolder(activity, str, 19));
                return unit;
            case 4:
                List list5 = LinktreeActivity.ICONS;
                String string = activity.getString(2131959129);
                String str2 = item.url;
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the cast assumes that the
                // service is present.
                Object systemService = activity.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(string, str2));
                String string2 = activity.getString(2131959161);
                MessageBanner.show(activity, string2);
                return unit;
            default:
                List list6 = LinktreeActivity.ICONS;
                LinktreeActivity linktreeActivity = this.activity;
                String string3 = linktreeActivity.getString(2131959162);
                String str3 = item.title;
                // The link title is formatted into the message resource, so each link gets its own
                // prompt text.
                String string4 = linktreeActivity.getString(2131959132, str3);
                String string5 = linktreeActivity.getString(2131959131);
                String string6 = linktreeActivity.getString(2131959124);
                // string3 is not part of the dialog text; it goes to the LinktreeTask (variant 3)
                // that the dialog runs.
                UiUtils.showDialog(linktreeActivity, string4, string5, string6,
                        linktreeActivity.getString(2131959128), "\ud83d\uddd1\ufe0f", true, false, null,
                        new LinktreeTask(linktreeActivity, item, string3, 3), 384);
                return unit;
        }
    }
}
