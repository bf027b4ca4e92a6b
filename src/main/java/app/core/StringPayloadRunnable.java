/*
 * When run, wraps its stored string in a StringPayload and hands it to the stored callback, so a
 * string result can be delivered by whatever thread or queue runs this Runnable.
 */
package app.core;

public final class StringPayloadRunnable implements Runnable {
    public final int id;
    public final ValueTransform callback;
    public final String result;

    public StringPayloadRunnable(ValueTransform callback, String result, int id) {
        this.id = id;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        int id = this.id;
        String result = this.result;
        ValueTransform callback = this.callback;
        // Both branches do the same thing, so the id has no effect on behaviour.
        switch (id) {
            case 0:
                callback.invoke(new StringPayload(result));
                return;
            default:
                callback.invoke(new StringPayload(result));
                return;
        }
    }
}
