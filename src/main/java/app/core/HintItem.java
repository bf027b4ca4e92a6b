/*
 * Value object for one hint text. equals and hashCode depend only on the text, so items with equal
 * text are interchangeable, and a null text makes both methods throw.
 */
package app.core;

/** A hint item holding a text. */
public final class HintItem extends AbstractBase {
    public final String text;

    public HintItem(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof HintItem) && text.equals(((HintItem) obj).text);
    }

    @Override
    public final int hashCode() {
        return text.hashCode();
    }

    @Override
    public final String toString() {
        return AppHelpers2.concat3("Hinweis(text=", text, ")");
    }
}
