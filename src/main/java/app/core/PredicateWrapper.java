/*
 * Predicate whose test behaviour depends on kind. Kinds 0 and 1 combine predicate with a second
 * Predicate held in operand, through Predicate.d and Predicate.b. Any other kind passes operand as
 * a Class, along with predicate and the value, to IntentSanitizer.Builder.e.
 */
package app.core;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateWrapper implements Predicate {
    public final int kind;
    public final Predicate predicate;
    public final Object operand;

    /**
     * This constructor always selects kind 2, the Class-based check.
     */
    public PredicateWrapper(Class type, Predicate predicate) {
        this.kind = 2;
        this.operand = type;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object value) {
        switch(this.kind) {
        case 0:
            return Predicate.d(this.predicate, (Predicate)this.operand, value);
        case 1:
            return Predicate.b(this.predicate, (Predicate)this.operand, value);
        default:
            return IntentSanitizer.Builder.e((Class)this.operand, this.predicate, value);
        }
    }

    /**
     * Callers choose the kind here. Any kind other than 0 or 1 casts operand to Class in test,
     * which fails for a Predicate operand.
     */
    public PredicateWrapper(Predicate predicate, Predicate other, int kind) {
        this.kind = kind;
        this.predicate = predicate;
        this.operand = other;
    }
}
