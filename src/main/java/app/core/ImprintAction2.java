/*
 * Bundles the one-argument callbacks of the imprint service screen into one class, and the integer
 * given at construction picks the branch invoke runs. Three branches send the consent_request,
 * consent_revoke or submit action through the activity's client, each with its own ConsentCallback
 * mode, and pass the caller's transform along as the continuation. Two branches turn a string into
 * display text from string resources and return it, and one updates the busy progress bar from a
 * percentage. The activity's client must be set before any request branch runs, or invoke throws.
 */
package app.core;

import android.widget.ProgressBar;

import me.velrator.friendstime.ImprintServiceActivity;

public final class ImprintAction2 implements ValueTransform {
    public final ImprintServiceActivity activity;
    public final int action;

    public ImprintAction2(ImprintServiceActivity activity, int type) {
        this.action = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        ImprintServiceActivity activity = this.activity;
        String text;
        switch (type) {
            case 0:
                ValueTransform value = (ValueTransform) obj;
                value.getClass();
                ApiClient2 client = activity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The body holds only the action pair and the client supplies the headers; the
                // transform goes along so the request's outcome reaches the caller. The
                // ConsentCallback mode 4 here differs from the 6 and 0 used by the other two
                // request branches.
                client.request(client.body(new Pair2("action", "consent_request")), client.headers(), new ConsentCallback(client, 4), value);
                return unit;
            case 1:
                String message = (String) obj;
                message.getClass();
                // Formats a string resource with the message as its single argument and returns
                // the text instead of the unit value.
                text = activity.getString(2131955296, new Object[]{message});
                text.getClass();
                return text;
            case 2:
                String documentType = (String) obj;
                documentType.getClass();
                // Default resource for any document type other than id_front and id_back; for
                // example passport keeps this one.
                int textRes = 2131955328;
                if (documentType.equals("id_front")) {
                    textRes = 2131955333;
                } else if (documentType.equals("id_back")) {
                    textRes = 2131955329;
                }
                text = activity.getString(textRes);
                text.getClass();
                return text;
            case 3:
                int intValue = ((Integer) obj).intValue();
                // Progress updates are ignored unless the activity is busy.
                if (activity.busy) {
                    boolean indeterminate;
                    ProgressBar progressBar = activity.getBusyProgress();
                    progressBar.getClass();
                    // At 100 or above the bar switches to indeterminate and its progress value is
                    // left as it was; below 100, for example 42, it stays determinate and shows
                    // 42.
                    if (intValue >= 100) {
                        indeterminate = true;
                    } else {
                        indeterminate = false;
                    }
                    progressBar.setIndeterminate(indeterminate);
                    if (intValue < 100) {
                        ProgressBar progressBar2 = activity.getBusyProgress();
                        progressBar2.getClass();
                        progressBar2.setProgress(intValue);
                    }
                }
                return unit;
            case 4:
                ValueTransform value2 = (ValueTransform) obj;
                value2.getClass();
                ApiClient2 client2 = activity.client;
                if (client2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                client2.request(client2.body(new Pair2("action", "consent_revoke")), client2.headers(), new ConsentCallback(client2, 6), value2);
                return unit;
            // Any value outside 0 to 4 submits.
            default:
                ValueTransform value3 = (ValueTransform) obj;
                value3.getClass();
                ApiClient2 client3 = activity.client;
                if (client3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                client3.request(client3.body(new Pair2("action", "submit")), client3.headers(), new ConsentCallback(client3, 0), value3);
                return unit;
        }
    }
}
