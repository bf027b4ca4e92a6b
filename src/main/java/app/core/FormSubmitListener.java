/*
 * Passes a click on a form's submit button to DialogFactory.onSubmitClicked, together with every
 * input, label, validator and callback captured when the listener was built. The clicked view is
 * not used, so the same listener can be attached to any button that should trigger this
 * submission. All fields are final, so every click works on the same EditText and TextView
 * instances given to the constructor.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class FormSubmitListener implements View.OnClickListener {

    public final BooleanHolder sourceField;

    public final EditText primaryInput;

    public final EditText secondaryInput;

    public final BooleanHolder secondarySource;

    public final TripleParamFunction validator;

    public final Activity activity;

    public final TextView primaryLabel;

    public final TextView secondaryLabel;

    public final ResultHolder2 submitter;

    public final boolean flagEnabled;

    public final ChipCallbacks session;

    public final TaggedHolder helper;

    public FormSubmitListener(BooleanHolder sourceField, EditText primaryInput, EditText secondaryInput, BooleanHolder secondarySource, TripleParamFunction validator, Activity activity, TextView primaryLabel, TextView secondaryLabel, ResultHolder2 submitter, boolean flagEnabled, ChipCallbacks session, TaggedHolder helper) {
        this.sourceField = sourceField;
        this.primaryInput = primaryInput;
        this.secondaryInput = secondaryInput;
        this.secondarySource = secondarySource;
        this.validator = validator;
        this.activity = activity;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.submitter = submitter;
        this.flagEnabled = flagEnabled;
        this.session = session;
        this.helper = helper;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        ChipCallbacks session = this.session;
        TaggedHolder helper = this.helper;
        // All twelve captured values go through unchanged and in constructor order. Nothing is
        // checked here, so validation and error display depend on onSubmitClicked.
        DialogFactory.onSubmitClicked(this.sourceField, this.primaryInput, this.secondaryInput, this.secondarySource, this.validator, this.activity, this.primaryLabel, this.secondaryLabel, this.submitter, this.flagEnabled, session, helper);
    }
}
