/*
 * Action for one sound type on the sound settings screen, with the branch set by kind. Kind 0
 * opens the system settings of the notification channel whose id is soundType. Any other kind
 * loads the available sounds and, if there are any, shows a dialog with a single-choice list of
 * one extra first entry followed by one row per sound, preselecting the sound whose id equals the
 * stored slot name; a Ref.IntRef carries the choice between the row click handler and the dialog's
 * confirm action. With no sounds it shows a banner and starts a sync instead.
 */
package app.core;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.KlangEinstellungenActivity;
import kotlin.jvm.internal.Ref;
import kotlin.collections.ArraysKt;

public final class SoundSettingsAction2 implements Action {
   public final int kind;
   public final KlangEinstellungenActivity activity;
   public final String soundType;

   public SoundSettingsAction2(KlangEinstellungenActivity activity, String soundType, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.soundType = soundType;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            // Systemeinstellungen des Benachrichtigungskanals öffnen
            KlangEinstellungenActivity activity = this.activity;
            Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                  .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
                  .putExtra("android.provider.extra.CHANNEL_ID", this.soundType);
            activity.openIntent(intent);
            return UnitValue.INSTANCE;
         }
         default: {
            KlangEinstellungenActivity activity = this.activity;
            List sounds = KlangRepository.loadSounds(activity);
            if (!sounds.isEmpty()) {
               String soundType = this.soundType;
               String current = KlangRepository.getSlotName(activity, soundType);
               // Boxed so the row handler and the confirm action share and update one index after
               // invoke returns.
               Ref.IntRef selection = new Ref.IntRef();
               Iterator iterator = sounds.iterator();
               int index = 0;

               // Linear search for the current id, -1 if none matches: ids [a, b, c] with current
               // b give 1.
               while (true) {
                  if (!iterator.hasNext()) {
                     index = -1;
                     break;
                  }

                  if (((AudioFile) iterator.next()).id.equals(current)) {
                     break;
                  }

                  ++index;
               }

               selection.element = index;
               List first = CoreUtils.singletonList(activity.getString(2131965069));
               ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sounds, 10));

               for (AudioFile sound : (List<AudioFile>) sounds) {
                  String label = sound.title;
                  // Blank titles fall back to the id so every row has text.
                  if (StringUtils.isBlank(label)) {
                     label = sound.id;
                  }

                  labels.add(label);
               }

               List options = ArraysKt.asList((String[]) CollectionUtils.plus(first, labels).toArray(new String[0]));
               // With no match (-1) no row starts checked, not even the extra first entry.
               int selected = selection.element;
               // Eintrag 0 ist die zusätzliche erste Option, daher +1
               LinearLayout optionList = createOptionList(selected >= 0 ? selected + 1 : -1, activity, new MultiLambda(selection, sounds, activity, 4), options);
               String title = activity.getString(2131965090, activity.getSoundTypeLabel(soundType));
               ScrollView scrollView = new ScrollView(activity);
               scrollView.addView(optionList);
               String positive = activity.getString(2131965085);
               DialogFactory.showDialog(activity, title, scrollView, null, positive, activity.getString(2131965016), null, false, null, new ActionLambda(selection, sounds, activity, soundType, 19), 456);
               return UnitValue.INSTANCE;
            }

            // Reached only with an empty sound list.
            String message = activity.getString(2131965061);
            MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
            KlangRepository.triggerSync(activity, StartDestination.EINSTELLUNG);
            return UnitValue.INSTANCE;
         }
      }
   }

    /**
     * A vertical list of single-choice rows, one per label; the row at checkedIndex starts checked
     * (-1: none). Picking a row checks it and hands its index to onPick.
     */
    private static LinearLayout createOptionList(int checkedIndex, android.content.Context context, ValueTransform onPick, List labels) {
        android.widget.RadioGroup group = new android.widget.RadioGroup(context);
        group.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 that is 32 px left and right, 16 px top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        group.setPadding(padding, padding / 2, padding, padding / 2);
        for (int i = 0; i < labels.size(); i++) {
            android.widget.RadioButton row = new android.widget.RadioButton(context);
            // Generated ids let the RadioGroup keep only one row checked.
            row.setId(android.view.View.generateViewId());
            row.setText(String.valueOf(labels.get(i)));
            row.setChecked(i == checkedIndex);
            final int index = i;
            // Passes the position in labels; with the options built above, 0 is the extra first
            // entry and i + 1 is sound i.
            row.setOnClickListener(v -> onPick.invoke(index));
            group.addView(row);
        }
        return group;
    }
}
