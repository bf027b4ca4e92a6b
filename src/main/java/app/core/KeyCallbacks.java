package app.core;

/**
 * Receives the ML-KEM private key from E2EEManager.kemPrivateKey (key, error). Kind 10, the only
 * one: projects the moment with that key on MomentE2EE's executor. A missing key (error) projects
 * without one, so the moment comes back "locked".
 */
public final class KeyCallbacks implements ResultCallback4 {
    public final ValueTransform callback;
    public final org.json.JSONObject moment;
    public final int userId;
    public final int kind;

    public KeyCallbacks(ValueTransform callback, org.json.JSONObject moment, int userId, int kind) {
        this.callback = callback;
        this.moment = moment;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object key, Object error) {
        MomentE2EE.executor().execute(new ProjectionTask(this.callback, this.moment, this.userId, (byte[]) key));
        return UnitValue.INSTANCE;
    }
}
