/*
 * Click handler for the imprint review screen. A single action code chosen at construction decides
 * what a click does. Code 0 closes the activity. Codes 1 and 2 select the chipF chip, and any
 * other code selects chipD. Every chip branch reads the activity's chips field when the click
 * happens, so the group must be assigned before any of these buttons can be pressed.
 */
package app.core;


import android.view.View;

import com.google.android.material.chip.ChipGroup;

import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class ImprintReviewClickListener implements View.OnClickListener {
    /**
     * Fixed per listener and picked by the creator. The switch in onClick gives it meaning, and
     * unknown values fall to the default branch.
     */
    public final int action;
    public final ImprintReviewActivity activity;

    public ImprintReviewClickListener(ImprintReviewActivity imprintReviewActivity, int action) {
        this.action = action;
        this.activity = imprintReviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ImprintReviewActivity imprintReviewActivity = this.activity;
        switch (action) {
            case 0:
                imprintReviewActivity.finish();
                return;
            case 1:
                ChipGroup chipGroup = imprintReviewActivity.chips;
                if (chipGroup != null) {
                    // ChipGroup.check selects this chip, and single-selection groups clear the one
                    // checked before.
                    chipGroup.check(R.id.chipF);
                    return;
                }
                // A null chips means the field was never assigned. Intrinsics.throwUninitializedPropertyAccessException is
                // expected to throw; throw null ends the branch either way.
                Intrinsics.throwUninitializedPropertyAccessException("chips");
                throw null;
            // Does the same thing as code 1: it also selects chipF.
            case 2:
                ChipGroup chipGroup2 = imprintReviewActivity.chips;
                if (chipGroup2 != null) {
                    chipGroup2.check(R.id.chipF);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chips");
                throw null;
            // Catches every code other than 0, 1 and 2, negatives included, and selects chipD.
            default:
                ChipGroup chipGroup3 = imprintReviewActivity.chips;
                if (chipGroup3 != null) {
                    chipGroup3.check(R.id.chipD);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chips");
                throw null;
        }
    }
}
