/*
 * Runnable that passes a fixed result to an ActivityTaskLambda, chosen by the technique number
 * given at construction.
 */
package app.core;

public final class CallbackRunnable2 implements Runnable {
    public final ActivityTaskLambda callback;
    public final int technique;

    public CallbackRunnable2(ActivityTaskLambda activityTaskLambda, int i) {
        this.technique = i;
        this.callback = activityTaskLambda;
    }

    @Override
    public final void run() {
        // Techniques 1 and 3 pass an empty list with false; 0, 2 and every other value pass null
        // with true.
        switch (this.technique) {
            case 0:
                this.callback.invoke(null, true);
                break;
            case 1:
                this.callback.invoke(EmptyList.INSTANCE, false);
                break;
            case 2:
                this.callback.invoke(null, true);
                break;
            case 3:
                this.callback.invoke(EmptyList.INSTANCE, false);
                break;
            default:
                this.callback.invoke(null, true);
                break;
        }
    }
}
