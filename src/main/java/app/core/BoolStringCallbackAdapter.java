/*
 * Adapts a four-argument QuadCallback to a two-argument KeyCallback. It forwards a fixed Boolean
 * chosen by mode, together with the fourth argument cast to String.
 */
package app.core;


public final class BoolStringCallbackAdapter implements QuadCallback {
    public final KeyCallback callback;
    public final int mode;

    public BoolStringCallbackAdapter(KeyCallback callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ((Boolean) obj).getClass();
        ((Integer) obj2).getClass();
        ((Integer) obj3).getClass();
        String str = (String) obj4;
        // Mode 0 sends FALSE, and any other mode sends TRUE.
        switch (this.mode) {
            case 0:
                this.callback.invoke(Boolean.FALSE, str);
                return UnitValue.INSTANCE;
            default:
                this.callback.invoke(Boolean.TRUE, str);
                return UnitValue.INSTANCE;
        }
    }
}
