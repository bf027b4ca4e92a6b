package app.core;

public final class ResultCallback9 implements ResultCallback4 {
    public final int mode;
    public final CommunityNotesController host;
    public final CommunityNote sink;
    public ResultCallback9(CommunityNotesController host, CommunityNote sink, int mode) {
        this.mode = mode;
        this.host = host;
        this.sink = sink;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Object result;
        switch (this.mode) {
            case 0:
                UpdateEvent ev = (UpdateEvent) first;
                Failure ex = (Failure) second;
                result = UnitValue.INSTANCE;
                this.host.mainHandler.post(new TaskDispatcher2(this.host, this.sink, ev, ex, 27));
                break;
            default:
                boolean ok = ((Boolean) first).booleanValue();
                Failure ex2 = (Failure) second;
                result = UnitValue.INSTANCE;
                this.host.mainHandler.post(new ActionRunnable2(this.host, this.sink, ok, ex2, 3));
                return UnitValue.INSTANCE;
        }
        return result;
    }
}
