/*
 * Performs one of six sound-settings actions for KlangEinstellungenActivity, chosen by the action
 * code fixed at construction. Codes 0, 3 and 4 open screens: the library, the do-not-disturb
 * settings and the system notification settings for this app. Codes 1 and 2 show single-choice
 * dialogs of vibration strengths and do-not-disturb modes, with the current choice preselected and
 * clicks handed to DialogClickHandler3. Any other code offers a picker of stored notification
 * sounds. Every branch returns VoidValue.INSTANCE, so callers get no result.
 */
package app.ui;

import app.core.DoNotDisturbMode;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.R;
import app.core.IndexClickListener;
import app.core.StringUtils;
import kotlin.jvm.functions.Function0;
import app.core.ListUtils;
import app.core.SerializableInt;
import app.core.KlangRepository;

public final class KlangSettingsAction implements Function0 {

    // Selects which settings action invoke() performs.
    public final int action;

    /**
     * Context for every intent, dialog, label lookup and preference read below.
     */
    public final KlangEinstellungenActivity activity;

    public KlangSettingsAction(KlangEinstellungenActivity klangEinstellungenActivity, int action) {
        this.action = action;
        this.activity = klangEinstellungenActivity;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        KlangEinstellungenActivity klangEinstellungenActivity = this.activity;
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (action) {
            case 0:
                int libraryFlags = KlangEinstellungenActivity.NO_FLAGS;
                try {
                    // Any Throwable from starting LibraryActivity is swallowed, so a failure
                    // leaves the screen unchanged.
                    klangEinstellungenActivity.startActivity(new Intent(klangEinstellungenActivity, (Class<?>) LibraryActivity.class));
                } catch (Throwable ignored) {
                }
                return voidValue;
            case 1:
                int vibrationFlags = KlangEinstellungenActivity.NO_FLAGS;
                Strength[] strengths = Strength.values();
                Strength vibrationMode = AppUtils.loadVibrationMode(klangEinstellungenActivity);
                // Labels below are built in the same order as Strength.values(), so this index
                // selects the matching row.
                int selectedStrength = ListUtils.indexOf(strengths, vibrationMode);
                AlertDialogBuilder vibrationDialog = new AlertDialogBuilder(klangEinstellungenActivity, 0).setTitle(R.string.vibration_title);
                ArrayList arrayList = new ArrayList(strengths.length);
                for (Strength strength : strengths) {
                    arrayList.add(klangEinstellungenActivity.getStateLabel(strength));
                }
                // A String[] can be cast to CharSequence[] because String implements CharSequence.
                Object[] array = arrayList.toArray(new String[0]);
                // The handler gets the same strengths array, so row i corresponds to strengths[i];
                // code 7 picks its behaviour.
                vibrationDialog.setSingleChoiceItems((CharSequence[]) array, selectedStrength, new DialogClickHandler3(klangEinstellungenActivity, strengths, 7)).setNegativeButton(R.string.close, null).show();
                return voidValue;
            case 2:
                int dndFlags = KlangEinstellungenActivity.NO_FLAGS;
                DoNotDisturbMode[] dndModes = DoNotDisturbMode.values();
                AlertDialogBuilder dndDialog = new AlertDialogBuilder(klangEinstellungenActivity, 0).setTitle(R.string.sound_dnd_title);
                ArrayList arrayList2 = new ArrayList(dndModes.length);
                for (DoNotDisturbMode dndMode : dndModes) {
                    arrayList2.add(klangEinstellungenActivity.getDndModeLabel(dndMode));
                }
                CharSequence[] labels = (CharSequence[]) arrayList2.toArray(new String[0]);
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = klangEinstellungenActivity.getSharedPreferences("ft_dnd_v1", 0);
                String string = sharedPreferences.getString("modus", null);
                boolean enabled = sharedPreferences.getBoolean("enabled", true);
                // A disabled setting yields AUS whatever "modus" holds; otherwise "stumm" yields
                // STUMM and any other value, including a missing one (null), yields NACHT.
                // Example: enabled true and no "modus" entry gives NACHT.
                DoNotDisturbMode currentMode = !enabled ? DoNotDisturbMode.AUS : Checks.areEqual(string, "stumm") ? DoNotDisturbMode.STUMM : DoNotDisturbMode.NACHT;
                // Code 8 tells the shared handler class this is the do-not-disturb list.
                dndDialog.setSingleChoiceItems(labels, ListUtils.indexOf(dndModes, currentMode), new DialogClickHandler3(klangEinstellungenActivity, dndModes, 8)).setNegativeButton(R.string.close, null).show();
                return voidValue;
            case 3:
                int dndSettingsFlags = KlangEinstellungenActivity.NO_FLAGS;
                // Unlike case 0, this start is not wrapped in a try, so a failure reaches the
                // caller.
                klangEinstellungenActivity.startActivity(new Intent(klangEinstellungenActivity, (Class<?>) DndSettingsActivity.class));
                return voidValue;
            case 4:
                int notificationFlags = KlangEinstellungenActivity.NO_FLAGS;
                // The package extra scopes the system screen to this app's notification settings.
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", klangEinstellungenActivity.getPackageName());
                klangEinstellungenActivity.startActivitySafely(intent);
                return voidValue;
            default:
                int soundFlags = KlangEinstellungenActivity.NO_FLAGS;
                KlangEinstellungenActivity klangEinstellungenActivity2 = this.activity;
                ArrayList arrayList3 = new ArrayList();
                for (Object obj : KlangRepository.readSounds(klangEinstellungenActivity2)) {
                    // Only entries whose id (the file name) ends in ".ogg" are offered. Both the labels and
                    // the button listeners use this filtered list.
                    if (StringMatcher.endsWith(((SoundEntry) obj).id, ".ogg", false)) {
                        arrayList3.add(obj);
                    }
                }
                // With no matching sounds, a banner message is shown instead of a dialog.
                if (arrayList3.isEmpty()) {
                    String message = klangEinstellungenActivity2.getString(R.string.sound_no_sounds_for_notification);
                    app.core.MessageBanner.showMessage(klangEinstellungenActivity2, message, null, 0L, 12);
                } else {
                    // Holds the chosen row index; it starts at 0 to match the preselected first
                    // row and is passed to the item listener and both button listeners.
                    SerializableInt chatState = new SerializableInt(0);
                    AlertDialogBuilder soundDialog = new AlertDialogBuilder(klangEinstellungenActivity2, 0).setTitle(R.string.sound_for_notification);
                    ArrayList arrayList4 = new ArrayList(CollectionSizes.sizeOrDefault(arrayList3, 10));
                    Iterator it = arrayList3.iterator();
                    while (it.hasNext()) {
                        SoundEntry soundEntry = (SoundEntry) it.next();
                        String str = soundEntry.title;
                        // A blank title falls back to the id, so an entry with title "" and id
                        // "ping.ogg" is shown as "ping.ogg".
                        if (StringUtils.isBlank(str)) {
                            str = soundEntry.id;
                        }
                        arrayList4.add(str);
                    }
                    Object[] array2 = arrayList4.toArray(new String[0]);
                    // Both button listeners get the filtered list and the shared index; codes 0
                    // and 1 separate set from reset.
                    soundDialog.setSingleChoiceItems((CharSequence[]) array2, 0, new IndexClickListener(3, chatState)).setPositiveButton(R.string.set, new NotificationSoundListener(klangEinstellungenActivity2, arrayList3, chatState, 0)).setNeutralButton(R.string.reset, new NotificationSoundListener(klangEinstellungenActivity2, arrayList3, chatState, 1)).setNegativeButton(R.string.close, null).show();
                }
                return voidValue;
        }
    }
}
