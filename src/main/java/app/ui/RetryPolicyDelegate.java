package app.ui;

import androidx.camera.core.RetryPolicy;

/**
 * Every retry decision is passed straight to RetryPolicy.NEVER with the same state.
 */
public final class RetryPolicyDelegate implements RetryPolicy {
    @Override // androidx.camera.core.RetryPolicy
    public final RetryPolicy.RetryConfig onRetryDecisionRequested(RetryPolicy.ExecutionState executionState) {
        return RetryPolicy.NEVER.onRetryDecisionRequested(executionState);
    }
}
