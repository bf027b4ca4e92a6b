/*
 * Holds an ordered list of terms and renders them as a single "z=" line. clone gives the copy its
 * own list.
 */
package app.core;

import java.util.LinkedList;
import java.util.ListIterator;

public final class SpfRecord extends DescribedValue {

    /** The zone adjustments (TimedTextValue), in order. */
    public LinkedList<TimedTextValue> terms;

    @Override
    public final String describe()
    {
        final StringBuilder describe = new StringBuilder();
        describe.append("z=");
        int i = 0;
        final ListIterator<TimedTextValue> termsIterator = (this.terms != null ? this.terms : new LinkedList<TimedTextValue>()).listIterator();
        TimedTextValue term;
        // Terms are separated by single spaces and the line ends with CRLF. Terms A and B give
        // "z=A B\r\n", and a null or empty list gives "z=\r\n".
        while (termsIterator.hasNext()) {
            term = termsIterator.next();
            if (i > 0) {
                describe.append(" ");
            }
            describe.append(term.describe());
            ++i;
        }
        describe.append("\r\n");
        return describe.toString();
    }

    @Override
    public final Object clone() {
        SpfRecord spf_record_tmp = (SpfRecord)super.clone();
        if (this.terms != null) {
            // The new LinkedList means adding or removing terms on the clone leaves this record's
            // list alone. The TimedTextValue elements themselves are shared, not cloned.
            spf_record_tmp.terms = new LinkedList<>(this.terms);
        }
        return spf_record_tmp;
    }
}
