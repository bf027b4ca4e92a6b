/*
 * Base for tasks attached to a job. job must be assigned before dispose, getParent, getJob or
 * toString is called, because getJob throws UninitializedPropertyAccessException while job is
 * null. dispose unregisters the task from that job, and subclasses supply isPending and onCancel.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class JobScopedTask extends BaseState implements Disposable, ActiveSessionSource {
    public no2 job;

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

    public final no2 getJob() {
        no2 job = this.job;
        if (job != null) {
            return job;
        }
        Intrinsics.throwUninitializedPropertyAccessException("job");
        throw null;
    }

    @Override
    public String toString() {
        return (getClass().getSimpleName() + "@" + BaseOptions.identityHashHex(this)) + "[job@" + BaseOptions.identityHashHex(getJob()) + "]";
    }
    public abstract boolean isPending();

    public abstract void onCancel(Throwable cause);
}
