package app.core;

import me.velrator.friendstime.FriendsBotPanelActivity;

/**
 * Callback: 0 and 3 = open create, 2 = open conversation, otherwise load conversations.
 */
public final class FriendsBotPanelCallback implements cx1 {
  public final int mode;
  public final FriendsBotPanelActivity activity;

  public FriendsBotPanelCallback(FriendsBotPanelActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override public final Object invoke() {
    FriendsBotPanelActivity a = activity;
    switch (mode) {
      case 0: a.openCreate(); return yb6.a;
      case 1: a.loadConversations(); return yb6.a;
      case 2: a.openConversation(0, ""); return yb6.a;
      case 3: a.openCreate(); return yb6.a;
      default: a.loadConversations(); return yb6.a;
    }
  }
}
