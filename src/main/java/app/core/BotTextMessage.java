package app.core;

/** A centred note of the FriendsBot panel (intro line, "waiting for reply"), not a bubble. */
public final class BotTextMessage extends BotMessage {
    public BotTextMessage(String text) {
        super(text, "ok", false, 0);
    }
}
