/*
 * Runs one of four message-menu actions, chosen by actionCode, for the message given by messageId,
 * and returns the result as an Object. Code 0 builds and shows a dialog for picking a vibration
 * pattern for the message. Its rows carry further actions: code 1 of this class to clear the
 * choice, and ActionTask8 instances to store a given pattern. Code 2 jumps to the message. Any
 * other code treats messageId as an adapter position, briefly highlights that row and returns
 * whether a row was found; the first three return UnitValue.INSTANCE.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMenuAction implements Action {
    public final int actionCode;
    public final ChatActivity activity;
    public final int messageId;

    public ChatMenuAction(ChatActivity chatActivity, int messageId, int actionCode) {
        this.actionCode = actionCode;
        this.activity = chatActivity;
        this.messageId = messageId;
    }

    @Override
    public final Object invoke() {
        Object unitValue;
        UnitValue unitValue2 = UnitValue.INSTANCE;
        int i = this.actionCode;
        ChatActivity chatActivity = this.activity;
        int i2 = this.messageId;
        int i3 = 0;
        switch (i) {
            case 0:
                int i4 = ChatActivity.NONE;
                // An id of 0 opens no dialog, and the action still returns the unit value.
                if (i2 != 0) {
                    // The stored pattern, or null when none is saved, decides which row shows the
                    // selected marker: the reset row when null, otherwise the matching pattern
                    // row.
                    VibrationPattern loadStoredHaptic = ResultKt.loadStoredHaptic(i2, chatActivity);
                    TaggedHolder createDialog = DialogFactory.createDialog(chatActivity, chatActivity.getString(R.string.here_haptic_message), chatActivity.getString(R.string.here_haptic_message_desc), true);
                    String string = chatActivity.getString(R.string.here_haptic_select);
                    TaggedHolder.addCustomView(createDialog, R.drawable.map_poi_default, string, false, null, loadStoredHaptic == null ? chatActivity.getString(R.string.here_haptic_good_selected) : null, new ChatMenuAction(chatActivity, i2, 1), 12);
                    // Adds one row per enum constant, in declaration order, each with its own
                    // ActionTask8 (code 6) for that pattern.
                    for (VibrationPattern vibrationPattern : VibrationPattern.values()) {
                        String string2 = chatActivity.getString(vibrationPattern.labelRes);
                        TaggedHolder.addCustomView(createDialog, R.drawable.map_poi_default, string2, false, null, loadStoredHaptic == vibrationPattern ? chatActivity.getString(R.string.here_haptic_good_selected) : null, new ActionTask8(chatActivity, i2, vibrationPattern, 6), 12);
                    }
                    createDialog.showDialog();
                }
                unitValue = unitValue2;
                break;
            case 1:
                int i5 = ChatActivity.NONE;
                // Passing null clears the stored choice for this message before the banner
                // confirms the default.
                ResultKt.saveHapticChoice(chatActivity, i2, null);
                String string3 = chatActivity.getString(R.string.here_haptic_default);
                MessageBanner.showWithDefaults(chatActivity, string3, null, 0L, 12);
                unitValue = unitValue2;
                break;
            case 2:
                ChatActivity.jumpToMessage(chatActivity, i2);
                unitValue = unitValue2;
                break;
            default:
                RecyclerView recyclerView = chatActivity.recycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                // Returns null when the row at that position is not laid out, for example when it
                // is scrolled off screen; then nothing is highlighted and the result is false.
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i2);
                if (findViewHolderForAdapterPosition != null) {
                    View highlightView = findViewHolderForAdapterPosition.itemView.findViewById(R.id.b_retweet);
                    if (highlightView == null) {
                        // Fall back to the container of the action row, then to the whole item.
                        View parentView = null;
                        View actionsView = findViewHolderForAdapterPosition.itemView.findViewById(R.id.here_actions);
                        if (actionsView != null) {
                            ViewParent parent = actionsView.getParent();
                            if (parent instanceof View) {
                                parentView = (View) parent;
                            }
                        }
                        if (parentView == null) {
                            highlightView = findViewHolderForAdapterPosition.itemView;
                        } else {
                            highlightView = parentView;
                        }
                    }
                    // The original background and the view are handed to TaskRunnable4, which is
                    // posted to run 900 ms later.
                    Drawable background = highlightView.getBackground();
                    // A failure resolving or applying the accent colour is ignored, and the
                    // delayed task is still posted.
                    try {
                        highlightView.setBackgroundColor(AppUtils4.colorRes(R.color.colorAccentAlpha20));
                    } catch (Throwable unused) {
                    }
                    chatActivity.mainHandler.postDelayed(new TaskRunnable4(highlightView, background, 7), 900L);
                    i3 = 1;
                }
                // i3 is set to 1 only when a view holder was found, so the Boolean reports whether
                // a row was highlighted.
                unitValue = Boolean.valueOf(i3 != 0);
                break;
        }
        return unitValue;
    }
}
