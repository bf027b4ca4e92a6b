/*
 * Suspendable provider that runs a DispatchCallable (variant 4) built around this session and
 * cache options through CryptoUtils.runInScope, passing along the caller's continuation as a
 * ContinuationFrame.
 */
package app.core;

public final class SessionScopeCall implements SuspendProvider {
    public final CloseableSession session;
    public final CacheOptions cacheOptions;

    public SessionScopeCall(CloseableSession closeableSession, CacheOptions cacheOptions) {
        this.session = closeableSession;
        this.cacheOptions = cacheOptions;
    }

    @Override
    public final Object invoke(SuspendContinuation continuation) {
        return CryptoUtils.runInScope(new DispatchCallable(4, this), (ContinuationFrame) continuation);
    }
}
