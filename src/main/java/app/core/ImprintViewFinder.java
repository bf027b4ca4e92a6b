/*
 * Action that maps an integer type to one view of ImprintServiceActivity and returns it from
 * findViewById. The type is fixed at construction, so each instance always yields the same view.
 * Types 0 to 28 select distinct ids, and every other value selects the case-id text view.
 */
package app.core;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.R;

public final class ImprintViewFinder implements Action {
    public final int type;
    public final ImprintServiceActivity activity;

    public ImprintViewFinder(ImprintServiceActivity imprintServiceActivity, int i) {
        this.type = i;
        this.activity = imprintServiceActivity;
    }

    /**
     * findViewById searches the activity's current content view. Calling it before setContentView,
     * or for an id absent from that layout, gives null rather than an error.
     */
    public Object invoke() {
        int i = this.type;
        ImprintServiceActivity imprintServiceActivity = this.activity;
        switch (i) {
            // The numbering is a contract with the code that builds these instances; renumbering a
            // case silently changes which view that code receives.
            case 0:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvSendTitle);
            case 1:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvSendBody);
            case 2:
                return (LinearLayout) imprintServiceActivity.findViewById(R.id.cvStepProvider);
            case 3:
                return (CheckBox) imprintServiceActivity.findViewById(R.id.cv_check_email);
            // Types 4, 10, 14, 25 and 26 return the view uncast, so those ids may be any View. The
            // cast cases throw ClassCastException if the layout declares another class for the id.
            case 4:
                return imprintServiceActivity.findViewById(R.id.cvOpenMailBtn);
            case 5:
                return (MaterialButton) imprintServiceActivity.findViewById(R.id.cvNextBtn);
            case 6:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvAddress);
            case 7:
                return (LinearLayout) imprintServiceActivity.findViewById(R.id.cvStepAddress);
            case 8:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvRejectPickForm);
            case 9:
                return (MaterialButton) imprintServiceActivity.findViewById(R.id.cvTriggerBtn);
            case 10:
                return imprintServiceActivity.findViewById(R.id.cvPickBtn);
            case 11:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvPickLabel);
            case 12:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvPickText);
            case 13:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvPickHint);
            case 14:
                return imprintServiceActivity.findViewById(R.id.cvPreviewProvider);
            case 15:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvPreviewProviderLabel);
            case 16:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvPreviewTemplate);
            case 17:
                return (MaterialButton) imprintServiceActivity.findViewById(R.id.cvNextBtn2);
            case 18:
                return (MaterialButton) imprintServiceActivity.findViewById(R.id.cvSaveBtn2);
            case 19:
                return (MaterialButton) imprintServiceActivity.findViewById(R.id.cvResendBtn);
            case 20:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvResendCount);
            case 21:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvKeypadRow);
            case 22:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvReject);
            case 23:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvPurposeHint);
            case 24:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvPhone);
            case 25:
                return imprintServiceActivity.findViewById(R.id.cvStepPreview);
            case 26:
                return imprintServiceActivity.findViewById(R.id.cvSendCard);
            case 27:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvPhoneLabel);
            case 28:
                return (MaterialButton) imprintServiceActivity.findViewById(R.id.cvResetBtn);
            // Any type outside 0 to 28, including 29 and negative values, lands here and returns
            // the case-id text view.
            default:
                return (TextView) imprintServiceActivity.findViewById(R.id.cvCaseId);
        }
    }
}
