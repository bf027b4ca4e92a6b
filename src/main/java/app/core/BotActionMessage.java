package app.core;

/** A tappable row of the FriendsBot panel: a bot or conversation (id) with its label. */
public final class BotActionMessage extends BotMessage {
    public final String label;

    public BotActionMessage(int id, String label) {
        super(label, "ok", false, id);
        this.label = label;
    }
}
