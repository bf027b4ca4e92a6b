/*
 * Click handler for one chip in a single-choice tag group. All chips in a group share one
 * selectedTag holder and one tagViews list. A click records its tag, shows it in tagView and
 * restyles every chip so that only the match looks selected.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.velrator.friendstime.ProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TagSelectionListener implements View.OnClickListener {
    public final ArrayList tagViews;
    public final ResultHolder2 selectedTag;
    public final String tag;
    public final TextView tagView;
    public final int strokeColor;
    public final int fillColor;
    public final int cornerRadius;
    public final ProfileActivity activity;

    public TagSelectionListener(ResultHolder2 selectedTag, String tag, TextView tagView, ArrayList tagViews, int fillColor, int strokeColor, ProfileActivity activity, int cornerRadius) {
        this.selectedTag = selectedTag;
        this.tag = tag;
        this.tagView = tagView;
        this.tagViews = tagViews;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.activity = activity;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void onClick(View view) {
        boolean areEqual;
        ResultHolder2 resultHolder2 = this.selectedTag;
        String tag = this.tag;
        // The shared holder is written first because the loop below compares each chip against it.
        resultHolder2.value = tag;
        this.tagView.setText(tag);
        view.getClass();
        MotionUtils.animatePress(view);
        ArrayList tagViews = this.tagViews;
        int size = tagViews.size();
        int index = 0;
        while (index < size) {
            Object item = tagViews.get(index);
            index++;
            TextView textView = (TextView) item;
            // Chips are matched by their displayed text, so two chips with the same text as the
            // tag would both be marked selected.
            areEqual = Intrinsics.areEqual(textView.getText().toString(), resultHolder2.value);
            // Every chip gets a freshly built background, whether selected or not, which clears
            // the previous selection's look.
            textView.setBackground(ProfileActivity.createChipBackground(this.fillColor, this.strokeColor, this.activity, this.cornerRadius, areEqual));
            textView.setSelected(areEqual);
        }
    }
}
