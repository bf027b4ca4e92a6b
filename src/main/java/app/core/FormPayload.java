/*
 * Holds an item id; describe builds its text from the prefix "i=", itemId and a CRLF terminator.
 */
package app.core;

public final class FormPayload extends DescribedValue {
    public String itemId;

    @Override
    public final String describe() {
        return ViewUtils.appendAndBuild(new StringBuilder("i="), this.itemId, "\r\n");
    }
}
