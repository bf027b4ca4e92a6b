package app.core;

import app.ui.ActivityHolder;

/**
 * `position` is fixed when the action is created, so each result is routed to the slot that made
 * the request, not to the one that is current later.
 */
public final class ForwardAction implements ValueTransform {
    public final int position;
    public final ActivityHolder holder;
    public final int switching;

    public ForwardAction(ActivityHolder holder, int position, int switching) {
        this.switching = switching;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        int position = this.position;
        UnitValue unitValue = UnitValue.INSTANCE;
        ActivityHolder activityHolder = this.holder;
        // Codes 0 to 12 handle the result right away in the same way; the numbers only tell the
        // call sites apart.
        switch (this.switching) {
            case 0:
                FeedBaseEntity result = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result, activityHolder);
                break;
            case 1:
                FeedBaseEntity result2 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result2, activityHolder);
                break;
            case 2:
                FeedBaseEntity result3 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result3, activityHolder);
                break;
            case 3:
                FeedBaseEntity result4 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result4, activityHolder);
                break;
            case 4:
                FeedBaseEntity result5 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result5, activityHolder);
                break;
            case 5:
                FeedBaseEntity result6 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result6, activityHolder);
                break;
            case 6:
                FeedBaseEntity result7 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result7, activityHolder);
                break;
            case 7:
                FeedBaseEntity result8 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result8, activityHolder);
                break;
            case 8:
                FeedBaseEntity result9 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result9, activityHolder);
                break;
            case 9:
                FeedBaseEntity result10 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result10, activityHolder);
                break;
            case 10:
                FeedBaseEntity result11 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result11, activityHolder);
                break;
            case 11:
                FeedBaseEntity result12 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result12, activityHolder);
                break;
            case 12:
                FeedBaseEntity result13 = (FeedBaseEntity) obj;
                ActivityHolder.handle(position, result13, activityHolder);
                break;
            default:
                FeedBaseEntity result14 = (FeedBaseEntity) obj;
                // Any other code does not handle the result at once; it wraps it in a ResultAction
                // and hands it to `runOrDefer`, which decides when to run it.
                activityHolder.runOrDefer(position, new ResultAction(1, result14, activityHolder));
                break;
        }
        return unitValue;
    }
}
