/*
 * Deferred actions for NotificationSettingsActivity, chosen by actionId: ids 0 and 2 reload
 * preferences, id 1 opens a dialog for choosing the push delivery route, and any other id hands
 * off to a further activity method. Each invocation returns Unit.
 */
package app.core;

import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.R;
import kotlin.collections.ArraysKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsAction2 implements Action {
    public final int actionId;
    public final NotificationSettingsActivity activity;

    public NotificationSettingsAction2(NotificationSettingsActivity notificationSettingsActivity, int i2) {
        this.actionId = i2;
        this.activity = notificationSettingsActivity;
    }

    @Override
    public final Object invoke() {
        int i2 = this.actionId;
        Unit unitValue = Unit.INSTANCE;
        NotificationSettingsActivity notificationSettingsActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = NotificationSettingsActivity.DEFAULT_STATE;
                notificationSettingsActivity.loadPreferences();
                return unitValue;
            case 1:
                int i4 = NotificationSettingsActivity.DEFAULT_STATE;
                // Keys and labels are parallel arrays: position 0 pairs eigen with the everything
                // label, and position 1 pairs up with the room label.
                String[] strArr = {"eigen", "up"};
                String[] strArr2 = {notificationSettingsActivity.getString(R.string.notification_push_choice_everything), notificationSettingsActivity.getString(R.string.notification_push_choice_room)};
                String string;
                try {
                    // The stored choice comes from shared preferences; a missing value, a null or
                    // any read failure becomes the empty string.
                    string = notificationSettingsActivity.getApplicationContext().getSharedPreferences("ft_push_wahl", 0).getString("weg_wahl", "");
                    if (string == null) {
                        string = "";
                    }
                } catch (Throwable unused) {
                    string = "";
                }
                // One particular stored value is treated as no choice, so it takes the same
                // fallback as an empty string.
                String str = string.equals("google") ? "" : string;
                // With no usable stored choice, the push record decides: an art of up preselects
                // up, otherwise the first key, eigen, is used.
                if (str == null || str.length() <= 0) {
                    SessionState2 pushRecord = ConfigLoader.getPushRecord(notificationSettingsActivity);
                    if (Intrinsics.areEqual(pushRecord != null ? pushRecord.art : null, "up")) {
                        string = "up";
                    } else {
                        string = strArr[0];
                    }
                } else {
                    string = str;
                }
                // Example: a stored up gives index 1; an unknown stored key gives -1, which is
                // clamped to 0, so the dialog always has a valid preselection.
                int selectedIndex = ArraysKt.indexOf(strArr, string);
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                // Dialog failures are swallowed. PokeResponseListener receives the activity and
                // the key array for handling the picked position.
                try {
                    String string2 = notificationSettingsActivity.getString(R.string.notification_push_choice_dialog_title);
                    string2.getClass();
                    FileTransferUtils.showOptionDialog(notificationSettingsActivity, string2, ArraysKt.toList(strArr2), selectedIndex, notificationSettingsActivity.getString(android.R.string.cancel), new PokeResponseListener(notificationSettingsActivity, strArr, 1));
                } catch (Throwable unused2) {
                }
                return unitValue;
            case 2:
                int i5 = NotificationSettingsActivity.DEFAULT_STATE;
                notificationSettingsActivity.loadPreferences();
                return unitValue;
            default:
                int i6 = NotificationSettingsActivity.DEFAULT_STATE;
                notificationSettingsActivity.openFdroid();
                return unitValue;
        }
    }
}
