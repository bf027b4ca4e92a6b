/*
 * Adapts a two-argument result callback into a ChatUpdateTask that is submitted to the owning
 * ActivityHolder under chatId. Each invoke casts the first argument to ApiResponse3 and the second
 * to the type that matches kind. It then builds the task from owner, response, limit, chatId,
 * label and that payload, and it always returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.List;
import app.ui.ActivityHolder;

/**
 * Callback that hands its result to the owner as an ChatUpdateTask, submitted under chatId. The kind
 * selects which result type is expected and which task variant is built.
 */
public final class ChatListAction implements ResultCallback4 {
    /**
     * 0 expects a List, 1 a MemberReport and any other value a MapEvent; a second argument of
     * another type fails with ClassCastException.
     */
    public final int kind;
    public final ActivityHolder owner;
    public final int chatId;
    public final int limit;
    public final String label;

    /**
     * This constructor always fixes kind at 1, the MemberReport variant.
     */
    public ChatListAction(ActivityHolder adminStore, int chatId, String label, int limit) {
        this.kind = 1;
        this.owner = adminStore;
        this.chatId = chatId;
        this.label = label;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0: {
                ApiResponse3 response = (ApiResponse3) obj;
                List list = (List) obj2;
                // getClass() throws NullPointerException on a null response, so nothing is
                // submitted in that case; the same check guards the other two branches.
                response.getClass();
                ActivityHolder adminStore = this.owner;
                int limit = this.limit;
                int chatId = this.chatId;
                String str = this.label;
                adminStore.submit(chatId, new ChatUpdateTask(adminStore, list, response, limit, chatId, str, 1));
                break;
            }
            case 1: {
                ApiResponse3 response = (ApiResponse3) obj;
                MemberReport status = (MemberReport) obj2;
                response.getClass();
                ActivityHolder adminStore = this.owner;
                String str = this.label;
                int limit = this.limit;
                int chatId = this.chatId;
                // The three branches pass their arguments in different orders, and Java picks the
                // ChatUpdateTask constructor from the argument types.
                adminStore.submit(chatId, new ChatUpdateTask(adminStore, status, response, str, limit, chatId));
                break;
            }
            default: {
                ApiResponse3 response = (ApiResponse3) obj;
                MapEvent report = (MapEvent) obj2;
                response.getClass();
                ActivityHolder adminStore = this.owner;
                int limit = this.limit;
                int chatId = this.chatId;
                String str = this.label;
                adminStore.submit(chatId, new ChatUpdateTask(report, adminStore, response, limit, chatId, str, 5));
                break;
            }
        }
        return unitValue;
    }

    /**
     * Takes limit before label plus an explicit kind, unlike the four-argument constructor.
     */
    public ChatListAction(ActivityHolder adminStore, int chatId, int limit, String label, int kind) {
        this.kind = kind;
        this.owner = adminStore;
        this.chatId = chatId;
        this.limit = limit;
        this.label = label;
    }
}
