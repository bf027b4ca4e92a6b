/*
 * Holds one notification preference row: a title, a subtitle and two switches, looked up once by
 * id from the row's view.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import me.velrator.friendstime.R;

public final class NotificationPrefViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final MaterialSwitch firstSwitch;
    public final MaterialSwitch secondSwitch;

    public NotificationPrefViewHolder(View view) {
        super(view);
        // Each lookup is followed by getClass(), which throws NullPointerException at construction
        // if the id is missing. The cast then throws ClassCastException if the view has another
        // type, so the row layout must supply all four ids with these types.
        View viewFindViewById = view.findViewById(R.id.tvPreferenceTitle);
        viewFindViewById.getClass();
        this.titleText = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.tvPreferenceSubtitle);
        viewFindViewById2.getClass();
        this.subtitleText = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.switchPreferenceFirst);
        viewFindViewById3.getClass();
        this.firstSwitch = (MaterialSwitch) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.switchPreferenceSecond);
        viewFindViewById4.getClass();
        this.secondSwitch = (MaterialSwitch) viewFindViewById4;
    }
}
