/*
 * Lifecycle observer that acts on each onStart according to kind. Kind 0 resumes the target
 * continuation with the unit value. Any other kind casts the target to a Context and asks
 * AudioSessionHelper to reset audio if idle, ignoring every failure, including a bad cast.
 */
package app.core;

public final class ForegroundObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    public final int kind;
    public final Object target;

    public ForegroundObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStart(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        boolean code = this.kind == 0;
        Object obj = this.target;
        if (code) {
            ((Continuation2) obj).resumeWith(UnitValue.INSTANCE);
        } else {
            lifecycleOwner.getClass();
            try {
                android.content.Context ctx = ((android.content.Context) obj);
                ctx.getClass();
                AudioSessionHelper.resetAudioIfIdle(ctx, "vordergrund");
            } catch (Throwable ignored) {}
        }
    }
}
