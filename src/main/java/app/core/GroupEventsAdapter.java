/*
 * Shows GroupEventsActivity's event list as cards. Each row reuses the blocked-user layout,
 * showing a calendar icon, the title, a date and location line, a going count with the user's own
 * RSVP status, and an RSVP button. The items and the highest position animated so far are read
 * from, and written back to, the activity. Rows animate in only the first time a lower position is
 * reached. Recycled rows are reset to their resting transform.
 */
package app.core;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class GroupEventsAdapter extends RecyclerView.Adapter {
    public final GroupEventsActivity activity;

    public GroupEventsAdapter(GroupEventsActivity groupEventsActivity) {
        this.activity = groupEventsActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.getItems().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CallInviteViewHolder callInviteViewHolder = (CallInviteViewHolder) viewHolder;
        callInviteViewHolder.getClass();
        TextView textView = callInviteViewHolder.subtitle;
        MaterialButton materialButton = callInviteViewHolder.inviteButton;
        TextView textView2 = callInviteViewHolder.username;
        GroupEventsActivity groupEventsActivity = this.activity;
        EventDetails eventDetails = (EventDetails) groupEventsActivity.getItems().get(i);
        // Converts 12 dp to pixels for the icon padding; at density 2.0 this is 24 px, and the int
        // cast truncates any fraction.
        int i2 = (int) (12.0f * groupEventsActivity.getResources().getDisplayMetrics().density);
        ShapeableImageView shapeableImageView = callInviteViewHolder.thumbnail;
        shapeableImageView.setVisibility(View.VISIBLE);
        shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shapeableImageView.setPadding(i2, i2, i2, i2);
        shapeableImageView.setBackgroundColor(ContextCompat.getColor(groupEventsActivity, R.color.border_muted));
        shapeableImageView.setImageResource(R.drawable.ic_calendar_check);
        shapeableImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(groupEventsActivity, R.color.button_primary)));
        callInviteViewHolder.title.setText(eventDetails.title);
        String str = eventDetails.location;
        // The location gets a " · " separator only when it is not blank; otherwise nothing is
        // appended.
        String locationSuffix = !StringUtils.isBlank(str) ? " \u00b7 ".concat(str) : "";
        String eventDate = eventDetails.eventDate;
        String formattedDate;
        // Reformat "yyyy-MM-dd HH:mm" as "dd.MM.yyyy · HH:mm"; fall back to the raw value
        try {
            // The first 10 characters are split on '-', and the three parts are joined in reverse
            // order with dots. Characters 11–16 are appended as the time only when the string is
            // at least 16 characters long and that slice is not blank. A string shorter than 10
            // characters, or one with fewer than three parts, throws and falls back to the raw
            // value.
            List split = StringsKt.split(eventDate.substring(0, 10), new String[]{"-"}, false, 0);
            String substring = eventDate.length() >= 16 ? eventDate.substring(11, 16) : "";
            Object obj = split.get(2);
            Object obj2 = split.get(1);
            Object obj3 = split.get(0);
            String timeSuffix = !StringUtils.isBlank(substring) ? " \u00b7 ".concat(substring) : "";
            formattedDate = obj + "." + obj2 + "." + obj3 + timeSuffix;
        } catch (Throwable th) {
            formattedDate = eventDate;
        }
        // Both the raw date and the reformatted one go to DialogFactory.formatDateLabel, which
        // decides the final label text.
        textView.setText("🗓 " + DialogFactory.formatDateLabel(eventDate, formattedDate) + locationSuffix);
        textView.setVisibility(View.VISIBLE);
        String str2 = eventDetails.myStatus;
        String statusText;
        // A null status shows no status text. Otherwise the RSVP label, with any leading "✓ "
        // removed, is placed into the "your status" string.
        if (str2 == null || (statusText = groupEventsActivity.getString(R.string.rsvp_your_status, StringsKt.removePrefix(groupEventsActivity.getRsvpLabel(groupEventsActivity, str2), "✓ "))) == null) {
            statusText = "";
        }
        // The count line is coloured with the primary colour only when the user's status is
        // exactly "going"; any other value, including null, uses the muted colour.
        textView2.setTextColor(Intrinsics.areEqual(eventDetails.myStatus, "going") ? ContextCompat.getColor(groupEventsActivity, R.color.button_primary) : groupEventsActivity.getColor(R.color.text_muted));
        textView2.setText(groupEventsActivity.getString(R.string.rsvp_joining_count, Integer.valueOf(eventDetails.goingCount), statusText));
        textView2.setVisibility(View.VISIBLE);
        materialButton.setVisibility(View.VISIBLE);
        materialButton.setText(groupEventsActivity.getRsvpLabel(groupEventsActivity, eventDetails.myStatus));
        materialButton.setOnClickListener(new ActionClickListener13(groupEventsActivity, eventDetails, callInviteViewHolder, 13));
        boolean z = false;
        // The entrance animation runs only for a position above the highest one animated so far.
        // Scrolling back up does not replay it, and the stored position is raised so each row
        // animates at most once until that value is reset.
        if (i > groupEventsActivity.getSelectedPosition()) {
            z = true;
        }
        if (z) {
            groupEventsActivity.setSelectedPosition(i);
            View view = callInviteViewHolder.itemView;
            view.getClass();
            SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
            MotionUtils.fadeInSlide(view, 1.0f);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewGroup.getClass();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        from.getClass();
        // Rows reuse the blocked-user item layout and wrap it in a CallInviteViewHolder, which
        // supplies the thumbnail, title, subtitle, username and button fields bound above.
        View inflate = from.inflate(R.layout.item_blocked_user, viewGroup, false);
        inflate.getClass();
        return new CallInviteViewHolder(inflate);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        CallInviteViewHolder callInviteViewHolder = (CallInviteViewHolder) viewHolder;
        callInviteViewHolder.getClass();
        super.onViewRecycled(callInviteViewHolder);
        // Stops any running press or entrance animation and restores scale, alpha and translation,
        // so a reused row never appears half-animated or invisible.
        View view = callInviteViewHolder.inviteButton;
        view.animate().cancel();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        View view2 = callInviteViewHolder.itemView;
        view2.animate().cancel();
        view2.setAlpha(1.0f);
        view2.setTranslationY(0.0f);
        view2.setScaleX(1.0f);
        view2.setScaleY(1.0f);
    }
}
