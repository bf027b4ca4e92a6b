/*
 * Binds the activity's list of company records into RecyclerView rows. The adapter keeps no list
 * of its own: both onCreateViewHolder and onBindViewHolder read the activity's items and its ui
 * scaffold. The ui scaffold must be set before any row is created or bound, or an
 * uninitialized-property exception is thrown. Each bind fills the title, subtitle, a status badge,
 * a usage summary and a capacity warning, then hides the footer and attaches a click listener. A
 * row animates in only the first time a higher position is reached.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminFirmenUebersichtActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminCompanyOverviewAdapter extends RecyclerView.Adapter {
    public final AdminFirmenUebersichtActivity activity;
    /**
     * Highest position bound so far. It starts at -1 so that position 0 animates on its first
     * bind, and scrolling back to lower rows does not replay the animation.
     */
    public int lastBoundPosition = -1;

    public AdminCompanyOverviewAdapter(AdminFirmenUebersichtActivity adminFirmenUebersichtActivity) {
        this.activity = adminFirmenUebersichtActivity;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast assumes the holder came from buildPostRow in onCreateViewHolder. The getClass
        // call throws a NullPointerException at once on a null holder.
        RowViewHolder5 rowViewHolder5 = (RowViewHolder5) viewHolder;
        rowViewHolder5.getClass();
        View view = rowViewHolder5.rootView;
        AdminFirmenUebersichtActivity adminFirmenUebersichtActivity = this.activity;
        EntityRecord entityRecord = (EntityRecord) adminFirmenUebersichtActivity.items.get(i);
        // The company name, its inactive flag and approval state, its public id, and the package
        // usage: users (primary) and rooms (secondary) against their limits.
        String str = entityRecord.label;
        boolean enabled = entityRecord.inactive;
        RequestState2 mode = entityRecord.status;
        String str2 = entityRecord.fallbackName;
        int i2 = entityRecord.maxUsers;
        int i3 = entityRecord.usersUsed;
        int i4 = entityRecord.maxRooms;
        int i5 = entityRecord.roomsUsed;
        // A blank company name falls back to the public id.
        rowViewHolder5.titleView.setText(StringUtils.isBlank(str) ? str2 : str);
        // The subtitle is built from the category label for the record's kind, the country and the
        // public id.
        AppUtils4.setTextOrHide(rowViewHolder5.subtitleView, AppUtils4.joinNonBlank(AppUtils4.getCategoryLabel(adminFirmenUebersichtActivity, entityRecord.kind), entityRecord.country, str2));
        PageScaffold pageScaffold = adminFirmenUebersichtActivity.ui;
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The badge text and its color are both derived from the same approval state and inactive
        // flag, so the two always agree.
        AppUtils4.setBadgeText(pageScaffold, rowViewHolder5.valueView, AppUtils4.modeLabel(adminFirmenUebersichtActivity, mode, enabled), AppUtils4.colorForLevel(EntityJson.statusTone(mode, enabled)));
        TextView textView2 = rowViewHolder5.timeView;
        // Usage reads "used / limit" when the limit is positive and just the used count otherwise.
        // For example, 7 users with a limit of 10 gives "7 / 10", and 7 users with a limit of 0
        // gives "7".
        String string = adminFirmenUebersichtActivity.getString(2131966843, i2 > 0 ? i3 + " / " + i2 : String.valueOf(i3));
        String string2 = adminFirmenUebersichtActivity.getString(2131966845, i4 > 0 ? i5 + " / " + i4 : String.valueOf(i5));
        String str3 = entityRecord.packageName;
        // A blank package name counts as absent, so its line is left out.
        if (StringUtils.isBlank(str3)) {
            str3 = null;
        }
        String addressLine = str3 != null ? adminFirmenUebersichtActivity.getString(2131966844, str3) : null;
        int i6 = entityRecord.maxParticipants;
        // The participants line appears only for a positive maxParticipants.
        String extraLine = i6 > 0 ? adminFirmenUebersichtActivity.getString(2131966846, Integer.valueOf(i6)) : null;
        AppUtils4.setTextOrHide(textView2, AppUtils4.joinNonBlank(string, string2, addressLine, extraLine));
        TextView textView3 = rowViewHolder5.statusView;
        // Full when a limited capacity is reached, almost full from 90 percent on.
        boolean z = false;
        // z2 means full: some positive limit has been reached or exceeded. A limit of 0 or below
        // is treated as unlimited and never makes the row full.
        boolean z2 = (i2 > 0 && i3 >= i2) || (i4 > 0 && i5 >= i4);
        // The 90 percent test multiplies instead of dividing. With a limit of 20, 18 used gives
        // 180 >= 180 and counts as almost full, while 17 used gives 170 and does not. The test is
        // skipped when the row is already full, so only one warning is chosen.
        if (!z2 && ((i2 > 0 && i3 * 10 >= i2 * 9) || (i4 > 0 && i5 * 10 >= i4 * 9))) {
            z = true;
        }
        if (z2) {
            // str2 is reused for the warning text because the public id is no longer needed once
            // the title and subtitle are set.
            str2 = adminFirmenUebersichtActivity.getString(2131966790);
        } else if (z) {
            str2 = adminFirmenUebersichtActivity.getString(2131966789);
        } else {
            // When neither warning applies, an empty text is passed to the status view.
            str2 = "";
        }
        str2.getClass();
        AppUtils4.setTextOrHide(textView3, str2);
        rowViewHolder5.footerView.setVisibility(View.GONE);
        view.setClickable(true);
        // A new listener is attached on every bind, replacing whatever listener a recycled row
        // carried.
        view.setOnClickListener(new ActionClickListener4(rowViewHolder5, adminFirmenUebersichtActivity, adminFirmenUebersichtActivity, 4));
        // Only a bind at a new highest position animates. lastBoundPosition is never lowered in
        // this class, so positions at or below it stay unanimated after the list changes.
        if (i > this.lastBoundPosition) {
            this.lastBoundPosition = i;
            View view2 = rowViewHolder5.itemView;
            view2.getClass();
            MotionUtils.fadeInSlide(view2, 1.0F);
        }
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from the activity's list, so changes to that list must be
        // reported to this adapter.
        return this.activity.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        AdminFirmenUebersichtActivity adminFirmenUebersichtActivity = this.activity;
        PageScaffold pageScaffold = adminFirmenUebersichtActivity.ui;
        if (pageScaffold != null) {
            // Every row uses the same layout, and the view type argument is not consulted.
            return AppUtils4.buildPostRow(adminFirmenUebersichtActivity, pageScaffold);
        }
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }
}
