package app.core;

public abstract class JobScopedTask extends BaseState implements Disposable, ActiveSessionSource {
    public ParentHandle job;

    @Override
    public void dispose() {
        getJob().unregister(this);
    }

    @Override
    public final StateMarker getSession() {
        return null;
    }

    public no2 getParent() {
        return getJob();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public final ParentHandle getJob() {
        ParentHandle parentHandle = this.job;
        if (parentHandle != null) {
            return parentHandle;
        }
        nn2.r0("job");
        throw null;
    }

    @Override
    public String toString() {
        return (getClass().getSimpleName() + "@" + BaseOptions.identityHashHex(this)) + "[job@" + BaseOptions.identityHashHex(getJob()) + "]";
    }
    public abstract boolean isPending();

    public abstract void onCancel(Throwable cause);
}
