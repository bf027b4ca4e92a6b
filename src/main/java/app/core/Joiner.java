/*
 * Joins items into one string with a fixed separator placed only between items, turning
 * non-CharSequence items into text through toString.
 */
package app.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class Joiner {
    public final String separator;

    public Joiner(String str) {
        // Fails at construction with a NullPointerException when the separator is null.
        str.getClass();
        this.separator = str;
    }

    /**
     * A null item throws NullPointerException; a CharSequence is used as is.
     */
    public static CharSequence toCharSequence(Object obj) {
        Objects.requireNonNull(obj);
        if (obj instanceof CharSequence) {
            return (CharSequence) obj;
        }
        return obj.toString();
    }

    /**
     * Writes the first item, then separator plus item for each further one, so an empty iterator
     * adds nothing and a single item adds no separator.
     */
    public final void appendJoined(StringBuilder sb, Iterator it) {
        try {
            if (it.hasNext()) {
                ((Appendable) sb).append(toCharSequence(it.next()));
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) this.separator);
                    ((Appendable) sb).append(toCharSequence(it.next()));
                }
            }
        } catch (IOException e) {
            // Appendable.append declares IOException, but StringBuilder never throws it, so this
            // branch only satisfies the checked exception.
            MultiTypeHandler.throwAssertion(e);
        }
    }

    public final String join(List list) {
        Iterator it = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendJoined(sb, it);
        return sb.toString();
    }
}
