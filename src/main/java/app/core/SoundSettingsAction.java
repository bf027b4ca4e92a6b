/*
 * Runs one action of KlangEinstellungenActivity chosen by actionId. The actions open
 * LibraryActivity, pick a vibration mode, pick a do-not-disturb mode, open DndSettingsActivity,
 * open the system notification settings for this package, or choose a notification tone from the
 * stored .ogg sounds. Both mode pickers build a single-choice dialog whose labels follow the
 * enum's values() order and whose preselected row is the index of the current setting. They hand
 * the enum array to DialogClickHandler3 with branch id 7 or 8. Each branch returns
 * UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import app.ui.AlertDialogBuilder;
import app.ui.AppUtils;
import app.ui.DialogClickHandler3;
import app.ui.Strength;

import kotlin.text.StringsKt;
import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LibraryActivity;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/** Actions of the sound settings screen, selected by actionId. */
public final class SoundSettingsAction implements Action {
    public final int actionId;
    public final KlangEinstellungenActivity activity;

    public SoundSettingsAction(KlangEinstellungenActivity activity, int actionId) {
        super();
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        KlangEinstellungenActivity activity = this.activity;
        int index = 0;
        UnitValue unit = UnitValue.INSTANCE;

        switch (actionId) {
            case 0:
                {
                    int screenId = KlangEinstellungenActivity.screenId;
                    // A failure to start LibraryActivity is swallowed, so the action still returns
                    // normally.
                    try {
                        activity.startActivity(new Intent(activity, LibraryActivity.class));
                    } catch (Throwable e) {}
                    return unit;
                }
            case 1:
                {
                    int screenId = KlangEinstellungenActivity.screenId;
                    Strength[] modes = Strength.values();
                    // indexOf returns -1 when the loaded mode is not among values().
                    int selected = ArraysKt.indexOf(modes, AppUtils.loadVibrationMode(activity));
                    String title = activity.getString(2131965089);
                    ArrayList labels = new ArrayList<>(modes.length);
                    int length = modes.length;
                    // Labels are built in values() order so each dialog position matches the same
                    // index in modes, which DialogClickHandler3 also receives.
                    for (; index < length; index++) {
                        labels.add(activity.getPriorityLabel(modes[index]));
                    }
                    String cancel = activity.getString(2131965016);
                    // The cancel button gets no listener, so it only closes the dialog. Row clicks
                    // go to DialogClickHandler3 with branch 7 and the same modes array.
                    new AlertDialogBuilder(activity, 0).setTitle(title).setSingleChoiceItems((CharSequence[]) labels.toArray(new String[0]), selected,
                            new DialogClickHandler3(activity, modes, 7)).setNegativeButton(cancel, null).show();
                    return unit;
                }
            case 2:
                {
                    int screenId = KlangEinstellungenActivity.screenId;
                    DoNotDisturbMode[] modes = DoNotDisturbMode.values();
                    String title = activity.getString(2131965065);
                    ArrayList labels = new ArrayList<>(modes.length);
                    for (DoNotDisturbMode mode : modes) {
                        labels.add(activity.getDndModeLabel(mode));
                    }
                    // Do-not-disturb settings are read from the preferences file ft_dnd_v1, opened
                    // in private mode (0).
                    SharedPreferences prefs = activity.getSharedPreferences("ft_dnd_v1", 0);
                    String storedMode = prefs.getString("modus", null);
                    // enabled false preselects AUS. Otherwise a modus of stumm gives STUMM, and
                    // anything else, including a missing modus, gives NACHT. Because enabled
                    // defaults to true, an empty file preselects NACHT.
                    int selected = ArraysKt.indexOf(modes,
                            !prefs.getBoolean("enabled", true) ? DoNotDisturbMode.AUS
                            : Intrinsics.areEqual(storedMode, "stumm") ? DoNotDisturbMode.STUMM : DoNotDisturbMode.NACHT);
                    String cancel = activity.getString(2131965016);
                    new AlertDialogBuilder(activity, 0).setTitle(title).setSingleChoiceItems((CharSequence[]) labels.toArray(new String[0]), selected,
                            new DialogClickHandler3(activity, modes, 8)).setNegativeButton(cancel, null).show();
                    return unit;
                }
            case 3:
                {
                    int screenId = KlangEinstellungenActivity.screenId;
                    activity.startActivity(new Intent(activity, DndSettingsActivity.class));
                    return unit;
                }
            case 4:
                {
                    int screenId = KlangEinstellungenActivity.screenId;
                    // Targets the system notification settings screen for this package through the
                    // standard action and package extra. openSettings receives the built intent.
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    activity.openSettings(intent);
                    return unit;
                }
            default:
                {
                    int screenId = KlangEinstellungenActivity.screenId;
                    // Only .ogg files can be picked.
                    Iterable sounds = KlangRepository.readSounds(activity);
                    ArrayList oggSounds = new ArrayList<>();
                    for (Object sound : sounds) {
                        // The suffix test is case-sensitive, so an id ending in .OGG is left out.
                        if (StringsKt.endsWith(((AudioFile) sound).id, ".ogg", false)) {
                            oggSounds.add(sound);
                        }
                    }
                    // With no .ogg sounds, only a toast is shown and no dialog opens.
                    if (oggSounds.isEmpty()) {
                        String message = activity.getString(2131965061);
                        Toasts.show(activity, message, null, 0L, 12);
                    } else {
                        // selection holds the chosen row index and is shared by
                        // ChoiceIndexListener, the tone button listener and the confirm callback.
                        // It starts at 0 as IntRef's default.
                        Ref.IntRef selection = new Ref.IntRef();
                        ArrayList titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(oggSounds, 10));
                        int size = oggSounds.size();
                        int position = 0;
                        while (position < size) {
                            AudioFile sound = (AudioFile) oggSounds.get(position);
                            position++;
                            String soundTitle = sound.title;
                            // A blank title falls back to the sound's id, so every row shows some
                            // text.
                            if (StringUtils.isBlank(soundTitle)) {
                                soundTitle = sound.id;
                            }
                            titles.add(soundTitle);
                        }
                        ViewGroup group = DialogUtils.buildChoiceList(0, activity, new ChoiceIndexListener(selection), titles);
                        // The button listener gets this holder now; its dialog is only filled in
                        // after DialogFactory.showDialog returns.
                        DialogRef dialogRef = new DialogRef();
                        String buttonText = activity.getString(2131965055);
                        MaterialButton button = new MaterialButton(activity, null, 2130969180);
                        button.setText(buttonText);
                        // Converts 48 dp to pixels and rounds: at density 2.0 this gives 48 * 2 +
                        // 0.5 = 96.5, truncated to 96 px.
                        button.setMinimumHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density + 0.5F));
                        button.setOnClickListener(new NotificationToneClick(dialogRef, activity, oggSounds, selection));
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the button
                        // spans the list.
                        group.addView(button, new LinearLayout.LayoutParams(-1, -2));
                        String title = activity.getString(2131965053);
                        // The list and button sit in a ScrollView so long sound lists stay
                        // reachable inside the dialog.
                        ScrollView scrollView = new ScrollView(activity);
                        scrollView.addView(group);
                        String confirm = activity.getString(2131965056);
                        // MultiLambda gets the same oggSounds and selection as the tone button, so
                        // both read the same chosen index.
                        dialogRef.dialog = DialogFactory.showDialog(activity, title, scrollView, null, confirm, activity.getString(2131965016), null, false, null,
                                new MultiLambda(activity, oggSounds, selection), 968);
                    }
                    return unit;
                }
        }
    }
}
