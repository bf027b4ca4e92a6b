package app.core;

/**
 * One entry of the FriendsBot panel's message list: the text, its delivery status ("ok",
 * "pending", ...), whether the user wrote it (mine) and its server id (0 for local notes).
 * BotPanelAdapter draws it as a chat bubble; the subclasses are the panel's other row kinds.
 */
public class BotMessage {
    public final String text;
    public final String status;
    public final boolean mine;
    public final int id;

    public BotMessage(String text, String status, boolean mine, int id) {
        this.text = text;
        this.status = status;
        this.mine = mine;
        this.id = id;
    }
}
