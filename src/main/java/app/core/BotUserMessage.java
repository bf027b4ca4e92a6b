package app.core;

/** A message the user sent to the bot (mine is true for the user's own lines). */
public final class BotUserMessage extends BotMessage {
    public BotUserMessage(String text, String status, boolean mine, int id) {
        super(text, status, mine, id);
    }
}
