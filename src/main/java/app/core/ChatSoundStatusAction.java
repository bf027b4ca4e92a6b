/*
 * Wraps the refresh of the chat's sound label as an Action with no arguments. Invoking it passes
 * the stored activity, sound status, label view and button to ChatActivity.updateSoundLabel, then
 * returns VoidResult.INSTANCE.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.ChatActivity;
import app.ui.VoidResult;

public final class ChatSoundStatusAction extends kotlin.jvm.internal.FunctionReferenceImpl implements Action {
   public final ChatActivity activity;
   public final MaterialButton statusButton;
   public final TextView statusView;
   public final int soundStatus;

   public ChatSoundStatusAction(ChatActivity activity, int soundStatus, TextView statusView, MaterialButton statusButton) {
      // Function-reference metadata: arity 0, owner ChatActivity, and the name and signature of
      // the referenced refresh function. invoke does not read any of it.
      super(0, ChatActivity.class, "refreshSoundStatus",
            "showChatPersonalizationSheet$refreshSoundStatus(Lme/velrator/friendstime/ChatActivity;ILandroid/widget/TextView;Lcom/google/android/material/button/MaterialButton;)V",
            0);
      this.activity = activity;
      this.soundStatus = soundStatus;
      this.statusView = statusView;
      this.statusButton = statusButton;
   }

   @Override
   public Object invoke() {
      ChatActivity.updateSoundLabel(this.activity, this.soundStatus, this.statusView, this.statusButton);
      return VoidResult.INSTANCE;
   }
}
