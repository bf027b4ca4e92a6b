/*
 * Rebuilds one of three composer strips from a prepared list: hashtag chips, @mention chips or
 * cross-post checkboxes, chosen by mode. Each branch looks up a bar and its chip container, clears
 * the old children and hides the bar when the list is empty. Otherwise it adds one density-scaled
 * control per entry and shows the bar. The cross-post branch also copies the list into the
 * activity's crossPostTargets and reads each target's checked state from its activityToken.
 * Because it edits views, the task must run on the main thread.
 */
package app.core;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.R;

public final class ComposerUpdateTask implements Runnable {
    public final int mode;
    public final ComposerActivity activity;
    /**
     * The element type depends on mode: a Pair2 of tag and count, a Triple whose first value is
     * the name, or a CrossTarget.
     */
    public final ArrayList items;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int flags = ComposerActivity.DEFAULT_FLAGS;
                View findViewById = this.activity.findViewById(R.id.mentionsBar);
                // A missing bar or chip container ends the task silently and leaves the existing
                // chips as they are.
                if (findViewById != null) {
                    LinearLayout linearLayout = (LinearLayout) this.activity.findViewById(R.id.mentionsChips);
                    if (linearLayout != null) {
                        // Old chips are removed before the empty check, so an empty list both
                        // clears the strip and hides it.
                        linearLayout.removeAllViews();
                        if (this.items.isEmpty()) {
                            findViewById.setVisibility(View.GONE);
                            return;
                        }
                        // Density converts dp sizes to pixels, truncating each result. At density
                        // 2.75, the 18dp radius gives 49px, the 10dp padding gives 27px and the
                        // 6dp margin gives 16px.
                        float f = this.activity.getResources().getDisplayMetrics().density;
                        Iterator it = this.items.iterator();
                        while (it.hasNext()) {
                            Pair2 pair = (Pair2) it.next();
                            String str = (String) pair.first;
                            int intValue = ((Number) pair.second).intValue();
                            MaterialButton materialButton = new MaterialButton(this.activity, (AttributeSet) null);
                            TextViewCompat.setTextAppearance(materialButton, 2132017823);
                            // A positive count is appended: tag news with count 5 shows as #news ·
                            // 5, while a count of 0 shows just #news.
                            materialButton.setText(intValue > 0 ? "#" + str + " · " + intValue : CommonUtils.concatTwo("#", str));
                            materialButton.setCornerRadius((int) (18.0f * f));
                            // Both minimum widths are zeroed so that a short label yields a narrow
                            // chip instead of a button-sized one.
                            materialButton.setMinWidth(0);
                            materialButton.setMinimumWidth(0);
                            int i = (int) (f * 10.0f);
                            materialButton.setPadding(i, 0, i, 0);
                            materialButton.setAllCaps(false);
                            // Width wraps content (-2). Height is 44dp rounded by adding 0.5
                            // before truncation, so density 2.75 gives 121px and density 3 gives
                            // 132px.
                            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, (int) ((this.activity.getResources().getDisplayMetrics().density * 44.0f) + 0.5f));
                            layoutParams.setMarginEnd((int) (f * 6.0f));
                            materialButton.setLayoutParams(layoutParams);
                            // The tag without its # goes to the click listener. The mention branch
                            // uses the same listener class with flag 0 instead of 1.
                            materialButton.setOnClickListener(new MentionClickListener(this.activity, str, 1));
                            linearLayout.addView(materialButton);
                        }
                        findViewById.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int flags2 = ComposerActivity.DEFAULT_FLAGS;
                View findViewById2 = this.activity.findViewById(R.id.brandMentionsBar);
                if (findViewById2 != null) {
                    LinearLayout linearLayout2 = (LinearLayout) this.activity.findViewById(R.id.brandMentionsChips);
                    if (linearLayout2 != null) {
                        linearLayout2.removeAllViews();
                        if (this.items.isEmpty()) {
                            findViewById2.setVisibility(View.GONE);
                            return;
                        }
                        float f2 = this.activity.getResources().getDisplayMetrics().density;
                        Iterator it2 = this.items.iterator();
                        while (it2.hasNext()) {
                            Triple triple = (Triple) it2.next();
                            String str2 = (String) triple.first;
                            String str3 = (String) triple.second;
                            MaterialButton materialButton2 = new MaterialButton(this.activity, (AttributeSet) null);
                            TextViewCompat.setTextAppearance(materialButton2, 2132017823);
                            // Only the Triple's first value is used, both for the @ label and for
                            // the click listener.
                            materialButton2.setText("@" + str2);
                            materialButton2.setCornerRadius((int) (18.0f * f2));
                            materialButton2.setMinWidth(0);
                            materialButton2.setMinimumWidth(0);
                            int i2 = (int) (f2 * 10.0f);
                            materialButton2.setPadding(i2, 0, i2, 0);
                            materialButton2.setAllCaps(false);
                            ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, (int) ((this.activity.getResources().getDisplayMetrics().density * 44.0f) + 0.5f));
                            layoutParams2.setMarginEnd((int) (f2 * 6.0f));
                            materialButton2.setLayoutParams(layoutParams2);
                            materialButton2.setOnClickListener(new MentionClickListener(this.activity, str2, 0));
                            linearLayout2.addView(materialButton2);
                        }
                        findViewById2.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            default:
                // The activity's crossPostTargets list is replaced with these items. The loop
                // below then reads that shared list rather than items.
                List list = this.activity.crossPostTargets;
                list.clear();
                list.addAll(this.items);
                int flags3 = ComposerActivity.DEFAULT_FLAGS;
                View findViewById3 = this.activity.findViewById(R.id.crossPostGroup);
                if (findViewById3 != null) {
                    LinearLayout linearLayout3 = (LinearLayout) this.activity.findViewById(R.id.crossPostChips);
                    if (linearLayout3 != null) {
                        linearLayout3.removeAllViews();
                        if (list.isEmpty()) {
                            findViewById3.setVisibility(View.GONE);
                            return;
                        }
                        float f3 = this.activity.getResources().getDisplayMetrics().density;
                        Iterator it3 = list.iterator();
                        while (it3.hasNext()) {
                            CrossTarget crossPostTarget = (CrossTarget) it3.next();
                            String type = crossPostTarget.type;
                            String str4 = crossPostTarget.name;
                            // The key joins type and id, for example page:42. It decides the
                            // initial checked state and is also handed to the change listener.
                            String key = type + ":" + crossPostTarget.id;
                            CheckBox checkBox = new CheckBox(this.activity);
                            // Targets of type page get the page icon; every other type gets the
                            // people icon.
                            CharSequence icon = crossPostTarget.type.equals("page") ? "📄" : "👥";
                            TextViewCompat.setTextAppearance(checkBox, 2132017819);
                            checkBox.setText(icon + "  " + str4);
                            // The minimum height is 48dp, for example 132px at density 2.75.
                            checkBox.setMinHeight((int) (f3 * 48.0f));
                            checkBox.setTextColor(ContextCompat.getColor(this.activity, 2131099697));
                            // A box starts checked only when the activity's activityToken contains
                            // this target's key.
                            checkBox.setChecked(this.activity.activityToken.contains(key));
                            ComposerActivity composerActivity = this.activity;
                            // The accessibility description is a formatted string filled in with
                            // the target name.
                            checkBox.setContentDescription(composerActivity.getString(2131953036, new Object[]{str4}));
                            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this.activity, key, 0));
                            linearLayout3.addView(checkBox);
                        }
                        findViewById3.setVisibility(View.VISIBLE);
                        // readStringProperty runs only after the checkboxes exist and the group is
                        // visible. The empty-list path returns before reaching it.
                        this.activity.readStringProperty();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The list is kept by reference; run later reads it in whichever branch mode selects.
     */
    public ComposerUpdateTask(ComposerActivity composerActivity, ArrayList arrayList, int i) {
        this.mode = i;
        this.activity = composerActivity;
        this.items = arrayList;
    }
}
