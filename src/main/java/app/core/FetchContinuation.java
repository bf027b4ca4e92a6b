/*
 * Continuation for the suspending ContinuationState3.fetch. Its fields hold fetch's saved locals
 * and its label across a suspension, and each resume calls fetch again, passing this object.
 */
package app.core;

public final class FetchContinuation extends ContinuationBase {
    public CacheOptions cacheOptions;
    public final ContinuationState3 source;
    public NoOpListener listener;
    public SessionParams sessionParams;
    public ItemKey itemKey;
    public ImageRequest imageRequest;
    public Object extra;
    public int index;
    public int label;
    public ContinuationState3 owner;
    public Object result;

    public FetchContinuation(ContinuationState3 continuationState3, ContinuationBase continuationBase) {
        super(continuationBase);
        this.source = continuationState3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this call to fetch as a resume rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return ContinuationState3.fetch(this.source, null, null, null, null, null, null, this);
    }
}
