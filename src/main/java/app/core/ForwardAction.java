/*
 * Adapts an ActivityHolder callback to the ValueTransform interface. invoke receives an
 * ApiResponse3 and forwards it along with the stored position. Codes 0 to 12 all pass it to the
 * static ActivityHolder.handle; any other code instead submits a FinishCallback of kind 1 to the
 * holder at the same position. invoke returns UnitValue.INSTANCE in every case, so callers get no
 * result back.
 */
package app.core;

import app.ui.ActivityHolder;

public final class ForwardAction implements ValueTransform {
    public final int position;
    public final ActivityHolder holder;
    /**
     * Selects the branch in invoke. Codes 0 to 12 behave identically, so only the split between
     * those codes and all others changes the outcome.
     */
    public final int switching;

    public ForwardAction(ActivityHolder holder, int position, int switching) {
        this.switching = switching;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        // In every branch obj must be an ApiResponse3. Any other type fails the cast with
        // ClassCastException before the holder is touched, while a null obj passes the cast and is
        // forwarded as null.
        int position = this.position;
        UnitValue unitValue = UnitValue.INSTANCE;
        ActivityHolder activityHolder = this.holder;
        switch (this.switching) {
            case 0:
                ApiResponse3 result = (ApiResponse3) obj;
                ActivityHolder.handle(position, result, activityHolder);
                break;
            case 1:
                ApiResponse3 result2 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result2, activityHolder);
                break;
            case 2:
                ApiResponse3 result3 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result3, activityHolder);
                break;
            case 3:
                ApiResponse3 result4 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result4, activityHolder);
                break;
            case 4:
                ApiResponse3 result5 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result5, activityHolder);
                break;
            case 5:
                ApiResponse3 result6 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result6, activityHolder);
                break;
            case 6:
                ApiResponse3 result7 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result7, activityHolder);
                break;
            case 7:
                ApiResponse3 result8 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result8, activityHolder);
                break;
            case 8:
                ApiResponse3 result9 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result9, activityHolder);
                break;
            case 9:
                ApiResponse3 result10 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result10, activityHolder);
                break;
            case 10:
                ApiResponse3 result11 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result11, activityHolder);
                break;
            case 11:
                ApiResponse3 result12 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result12, activityHolder);
                break;
            case 12:
                ApiResponse3 result13 = (ApiResponse3) obj;
                ActivityHolder.handle(position, result13, activityHolder);
                break;
            // Reached by any code outside 0 to 12, including negative ones.
            default:
                ApiResponse3 result14 = (ApiResponse3) obj;
                // Any other code (13: an org was created) finishes with FinishCallback kind 1, which
                // reloads the whole org screen instead of refreshing the section.
                activityHolder.submit(position, new FinishCallback(1, result14, activityHolder));
                break;
        }
        // Returned from every branch, so the transform's result carries no information.
        return unitValue;
    }
}
