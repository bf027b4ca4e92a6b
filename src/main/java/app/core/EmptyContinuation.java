/*
 * Stands for a continuation with no work behind it, in two shared forms chosen by switching_field.
 * Kind 0, ALREADY_COMPLETED, throws IllegalStateException from getContext and resumeWith; any
 * other kind, such as NO_OP, reports EmptyContext and accepts and drops any result.
 */
package app.core;

public final class EmptyContinuation implements Continuation2 {
    public final int switching_field;

    public static final EmptyContinuation ALREADY_COMPLETED = new EmptyContinuation(0);
    public static final EmptyContinuation NO_OP = new EmptyContinuation(1);

    public EmptyContinuation(int kind) {
        this.switching_field = kind;
    }

    @Override
    public ContextChain getContext() {
        // A completed continuation has no context left, so asking for one is an error rather than
        // a null return.
        switch (this.switching_field) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return (ContextChain) EmptyContext.instance;
        }
    }

    private final void ignoreResult(Object value) {
    }

    @Override
    public void resumeWith(Object result) {
        switch (this.switching_field) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                break;
        }

    }

    @Override
    public String toString() {
        switch (this.switching_field) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
}
