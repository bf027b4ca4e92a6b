/*
 * Takes a non-null string from the preceding step and opens an input dialog on the activity
 * through FileTransferUtils.showInputDialog. The dialog's title and hint come from string
 * resources, and its label from one of two resources chosen by useSubmit. DeleteEntryTask and
 * ActionContinuation are the callbacks handed to the dialog, and the continuation also gets the
 * incoming string.
 */
package app.core;

import androidx.fragment.app.FragmentActivity;

public final class ReportDialogAction3 implements ValueTransform {
    public final FragmentActivity activity;
    public final boolean useSubmit;
    public final int count;
    public final ConsentCallback2 option;
    public final String title;
    public final String message;

    public ReportDialogAction3(FragmentActivity activity, boolean z, int i, ConsentCallback2 option, String title, String message) {
        this.activity = activity;
        this.useSubmit = z;
        this.count = i;
        this.option = option;
        this.title = title;
        this.message = message;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null value throws NullPointerException here, before any dialog is built.
        String str = (String) obj;
        str.getClass();
        FragmentActivity activity = this.activity;
        // This local title shadows the field: the dialog shows the resource string, while the
        // field title is passed only to ActionContinuation.
        String title = activity.getString(2131954507);
        title.getClass();

        boolean z = this.useSubmit;
        // useSubmit true picks the first label resource, false the second.
        String labelText = activity.getString(z ? 2131954505 : 2131954508);
        String hintText = activity.getString(2131951926);
        hintText.getClass();

        int i = this.count;
        // count and option go to both the cancel action (which removes the entry and reports
        // FALSE to option) and the continuation, so both act on the same entry.
        DeleteEntryTask consentCallback2 = new DeleteEntryTask(i, this.option, 1);
        ActionContinuation actionContinuation = new ActionContinuation(str, this.title, this.message, activity, i, this.option);
        // showInputDialog takes everything by position, so the literals, the false flags and the
        // two callbacks must keep this order.
        FileTransferUtils.showInputDialog(activity,
                title,
                labelText,
                "000000",
                null,
                hintText,
                null,
                "\uD83D\uDD10",
                false,
                false,
                false,
                6,
                false,
                consentCallback2,
                actionContinuation,
                5968);

        return UnitValue.INSTANCE;
    }
}
