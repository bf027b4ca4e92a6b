package app.core;

import android.app.Activity;
import android.widget.TextView;

/**
 * Case 0 of TaskRunnable5.run(), moved out unchanged (the runnable's fields passed in): written
 * for another version of a code-confirm dialog (SharedState and ErrorMessages exist nowhere);
 * nothing creates that kind. Left out of the build.
 */
final class TaskRunnable5Other {
    private TaskRunnable5Other() {
    }

    static void run(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        do {
                Activity activity = (Activity) first;
                String result = (String) second;
                String errorCode = (String) third;
                String errorText = (String) fourth;
                LoadingIndicator dialog = (LoadingIndicator) fifth;
                ValueTransform callback = (ValueTransform) sixth;
                TextView button = (TextView) seventh;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                if (result != null) {
                    dialog.dismissDialog();
                    try {
                        callback.invoke(result);
                    } catch (Throwable ignored) {
                    }
                } else {
                    button.setEnabled(true);
                    button.setAlpha(1.0f);
                    SharedState state = ErrorMessages.state;
                    MessageBanner.showError(activity, ErrorMessages.messageFor(activity, errorCode, errorText));
                }
                break;
        } while (false);
    }
}
