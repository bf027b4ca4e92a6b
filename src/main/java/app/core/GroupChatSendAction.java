/*
 * Serves as a three-argument callback for a group chat screen, with mode choosing which task to
 * build. Every mode builds a task from the stored chat id and the three arguments, posts it to the
 * activity's handler wrapped in UiTaskRunnable4 with variant 22, and returns UnitValue.INSTANCE.
 * The work therefore runs later on the handler's thread, not inside invoke. Modes 0 and 1 build a
 * ChatResultAction; every other mode builds a GroupChatLoader.
 */
package app.core;

import me.velrator.friendstime.GroupPlainChatActivity;

public final class GroupChatSendAction implements TripleParamFunction {
    public final GroupPlainChatActivity activity;
    public final int chatId;
    public final int mode;

    public GroupChatSendAction(GroupPlainChatActivity groupPlainChatActivity, int i, int i2) {
        this.mode = i2;
        this.activity = groupPlainChatActivity;
        this.chatId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Modes 0, 1 and 2 have their own branches; any other value falls to the default branch.
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        GroupPlainChatActivity groupPlainChatActivity = this.activity;
        int chatId = this.chatId;
        switch (i) {
            case 0:
                {
                    // The casts fix the argument types for this mode. The Integer is unboxed and
                    // dropped, so a null second argument throws NullPointerException even though
                    // its value is not used.
                    ChatPageState chatPageState = (ChatPageState) obj;
                    ((Integer) obj2).intValue();
                    String str = (String) obj3;
                    int zero = GroupPlainChatActivity.unusedZero;
                    ChatResultAction chatResultAction = new ChatResultAction(groupPlainChatActivity, chatId, chatPageState, str, 11);
                    // Posting defers the task, so invoke returns before the chat state is updated.
                    groupPlainChatActivity.handler.post(new UiTaskRunnable4(groupPlainChatActivity, chatResultAction, 22));
                    return unitValue;
                }
            case 1:
                {
                    ChatMessage2 chatMessage2 = (ChatMessage2) obj;
                    ((Integer) obj2).intValue();
                    String str2 = (String) obj3;
                    int zero = GroupPlainChatActivity.unusedZero;
                    // Same as mode 0, except that the first argument is a ChatMessage2 and
                    // ChatResultAction gets variant 12 instead of 11.
                    ChatResultAction chatResultAction = new ChatResultAction(groupPlainChatActivity, chatId, chatMessage2, str2, 12);
                    groupPlainChatActivity.handler.post(new UiTaskRunnable4(groupPlainChatActivity, chatResultAction, 22));
                    return unitValue;
                }
            case 2:
                {
                    ChatPageState chatPageState2 = (ChatPageState) obj;
                    int intValue = ((Integer) obj2).intValue();
                    String str3 = (String) obj3;
                    int zero = GroupPlainChatActivity.unusedZero;
                    // Here the Integer is passed on. The chat id comes first, which selects this
                    // GroupChatLoader constructor.
                    GroupChatLoader groupChatLoader = new GroupChatLoader(chatId, groupPlainChatActivity, chatPageState2, intValue, str3);
                    groupPlainChatActivity.handler.post(new UiTaskRunnable4(groupPlainChatActivity, groupChatLoader, 22));
                    return unitValue;
                }
            default:
                {
                    ChatPageState chatPageState3 = (ChatPageState) obj;
                    int intValue2 = ((Integer) obj2).intValue();
                    String str4 = (String) obj3;
                    int zero = GroupPlainChatActivity.unusedZero;
                    // Putting the activity first selects the other GroupChatLoader constructor, so
                    // the argument order decides which loader behaviour runs.
                    GroupChatLoader groupChatLoader2 = new GroupChatLoader(groupPlainChatActivity, chatId, chatPageState3, intValue2, str4);
                    groupPlainChatActivity.handler.post(new UiTaskRunnable4(groupPlainChatActivity, groupChatLoader2, 22));
                    return unitValue;
                }
        }
    }
}
