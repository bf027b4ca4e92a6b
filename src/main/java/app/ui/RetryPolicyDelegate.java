package app.ui;

import androidx.camera.core.RetryPolicy;

/**
 * Every retry decision is passed straight to RetryPolicy.a with the same state.
 */
public final class RetryPolicyDelegate implements RetryPolicy {
    @Override // androidx.camera.core.RetryPolicy
    public final RetryPolicy.RetryConfig onRetryDecisionRequested(RetryPolicy.ExecutionState executionState) {
        return RetryPolicy.a(executionState);
    }
}
