/*
 * Reports the outcome of a live-camera action as a toast on the activity. kind picks a pair of
 * string resources; on success, message is formatted into the success string, otherwise
 * errorMessage is shown, falling back to a resource string when it is null.
 */
package app.core;


import app.ui.ToastHelper;
import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraToastRunnable implements Runnable {
    public final int kind;
    public final boolean isSuccess;
    public final LiveCameraActivity activity;
    public final String message;
    public final String errorMessage;

    public LiveCameraToastRunnable(int kind, String message, String errorMessage, LiveCameraActivity activity, boolean isSuccess) {
        this.kind = kind;
        this.isSuccess = isSuccess;
        this.activity = activity;
        this.message = message;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        String errorMsgFallback = this.errorMessage;
        String message = this.message;
        LiveCameraActivity activity = this.activity;
        boolean isSuccess = this.isSuccess;
        // Kinds 0 to 2 each have their own success and fallback strings; any other kind uses the
        // default branch, which differs in how the error is shown.
        switch (this.kind) {
            case 0:
                // isSuccess decides the toast style and which string is used; message is read only
                // on success.
                if (isSuccess) {
                    String string = activity.getString(2131958075, message);
                    string.getClass();
                    ToastHelper.showSuccess(activity, string);
                } else {
                    // A non-null errorMessage is shown verbatim; only null falls back to this
                    // kind's own resource string.
                    if (errorMsgFallback == null) {
                        errorMsgFallback = activity.getString(2131958165);
                        errorMsgFallback.getClass();
                    }
                    ToastHelper.showError(activity, errorMsgFallback);
                }
                break;
            case 1:
                if (isSuccess) {
                    String string2 = activity.getString(2131958093, message);
                    string2.getClass();
                    ToastHelper.showSuccess(activity, string2);
                } else {
                    if (errorMsgFallback == null) {
                        errorMsgFallback = activity.getString(2131957818);
                        errorMsgFallback.getClass();
                    }
                    ToastHelper.showError(activity, errorMsgFallback);
                }
                break;
            case 2:
                if (isSuccess) {
                    String string3 = activity.getString(2131957832, message);
                    string3.getClass();
                    ToastHelper.showSuccess(activity, string3);
                } else {
                    if (errorMsgFallback == null) {
                        errorMsgFallback = activity.getString(2131957828);
                        errorMsgFallback.getClass();
                    }
                    ToastHelper.showError(activity, errorMsgFallback);
                }
                break;
            default:
                if (isSuccess) {
                    String string4 = activity.getString(2131958069, message);
                    string4.getClass();
                    ToastHelper.showSuccess(activity, string4);
                } else {
                    // Unlike the other kinds, the error text is formatted into a resource string,
                    // with null replaced by an empty string so the formatter never receives null.
                    String string5 = activity.getString(2131957829, errorMsgFallback == null ? "" : errorMsgFallback);
                    string5.getClass();
                    ToastHelper.showError(activity, string5);
                }
                break;
        }
    }
}
