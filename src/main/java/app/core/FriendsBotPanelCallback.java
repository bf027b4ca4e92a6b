/*
 * Zero-argument action bound to one FriendsBotPanelActivity. invoke dispatches on the mode fixed
 * at construction and always returns Unit, so this one class can back several separate actions on
 * the same activity.
 */
package app.core;

import me.velrator.friendstime.FriendsBotPanelActivity;
import kotlin.Unit;

/**
 * Callback: 0 and 3 = open create, 2 = open conversation, otherwise load conversations.
 */
public final class FriendsBotPanelCallback implements Action {
  public final int mode;
  public final FriendsBotPanelActivity activity;

  public FriendsBotPanelCallback(FriendsBotPanelActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override public final Object invoke() {
    FriendsBotPanelActivity a = activity;
    switch (mode) {
      case 0: a.openCreate(); return Unit.INSTANCE;
      case 1: a.loadConversations(); return Unit.INSTANCE;
      // Mode 2 always passes fixed arguments rather than data from any selected conversation.
      case 2: a.openConversation(0, ""); return Unit.INSTANCE;
      case 3: a.openCreate(); return Unit.INSTANCE;
      // Any unlisted mode, negative ones included, does the same thing as mode 1 and reloads the
      // conversation list.
      default: a.loadConversations(); return Unit.INSTANCE;
    }
  }
}
