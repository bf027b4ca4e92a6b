/*
 * Walks a string line by line, finding each line's end lazily in hasNext and returning it in next.
 * The two methods share state, position, lineEnd and separatorLength, so next always calls hasNext
 * first.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

// Liefert die Zeilen eines Textes; erkennt \n, \r und \r\n als Trenner.
public final class LineIterator implements Iterator, KMappedMarker {
    public final String text;
    /**
     * state 0 means the next line is not yet located, 1 means it is located but not returned, and
     * 2 means iteration is over. separatorLength becomes -1 once the final, unterminated line has
     * been located.
     */
    public int state = 0;
    public int lineEnd = 0;
    public int separatorLength = 0;
    public int position = 0;

    public LineIterator(String str) {
        this.text = str;
    }

    @Override
    public final boolean hasNext() {
        int current = state;
        if (current != 0) {
            return current == 1;
        }
        // The previous line ran to the end of the text, so nothing remains. Text ending in a
        // separator still yields one more, empty line: "a\n" gives "a" then "", and empty text
        // gives one empty line.
        if (separatorLength < 0) {
            state = 2;
            return false;
        }
        String str = text;
        int end = str.length();
        int separator = -1;

        for (int index = position; index < str.length(); ++index) {
            char ch = str.charAt(index);
            if (ch == '\n' || ch == '\r') {
                end = index;
                separator = 1;
                if (ch == '\r') {
                    int following = index + 1;
                    if (following < str.length() && str.charAt(following) == '\n') {
                        // A \r directly followed by \n counts as one two-character separator, so
                        // "a\r\nb" yields "a" and "b" with no empty line between.
                        separator = 2;
                    }
                }
                break;
            }
        }

        state = 1;
        separatorLength = separator;
        lineEnd = end;
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            state = 0;
            int end = lineEnd;
            int start = position;
            // Skips past the separator. After the final line this lands one before the end, but
            // the -1 makes the next hasNext return false before position is used.
            position = separatorLength + end;
            return text.subSequence(start, end).toString();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
