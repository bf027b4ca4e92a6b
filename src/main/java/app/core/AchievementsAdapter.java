/*
 * Binds each entry of the activity's visibleAchievements list to a grid cell, taking the title,
 * progress label, badge emoji, lock state, ring tint and progress from the AchievementData at that
 * position. The adapter keeps no list of its own, so the count and every bind read the activity's
 * list directly. Changes to that list therefore need a matching notify call on this adapter. A
 * badge pulses only when its achievement is unlocked and the unlock timestamp parses to an instant
 * less than a day before now.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AchievementBadgeView;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.R;

public final class AchievementsAdapter extends RecyclerView.Adapter<AchievementViewHolder> {
    public final AchievementsActivity activity;

    public AchievementsAdapter(AchievementsActivity achievementsActivity) {
        this.activity = achievementsActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count is read live from the activity's list, so it must agree with what
        // onBindViewHolder can fetch by index.
        return this.activity.visibleAchievements.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public AchievementViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewInflate = InflaterUtils.from(viewGroup).inflate(R.layout.item_achievement_grid, viewGroup, false);
        viewInflate.getClass();
        return new AchievementViewHolder(viewInflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(AchievementViewHolder achievementViewHolder, int i) {
        achievementViewHolder.getClass();
        final AchievementsActivity achievementsActivity = this.activity;
        final AchievementData achievementData = (AchievementData) achievementsActivity.visibleAchievements.get(i);
        achievementViewHolder.titleView.setText(achievementData.title);
        TextView textView = achievementViewHolder.subtitleView;
        Context context = achievementViewHolder.itemView.getContext();
        context.getClass();
        textView.setText(achievementData.progressLabel(context));
        // A blank icon falls back to a trophy emoji, so every badge always shows some glyph.
        achievementViewHolder.badgeView.setEmoji(StringUtils.isBlank(achievementData.icon) ? "🏆" : achievementData.icon);
        achievementViewHolder.badgeView.setLocked(!achievementData.unlocked);
        // Unlocked badges get a fixed color int for the ring, while locked ones take the theme's
        // hint text color.
        achievementViewHolder.badgeView.setRingTint(achievementData.unlocked ? -10179 : achievementViewHolder.itemView.getContext().getColor(R.color.ft_text_hint));
        achievementViewHolder.badgeView.setProgress(achievementData.progressFraction(), true);
        // Pulsing is checked only for unlocked entries that have a non-blank timestamp; every
        // other case stops any pulse left over from the recycled view's previous bind.
        if (!achievementData.unlocked || achievementData.unlockedAt == null || StringUtils.isBlank(achievementData.unlockedAt)) {
            achievementViewHolder.badgeView.stopPulse();
        } else {
            try {
                String unlockedAtTrim = achievementData.unlockedAt;
                // The timestamp is reshaped into the pattern below: the 'T' separator becomes a
                // space and a trailing "Z" is dropped. take(19) then keeps only "yyyy-MM-dd
                // HH:mm:ss", so fractional seconds such as ".123" are cut away before parsing.
                String unlockedAtTrim2 = unlockedAtTrim.replace('T', ' ');
                unlockedAtTrim2.getClass();
                String unlockedAtTrim3 = StringsKt.removeSuffix(unlockedAtTrim2, "Z");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                // The time is parsed as UTC, so comparing it with currentTimeMillis does not
                // depend on the device's time zone.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = simpleDateFormat.parse(StringsKt.take(unlockedAtTrim3, 19));
                // 86400000 ms is 24 hours. An unlock time in the future gives a negative
                // difference, and that also counts as recent.
                if (date != null && System.currentTimeMillis() - date.getTime() < 86400000) {
                    achievementViewHolder.badgeView.startPulse();
                } else {
                    achievementViewHolder.badgeView.stopPulse();
                }
            } catch (Throwable unused) {
                achievementViewHolder.badgeView.stopPulse();
            }
        }
        // A new listener is set on every bind, so a recycled view never keeps the click target of
        // the achievement it showed before.
        achievementViewHolder.itemView.setOnClickListener(new TaggedClickListener(achievementData, achievementsActivity, 6));
    }
}
