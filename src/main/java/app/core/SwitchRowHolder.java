package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * Row of NotificationPrefAdapter (layout item_notification_pref): the type's title, the note
 * shown for locked types, and its push (first) and e-mail (second) switches.
 */
public final class SwitchRowHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final MaterialSwitch firstSwitch;
    public final MaterialSwitch secondSwitch;

    public SwitchRowHolder(View view) {
        super(view);
        titleText = Objects.requireNonNull((TextView) view.findViewById(R.id.notif_pref_title));
        subtitleText = Objects.requireNonNull((TextView) view.findViewById(R.id.notif_pref_subtitle));
        firstSwitch = Objects.requireNonNull((MaterialSwitch) view.findViewById(R.id.notif_pref_push));
        secondSwitch = Objects.requireNonNull((MaterialSwitch) view.findViewById(R.id.notif_pref_email));
    }
}
