/*
 * Click handler for one kudos item with two modes. Mode 0 animates the press and posts a hide or
 * unhide action for the item's id to the kudos endpoint with the session token, passing an
 * ActionTask that holds the inverted hidden flag. Any other mode animates the press and opens an
 * options dialog describing the item, with an ActionCallbackHolder bound to that item.
 */
package app.core;


import ft.DialogHelper;
import android.view.View;

import java.util.Map;

import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class KudosClickListener implements View.OnClickListener {

    public final KudosActivity activity;
    public final KudosItem item;
    public final int mode;

    public KudosClickListener(KudosActivity kudosActivity, KudosItem kudosItem, int i) {
        this.mode = i;
        this.activity = kudosActivity;
        this.item = kudosItem;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        KudosItem item = this.item;
        switch (mode) {
            case 0:
                view.getClass();
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                boolean hidden = item.hidden;
                boolean newHidden = !hidden;
                // The action follows the current state: a visible item (hidden false) sends
                // "hide", a hidden one sends "unhide".
                String val = !hidden ? "hide" : "unhide";
                Map map = MapUtils.mapOf(
                    new Pair2("action", val),
                    new Pair2("id", String.valueOf(item.id))
                );
                KudosActivity kudosActivity = activity;
                // newHidden is the state the item should have after the request; the task holds it
                // together with the item and the activity.
                ActionTask action = new ActionTask(item, newHidden, kudosActivity, 8);
                SessionStore session = kudosActivity.session;
                // An unset session throws UninitializedPropertyAccessException instead of skipping
                // the request.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // A missing token skips the request silently.
                if (token != null)
                ApiRequests.postRequest(kudosActivity, token, "/ajax/api_kudos.php", map, new ActivityCallback2(kudosActivity, action, 21));
                return;

            default:
                view.getClass();
                SynchronizedLazy handlerHolder2 = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                KudosActivity kudosActivity2 = activity;
                String title = kudosActivity2.getString(R.string.trophe_confirm_delete_title);
                title.getClass();
                // The emoji prefix is looked up by the item's kind, the same key used to fetch the
                // display label.
                Map prefixes = kudosActivity2.reactionEmojis;
                String label = item.kind;
                Object prefix = prefixes.get(label);
                String labelText = kudosActivity2.getKudosLabel(label);
                // A label missing from reactionEmojis yields the text "null" before the label.
                String message = prefix + " " + labelText;
                String string = kudosActivity2.getString(R.string.trophe_confirm_delete_message);
                string.getClass();
                // The dialog receives the title, the emoji-and-label line, the confirm message,
                // the yes text and an ActionCallbackHolder bound to this item.
                DialogHelper.showOptionsDialog(kudosActivity2, title, message, string, kudosActivity2.getString(R.string.trophe_confirm_delete_yes), null, true, false, null, new ActionCallbackHolder(kudosActivity2, item, 13), 416);

        }
    }
}
