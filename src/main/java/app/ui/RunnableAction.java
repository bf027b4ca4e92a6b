package app.ui;

/**
 * Runs a no-argument callback, and kind decides error handling. Kinds 4, 5 and 7, and values
 * outside 0 to 8, discard any Throwable; 0 to 3, 6 and 8 let it propagate. Kind 8 is the body of
 * the Runnable that View.postDelayed (core-ktx) wraps around the callback.
 */
public final class RunnableAction implements Runnable {
    public final int kind;
    public final NoArgCallback action;

    public RunnableAction(int kind, NoArgCallback action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            case 3:
                this.action.invoke();
                return;
            case 4:
                try {
                    this.action.invoke();
                } catch (Throwable ignored) {}
                return;
            case 5:
                try {
                    this.action.invoke();
                } catch (Throwable ignored) {}
                return;
            case 6:
                this.action.invoke();
                return;
            case 7:
                try {
                    this.action.invoke();
                } catch (Throwable ignored) {}
                return;
            case 8:
                this.action.invoke();
                return;
            default:
                try {
                    this.action.invoke();
                } catch (Throwable ignored) {}
                return;
        }
    }
}
