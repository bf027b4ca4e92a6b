package app.core;

/**
 * Reports a failure to the callback with Boolean.FALSE and a message from the service's context.
 */
public final class FailureNotifier implements Runnable {
    public final int mode;
    public final PolicyCallback callback;
    public final ApiService owner;

    public FailureNotifier(PolicyCallback policyCallback, ApiService apiService, int mode) {
        this.mode = mode;
        this.callback = policyCallback;
        this.owner = apiService;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ApiService apiService = this.owner;
        PolicyCallback policyCallback = this.callback;
        // Both branches send the same result and message, so mode does not change what the
        // callback receives.
        switch (i) {
            case 0:
                policyCallback.invoke(Boolean.FALSE, apiService.context.getString(2131953128));
                return;
            default:
                policyCallback.invoke(Boolean.FALSE, apiService.context.getString(2131953128));
                return;
        }
    }
}
