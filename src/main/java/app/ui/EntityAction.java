package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.ProfileActivity;

import app.core.AppUtils3;
import app.core.ValueTransform;

/**
 * The tap on one highlighted entity of a text (DialogBuilder2.highlightEntities), called with the
 * tapped view's context: kind 0 opens the mentioned user's profile by id, 1 by username, 2 the
 * hashtag view, 3 the link in the browser.
 */
public final class EntityAction implements ValueTransform {
    public final TextEntity entity;
    public final int kind;

    public EntityAction(TextEntity entity, int kind) {
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intent intent;
        switch (this.kind) {
            case 0:
                intent = new Intent(context, ProfileActivity.class).putExtra("user_id", this.entity.userId);
                break;
            case 1:
                intent = new Intent(context, ProfileActivity.class).putExtra("username", this.entity.username);
                break;
            case 2:
                intent = new Intent(context, HashtagDetailActivity.class).putExtra("tag", this.entity.tag);
                break;
            default:
                AppUtils3.openExternalLink(context, this.entity.url);
                return VoidValue.INSTANCE;
        }
        // A context that is not an activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return VoidValue.INSTANCE;
    }
}
