/*
 * Reruns DialogFactory.updateTimeRange with the stored activity, controllers, check box, buttons
 * and label whenever the check box changes state.
 */
package app.core;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ReportFilterListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final ElapsedTime controller;
    public final CheckBox checkBox;
    public final MaterialButton primaryButton;
    public final ElapsedTime secondaryController;
    public final MaterialButton secondaryButton;
    public final TextView label;

    public ReportFilterListener(Activity activity, ElapsedTime reportActionHelper, CheckBox checkBox, MaterialButton primaryButton, ElapsedTime secondaryController, MaterialButton secondaryButton, TextView statusText) {
        this.activity = activity;
        this.controller = reportActionHelper;
        this.checkBox = checkBox;
        this.primaryButton = primaryButton;
        this.secondaryController = secondaryController;
        this.secondaryButton = secondaryButton;
        this.label = statusText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // getClass() only forces a NullPointerException for a null button. The checked value is
        // not passed on, so whatever updateTimeRange needs comes from the stored views.
        compoundButton.getClass();
        DialogFactory.updateTimeRange(this.activity, this.controller, this.checkBox, this.primaryButton, this.secondaryController, this.secondaryButton, this.label);
    }
}
