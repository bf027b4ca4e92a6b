/*
 * Contract for iterating over all matches of a RegexPattern within a character sequence.
 */
package app.core;

import java.util.Iterator;

public interface MatchSequencer {
    Iterator findAll(RegexPattern source, CharSequence charSequence);
}
