/*
 * Clears quiz selection state on a shared AdState when invoked, with kind choosing how much to
 * clear. It always returns UnitValue.INSTANCE, and the changes apply directly to the AdState
 * passed in, so the caller sees them.
 */
package app.core;

public final class SelectionResetAction implements Action {
    public final int kind;
    public final AdState state;

    public SelectionResetAction(AdState adState, int i) {
        this.kind = i;
        this.state = adState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdState adState = this.state;
        // Kind 0 only sets selectedChoice to -1. Any other kind resets quizIndex to 0 and empties
        // quizAnswers.
        switch (i) {
            case 0:
                adState.selectedChoice = -1;
                return unitValue;
            default:
                adState.quizIndex = 0;
                adState.quizAnswers.clear();
                return unitValue;
        }
    }
}
