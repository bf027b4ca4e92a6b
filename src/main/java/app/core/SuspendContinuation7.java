/*
 * Resumes a suspended FriendRequestCallback.closeSendStream call. It keeps the value it was
 * resumed with and passes itself back into the call.
 */
package app.core;

public final class SuspendContinuation7 extends ContinuationBase {
    public FriendRequestCallback lastOwner;
    public StreamCollector collector;
    public String tag;
    public final FriendRequestCallback owner;
    public Object pendingResult;
    public int resumeState;

    public SuspendContinuation7(FriendRequestCallback friendRequestCallback, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = friendRequestCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored before re-entry so the resumed call can read it.
        this.pendingResult = obj;
        // Marks this continuation as resumed before re-entering the suspended call.
        this.resumeState |= Integer.MIN_VALUE;
        return FriendRequestCallback.closeSendStream(this.owner, null, null, this);
    }
}
