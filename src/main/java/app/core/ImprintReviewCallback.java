/*
 * No-argument action bound to an ImprintReviewActivity. Mode 0 calls loadQueue(true), and any
 * other mode calls loadStaff. Each call returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.ImprintReviewActivity;

public final class ImprintReviewCallback implements Action {
    public final int cycle;
    public final ImprintReviewActivity member;

    public ImprintReviewCallback(ImprintReviewActivity imprintReviewActivity, int i) {
        this.cycle = i;
        this.member = imprintReviewActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.cycle;
        UnitValue unitValue = UnitValue.INSTANCE;
        ImprintReviewActivity imprintReviewActivity = this.member;
        switch (i) {
            case 0:
                i = ImprintReviewActivity.baseValue;
                imprintReviewActivity.loadQueue(true);
                return unitValue;
            default:
                i = ImprintReviewActivity.baseValue;
                imprintReviewActivity.loadStaff();
                return unitValue;
        }
    }
}
