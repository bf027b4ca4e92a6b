/*
 * Drives a RecyclerView of notification settings straight from the activity's adapterItems list.
 * String entries become section headers and other entries become rows with two switches. Binding
 * reads activity state (pendingPushTypes, pendingEmailTypes, isReady, autoRefresh and lastIndex),
 * so changes to that state show up on rows only when they are rebound. Switch changes go to
 * NotificationToggleListener instances built from the preference, the activity and the row holder.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiSectionHeader;

public final class NotificationPrefAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of both items and state; the adapter keeps no list of its own and reads adapterItems
     * on every call.
     */
    public final NotificationSettingsActivity activity;

    public NotificationPrefAdapter(NotificationSettingsActivity notificationSettingsActivity) {
        this.activity = notificationSettingsActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.adapterItems.size();
    }

    @Override
    public final int getItemViewType(int i) {
        NotificationSettingsActivity notificationSettingsActivity = this.activity;
        // getOrNull yields null for an out-of-range position, which is not a String, so such
        // positions get row type 1.
        return CollectionsKt.getOrNull(notificationSettingsActivity.adapterItems, i) instanceof String ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NotificationSettingsActivity notificationSettingsActivity = this.activity;
        Object orNull = CollectionsKt.getOrNull(notificationSettingsActivity.adapterItems, i);
        if (viewHolder instanceof SectionHeaderViewHolder3) {
            FtuiSectionHeader ftuiSectionHeader = ((SectionHeaderViewHolder3) viewHolder).header;
            // A header holder bound to a non-String item shows an empty title instead of failing.
            String str = orNull instanceof String ? (String) orNull : null;
            if (str == null) {
                str = "";
            }
            ftuiSectionHeader.setTitle(str);
            return;
        }
        SwitchRowHolder switchRowHolder = viewHolder instanceof SwitchRowHolder ? (SwitchRowHolder) viewHolder : null;
        if (switchRowHolder != null) {
            MaterialSwitch materialSwitch = switchRowHolder.firstSwitch;
            MaterialSwitch materialSwitch2 = switchRowHolder.secondSwitch;
            // Rows whose item is not a NotificationPref are left showing whatever they were last
            // bound to.
            NotificationPref notificationPref = orNull instanceof NotificationPref ? (NotificationPref) orNull : null;
            if (notificationPref != null) {
                String str2 = notificationPref.type;
                boolean z = notificationPref.locked;
                String str3 = notificationPref.label;
                Context context = switchRowHolder.itemView.getContext();
                switchRowHolder.titleText.setText(str3);
                // 0 and 8 are View.VISIBLE and View.GONE, so the subtitle shows only for locked
                // preferences.
                switchRowHolder.subtitleText.setVisibility(z ? 0 : 8);
                materialSwitch.setContentDescription(context.getString(2131966336, str3));
                materialSwitch2.setContentDescription(context.getString(2131966335, str3));
                // The listener is cleared before setChecked so that restoring a recycled row's
                // state does not fire the previous row's listener; the new one is attached only
                // afterwards.
                materialSwitch.setOnCheckedChangeListener(null);
                materialSwitch.setChecked(notificationPref.enabled);
                // The first switch is disabled while the preference is locked or while its type is
                // in pendingPushTypes.
                materialSwitch.setEnabled((z || notificationSettingsActivity.pendingPushTypes.contains(str2)) ? false : true);
                materialSwitch.setOnCheckedChangeListener(new NotificationToggleListener(notificationPref, notificationSettingsActivity, switchRowHolder));
                materialSwitch2.setOnCheckedChangeListener(null);
                materialSwitch2.setChecked(notificationPref.emailEnabled);
                // The email switch needs the activity to be ready, autoRefresh on, and emailLocked
                // off. Failing any of these dims it to 0.45 alpha. A pending save only disables
                // it, without dimming.
                boolean z2 = notificationSettingsActivity.isReady && notificationSettingsActivity.autoRefresh && !notificationPref.emailLocked;
                materialSwitch2.setEnabled(z2 && !notificationSettingsActivity.pendingEmailTypes.contains(str2));
                materialSwitch2.setAlpha(z2 ? 1.0f : 0.45f);
                // The two NotificationToggleListener constructors are told apart by argument
                // order: preference first for the first switch, activity first for this one.
                materialSwitch2.setOnCheckedChangeListener(new NotificationToggleListener(notificationSettingsActivity, notificationPref, switchRowHolder));
                // Animate rows only the first time they scroll into view.
                if (i > notificationSettingsActivity.lastIndex) {
                    // lastIndex only grows, so scrolling back up or rebinding an earlier position
                    // does not run the animation again.
                    notificationSettingsActivity.lastIndex = i;
                    View view = switchRowHolder.itemView;
                    MotionUtils.fadeInSlide(view, 1.0f);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2 = R.layout.item_notification_pref;
        // Type 0 builds the header in code with width -1 and height -2 (MATCH_PARENT and
        // WRAP_CONTENT); every other type inflates the row layout without attaching it, as
        // RecyclerView requires.
        if (i == 0) {
            Context context = viewGroup.getContext();
            FtuiSectionHeader ftuiSectionHeader = new FtuiSectionHeader(context);
            ftuiSectionHeader.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new SectionHeaderViewHolder3(ftuiSectionHeader);
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i2, viewGroup, false);
        return new SwitchRowHolder(inflate);
    }
}
