/*
 * Opens a destination for an InsightItem when invoked with a Context. Kind 0 opens the user's
 * profile, 1 opens the url externally, 2 opens the hashtag detail screen, and any other kind opens
 * the item's link through ChatLinkUtils. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.ProfileActivity;

public final class ContextNavigationAction implements ValueTransform {

    public final int kind;
    public final InsightItem item;

    public ContextNavigationAction(InsightItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p0) {
        Context context = (Context) p0;
        // kind is fixed at construction, so an instance always takes the same branch.
        switch (this.kind) {
            case 0:
                int userId = this.item.userId;
                Intent intent = new Intent(context, ProfileActivity.class).putExtra("user_id", userId);
                // The extra launch flag is added only when the context is not an Activity. The
                // hashtag branch below does the same.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
                return UnitValue.INSTANCE;


            case 1: {
                AppUtils3.openExternalLink(context, this.item.url);
                return UnitValue.INSTANCE;
            }

            case 2:
                String insightTag = this.item.tag;
                Intent putExtra = new Intent(context, HashtagDetailActivity.class).putExtra("tag", insightTag);
                if (!(context instanceof Activity)) {
                    putExtra.addFlags(268435456);
                }
                context.startActivity(putExtra);
                return UnitValue.INSTANCE;

            default:
                ChatLinkUtils.openLink(context, this.item.link);
                return UnitValue.INSTANCE;
        }
    }
}
