/*
 * Holds the saved fields and result of a suspended RemoteRepository.load call, and re-enters load
 * with itself when resumed.
 */
package app.ui;

public final class SuspendContinuation3 extends yv0 {
    public RemoteRepository owner;
    public String firstKey;
    public String secondKey;
    public String thirdKey;
    public Object result;

    public int state;
    public final RemoteRepository repository;

    public SuspendContinuation3(RemoteRepository remoteRepository, yv0 continuation) {
        super(continuation);
        this.repository = remoteRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of state is set before load is re-entered with null and 0L arguments.
        this.state |= Integer.MIN_VALUE;
        return this.repository.load(null, null, null, null, 0L, this);
    }
}
