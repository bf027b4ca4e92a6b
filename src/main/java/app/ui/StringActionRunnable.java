package app.ui;

public final class StringActionRunnable implements Runnable {
    public final int mode;
    public final TextDispatcher dispatcher;
    public final String str;

    public StringActionRunnable(TextDispatcher dispatcher, String str, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.str = str;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String str = this.str;
        TextDispatcher dispatcher = this.dispatcher;
        switch (mode) {
            case 0:
                TextDispatcher.dispatch(dispatcher, str, false);
                break;
            default:
                TextDispatcher.dispatch(dispatcher, str, true);
                break;
        }
    }
}
