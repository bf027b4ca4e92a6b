/*
 * Error callback that disposes the disposable of each AwaitAllNode it was given, in array order.
 */
package app.core;

public final class DisposeHandlersOnCancel implements ErrorCallback {
    public final AwaitAllNode[] handles;

    public DisposeHandlersOnCancel(AwaitAllNode[] awaitAllNodeArr) {
        this.handles = awaitAllNodeArr;
    }

    /**
     * A node whose disposable is still null throws an uninitialized-property exception for handle,
     * so the nodes after it are not disposed.
     */
    public final void disposeAll() {
        AwaitAllNode[] awaitAllNodeArr = this.handles;
        int i = 0;
        int length = awaitAllNodeArr.length;
        while (i < length) {
            AwaitAllNode awaitAllNode = awaitAllNodeArr[i];
            i++;
            Disposable disposable = awaitAllNode.disposable;
            if (disposable != null) {
                disposable.dispose();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("handle");
                throw null;
            }
        }
    }

    @Override // app.core.ErrorCallback
    public final void onError(Throwable th) {
        disposeAll();
    }

    @Override
    public final String toString() {
        // Appends the array's default toString, not its elements.
        return "DisposeHandlersOnCancel[" + this.handles + "]";
    }
}
