package app.core;

import androidx.camera.core.RetryPolicy;

/**
 * Hands every retry decision to RetryPolicy.NEVER with the execution state unchanged, so nothing
 * is retried.
 */
public final class DefaultRetryPolicy implements RetryPolicy {
    @Override // androidx.camera.core.RetryPolicy
    public final RetryPolicy.RetryConfig onRetryDecisionRequested(RetryPolicy.ExecutionState executionState) {
        return RetryPolicy.NEVER.onRetryDecisionRequested(executionState);
    }
}
