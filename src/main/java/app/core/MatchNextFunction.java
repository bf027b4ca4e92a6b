/*
 * A function object of arity one for MatchResult2.findNext. NEXT is a shared instance, and
 * invoking it returns the next match of the MatchResult2 passed in.
 */
package app.core;

public final class MatchNextFunction extends ReflectiveFunctionBase implements ResultCallback2 {
    public static final MatchNextFunction NEXT = new MatchNextFunction(1, MatchResult2.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    public MatchNextFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a MatchResult2, or the cast throws ClassCastException.
        return ((MatchResult2) p0).findNext();
    }
}
