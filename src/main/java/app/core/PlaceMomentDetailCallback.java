/*
 * One-argument callback that routes a result to PlaceMomentDetailActivity by mode. Mode 0 reloads
 * the detail only when given true. Modes 1 and 2 pass a LabelInfo to onActionFinished with
 * different string resources. Any other mode resolves a title from an IndexedValue holding a
 * StopEntry and returns it.
 */
package app.core;

import me.velrator.friendstime.PlaceMomentDetailActivity;

public final class PlaceMomentDetailCallback implements ValueTransform {
    public final int mode;
    public final PlaceMomentDetailActivity activity;

    public PlaceMomentDetailCallback(PlaceMomentDetailActivity placeMomentDetailActivity, int mode) {
        this.mode = mode;
        this.activity = placeMomentDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        PlaceMomentDetailActivity placeMomentDetailActivity = this.activity;
        switch (mode) {
            case 0: {
                // The unboxing throws NullPointerException if obj is null.
                boolean changed = (Boolean) obj;
                if (changed) {
                    placeMomentDetailActivity.loadDetail();
                }
                return unit;
            }
            case 1: {
                LabelInfo labelInfo = (LabelInfo) obj;
                placeMomentDetailActivity.onActionFinished(labelInfo, 2131963951);
                return unit;
            }
            case 2: {
                LabelInfo labelInfo = (LabelInfo) obj;
                placeMomentDetailActivity.onActionFinished(labelInfo, 2131963956);
                return unit;
            }
            default: {
                IndexedValue indexedValue = (IndexedValue) obj;
                // The only branch whose return value is not UnitValue.INSTANCE.
                return placeMomentDetailActivity.resolveTitle((StopEntry) indexedValue.value, indexedValue.index);
            }
        }
    }
}
