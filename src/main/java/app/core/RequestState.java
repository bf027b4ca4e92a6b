package app.core;

public final class RequestState {
    public Object data;
    public long startTime;
    public int count;
    public int index;

    public RequestState(AdminTaskType type) {
        type.getClass();
    }
}
