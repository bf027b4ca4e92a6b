/*
 * One Action for a mail outbox row in AdminMailQueueActivity, with kind picking the behavior. Kind
 * 0 sends "delete" and kind 1 sends "retry" through runAction, each with the row id as the only
 * parameter. Kind 2 and any other kind instead show a confirmation dialog whose confirm action is
 * a new task of kind 1 or kind 0. Only kinds 0 and 1 ever reach runAction.
 */
package app.core;


import ft.DialogHelper;
import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminMailQueueActivity;

public final class MailActionTask3 implements Action {
    public final int kind;
    public final AdminMailQueueActivity activity;
    public final OutboxRow item;

    public MailActionTask3(AdminMailQueueActivity activity, OutboxRow item, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        final AdminMailQueueActivity activity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        OutboxRow item = this.item;
        switch (kind) {
            case 0:
                // The id is sent as a string in a single-entry map, so row 42 becomes {"id":
                // "42"}.
                Map params = Collections.singletonMap("id", String.valueOf(item.id));
                activity.runAction("delete", params);
                break;
            case 1:
                activity.runAction("retry", Collections.singletonMap("id", String.valueOf(item.id)));
                break;
            case 2:
                final AdminMailQueueActivity ctx = activity;
                // All texts come from string resources, and the message resource takes the row's
                // recipient as its format argument.
                String title1 = ctx.getString(2131952054);
                title1.getClass();
                String message1 = ctx.getString(2131952053, new Object[]{item.recipient});
                message1.getClass();
                String confirm1 = ctx.getString(2131952051);
                confirm1.getClass();
                String neutral1 = ctx.getString(2131952033);
                // Confirming asks again with the retry action.
                DialogHelper.showOptionsDialog(ctx, title1, message1, confirm1, neutral1, null, false, false, null, new MailActionTask3(ctx, item, 1), 480);
                break;
            default:
                final AdminMailQueueActivity ctx2 = activity;
                // Same dialog call as the retry branch but with the delete texts, and it passes
                // true where that branch passes false.
                String title = ctx2.getString(2131952041);
                title.getClass();
                String message = ctx2.getString(2131952040, new Object[]{item.recipient});
                message.getClass();
                String confirmRes = ctx2.getString(2131952034);
                confirmRes.getClass();
                String neutralRes = ctx2.getString(2131952033);
                // Confirming runs the delete action.
                DialogHelper.showOptionsDialog(ctx2, title, message, confirmRes, neutralRes, null, true, false, null, new MailActionTask3(ctx2, item, 0), 416);
        }

        return unit;
    }
}
