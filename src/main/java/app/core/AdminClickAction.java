package app.core;

/**
 * Wraps an action so it can be handed on as a plain no-argument callback (a dialog's cancel
 * button, a sheet button, a setting row, the end of a dismiss animation, a failed request). kind
 * names the call site; every kind runs the wrapped action, and a null action does nothing.
 */
public final class AdminClickAction implements Action {
    public final int kind;
    public final Action action;

    public AdminClickAction(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Action action = this.action;
        if (action != null) {
            action.invoke();
        }
        return UnitValue.INSTANCE;
    }
}
