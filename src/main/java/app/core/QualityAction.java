package app.core;

import java.io.File;

/**
 * Clean-up action run once a captured media file has been handed on (ChatActivity.handleAttachment
 * from the camera result): kind 1 deletes the temporary capture file.
 */
public final class QualityAction implements Action {
    public final int kind;
    public final Object target;

    public QualityAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                File file = (File) this.target;
                // The capture was copied into the send cache, so the camera's own file can go.
                if (file != null && file.exists()) {
                    file.delete();
                }
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
