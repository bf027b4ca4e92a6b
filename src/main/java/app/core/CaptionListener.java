package app.core;

/**
 * The recogniser callbacks that LiveCaptionManager installs before a caption session starts
 * (ApiResultCallback kind 0): kind 1 takes a partial hypothesis, kind 2 a final result, kind 3 an
 * error text. Text results go to showCaption (a final result closes the line in progress); an
 * error goes to the manager's error listener.
 */
public final class CaptionListener implements ValueTransform {
    public final LiveCaptionManager manager;
    public final int kind;

    public CaptionListener(LiveCaptionManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        String text = value != null ? value.toString() : "";
        switch (kind) {
            case 1:
                manager.showCaption(text, false);
                break;
            case 2:
                manager.showCaption(text, true);
                break;
            default: {
                VgModel errorListener = manager.errorListener;
                if (errorListener != null) {
                    errorListener.invoke(text);
                }
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
