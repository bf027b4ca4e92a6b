/*
 * A two-argument callback that hands a GiftPickerSheet result to the sheet's view as a posted
 * UiTaskRunnable4. Kind 0 treats the first argument as a List, and any other kind treats it as a
 * DailyBonusResult. The second argument is ignored and UnitValue is returned on both paths.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class FragmentCallback implements ResultCallback4 {

    public final int kind;

    public final GiftPickerSheet sheet;

    public FragmentCallback(GiftPickerSheet giftPickerSheet, int i) {
        this.kind = i;
        this.sheet = giftPickerSheet;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        Fragment fragment = this.sheet;
        switch (kind) {
            case 0:
                {
                    List list = (List) o;
                    View view = fragment.getView();
                    // getView is null before the fragment's view is created or after it is
                    // destroyed, so in those cases the result is dropped and nothing is posted.
                    if (view != null) {
                        view.post(new UiTaskRunnable4(fragment, list, 5));
                    }
                    return unitValue;
                }
            default:
                {
                    DailyBonusResult result = (DailyBonusResult) o;
                    View view = fragment.getView();
                    if (view != null) {
                        view.post(new UiTaskRunnable4(result, fragment, 4));
                    }
                    return unitValue;
                }
        }
    }
}
