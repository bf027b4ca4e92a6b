/*
 * Wraps a MessageActionInvoker as an Action: invoke calls the invoker once and returns
 * UnitValue.INSTANCE, whatever the value of kind, because both switch branches run the same call.
 */
package app.core;

public final class ActionCallback2 implements Action {
    public final int kind;
    public final MessageActionInvoker action;

    public ActionCallback2(MessageActionInvoker action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MessageActionInvoker action = this.action;
                action.invoke();
                return UnitValue.INSTANCE;
            }
            default: {
                MessageActionInvoker action2 = this.action;
                action2.invoke();
                return UnitValue.INSTANCE;
            }
        }
    }
}
