package app.core;

/**
 * Hands a finished request's result to its callback on the thread that runs it (callers post it
 * to a main-thread Handler). Kind 0, the only kind built so far: FamilyApiClient's answer; the
 * three-argument callback gets the success flag, the parsed body (null when unparsable) and the
 * server message ("" when none).
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final TripleParamFunction callback;
    public final boolean success;
    public final Object data;
    public final Object message;

    public ResultTask(TripleParamFunction callback, boolean success, Object data, Object message, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.success = success;
        this.data = data;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.invoke(Boolean.valueOf(this.success), this.data, this.message);
    }
}
