/*
 * A Runnable whose two constructors fill the same six generic fields with different meanings;
 * run() casts them back according to mode. Mode 1 updates RelationshipEditActivity after a save:
 * on failure it shows an error and shakes the button, on success it sets the result, vibrates,
 * animates, shows a banner and then refreshes or rebinds. Mode 0 stores the bookmark outcome in
 * the FeedAdapter's state map, redraws the icon and shows a message.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.RelationshipEditActivity;

// Mode 0 applies the result of a bookmark toggle on a post; mode 1 applies the result of saving a relationship.
public final class RelationshipSaveTask implements Runnable {
    public final int mode;
    /**
     * The meaning of each field depends on mode. target is the Boolean result or the activity.
     * flag is hadPrevious or success. value is the FeedAdapter or the message. source is the
     * PostItem or the RelatedPerson. notify is previousState or the notify flag. extra is the
     * holder or the RelationshipInfo.
     */
    public final Object target;
    public final boolean flag;
    public final Object value;
    public final Object source;
    public final boolean notify;
    public final Object extra;

    public RelationshipSaveTask(Boolean result, boolean hadPrevious, FeedAdapter adapterContext, PostItem postItem, boolean previousState, ListItemHolder3 postViewHolder) {
        this.mode = 0;
        this.target = result;
        this.flag = hadPrevious;
        this.value = adapterContext;
        this.source = postItem;
        this.notify = previousState;
        this.extra = postViewHolder;
    }

    public RelationshipSaveTask(RelationshipEditActivity relationshipEditActivity, boolean success, String message, boolean notify, RelatedPerson chatMessageData, RelationshipInfo relationshipInfo) {
        this.mode = 1;
        this.target = relationshipEditActivity;
        this.flag = success;
        this.value = message;
        this.notify = notify;
        this.source = chatMessageData;
        this.extra = relationshipInfo;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            RelationshipEditActivity activity = (RelationshipEditActivity) this.target;
            boolean success = this.flag;
            String message = (String) this.value;
            boolean notify = this.notify;
            RelatedPerson chatMessageData = (RelatedPerson) this.source;
            RelationshipInfo relationshipInfo = (RelationshipInfo) this.extra;
            // A result that arrives after the activity started finishing or was destroyed is
            // dropped, so no views of a closing screen are touched.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            activity.setBusy(false);
            if (!success) {
                // A null failure message is replaced with a string resource, so the error display
                // and banner always get text.
                if (message == null) {
                    message = activity.getString(2131953951);
                }
                activity.showError(message, false);
                MessageBanner.showError(activity, message);
                MaterialButton materialButton = activity.btnSave;
                if (materialButton == null) {
                    // For an unset lateinit property this throws
                    // UninitializedPropertyAccessException; the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("btnSave");
                    throw null;
                }
                MotionUtils.shakeHorizontal(materialButton);
                return;
            }
            // Sets the static sActive flag. -1 is Activity.RESULT_OK.
            RelationshipEditActivity.sActive = true;
            activity.setResult(-1);
            activity.hideError();
            MaterialButton materialButton2 = activity.btnSave;
            if (materialButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSave");
                throw null;
            }
            AppUtils6.vibrateNotify(materialButton2);
            TextView textView = activity.heroEmoji;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("heroEmoji");
                throw null;
            }
            MotionUtils.animatePop(textView);
            // A non-blank message is shown as given. A null or blank message, for example "  "
            // which isBlank turns into null, falls back to a resource string. That string names
            // the person via displayLabel when notify is set and chatMessageData is present;
            // otherwise a generic string is used.
            String string = message;
            String string2 = message;
            if (message != null) {
                if (StringUtils.isBlank(message)) {
                    string2 = null;
                }
                string = string2;
                if (string2 == null) {
                    string = notify && chatMessageData != null ? activity.getString(2131953992, chatMessageData.displayLabel()) : activity.getString(2131953991);
                }
            } else {
                string = notify && chatMessageData != null ? activity.getString(2131953992, chatMessageData.displayLabel()) : activity.getString(2131953991);
            }
            MessageBanner.showSuccess(activity, string);
            // refresh runs only when no RelationshipInfo came back and activity.status is not
            // blank. In every other case bindState runs, including with a null relationshipInfo
            // when status is blank.
            if (relationshipInfo == null && !StringUtils.isBlank(activity.status)) {
                activity.refresh();
                return;
            } else {
                activity.bindState(relationshipInfo);
                return;
            }
        }
        Boolean result = (Boolean) this.target;
        boolean hadPrevious = this.flag;
        FeedAdapter ctx = (FeedAdapter) this.value;
        int postId = ((PostItem) this.source).postId;
        boolean previousState = this.notify;
        ListItemHolder3 holder = (ListItemHolder3) this.extra;
        if (result == null) {
            // the request failed: restore the state from before the toggle
            if (hadPrevious) {
                ctx.bookmarkStates.put(postId, previousState);
            } else {
                ctx.bookmarkStates.remove(Integer.valueOf(postId));
            }
            ctx.bindBookmarkIcon(holder, postId);
            Context context = ctx.context;
            Strings.showToastRes(context, 2131956146, context);
            return;
        }
        // On success the returned value is stored for the post and the icon is redrawn from it
        // before any message is shown.
        ctx.bookmarkStates.put(postId, result);
        ctx.bindBookmarkIcon(holder, postId);
        boolean saved = result.booleanValue();
        Context ctx2 = ctx.context;
        // true shows a success banner; false shows an INFO notice built from a different string.
        if (saved) {
            String string3 = ctx2.getString(2131956187);
            MessageBanner.showSuccess(ctx2, string3);
            return;
        }
        String string4 = ctx2.getString(2131956160);
        MessageBanner.showWithDefaults(ctx2, string4, NoticeType.INFO, 0L, 8);
    }
}
