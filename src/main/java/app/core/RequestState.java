package app.core;

public final class RequestState {
    /** Main-thread handler and flag shared by the one request of this kind that may run at a time. */
    public static final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public static volatile boolean inProgress;

    public Object data;
    public long startTime;
    public int count;
    public int index;

    public RequestState(AdminTaskType type) {
        type.getClass();
    }
}
