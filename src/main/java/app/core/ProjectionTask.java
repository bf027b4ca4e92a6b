package app.core;

/**
 * Projects one moment off the main thread (MomentE2EE.projectMoment) and hands the client view to
 * the callback on the executor thread; the callbacks post to the main thread themselves. Without
 * a private key a moment whose key is not cached yet projects as "locked".
 */
public final class ProjectionTask implements Runnable {
    public final ValueTransform callback;
    public final org.json.JSONObject moment;
    public final int userId;
    public final byte[] privateKey;

    public ProjectionTask(ValueTransform callback, org.json.JSONObject moment, int userId) {
        this(callback, moment, userId, null);
    }

    public ProjectionTask(ValueTransform callback, org.json.JSONObject moment, int userId, byte[] privateKey) {
        this.callback = callback;
        this.moment = moment;
        this.userId = userId;
        this.privateKey = privateKey;
    }

    @Override
    public final void run() {
        this.callback.invoke(MomentE2EE.projectMoment(this.moment, this.userId, this.privateKey));
    }
}
