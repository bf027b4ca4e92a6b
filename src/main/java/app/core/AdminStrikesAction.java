/*
 * Performs one of the strike screen's actions for an AdminStrikesActivity, chosen by kind. Kinds 0
 * to 2 reload the strike list. Any other kind opens the form for creating a strike, or shows a
 * no-permission message when the activity's pending flag is false. The form's two text fields and
 * the chosen severity and expiry keys are handed to a CallbackDispatcher12 passed to the dialog,
 * and every branch returns UnitValue.INSTANCE.
 */
package app.core;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Objects;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class AdminStrikesAction implements Action {
    /**
     * A value of 0, 1 or 2 reloads the list, and every other value opens the strike form.
     */
    public final int kind;
    public final AdminStrikesActivity activity;

    public AdminStrikesAction(AdminStrikesActivity adminStrikesActivity, int i) {
        this.kind = i;
        this.activity = adminStrikesActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AdminStrikesActivity adminStrikesActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                int i2 = AdminStrikesActivity.DEFAULT_MODE;
                adminStrikesActivity.loadStrikes();
                return unitValue;
            case 1:
                int i3 = AdminStrikesActivity.DEFAULT_MODE;
                adminStrikesActivity.loadStrikes();
                return unitValue;
            case 2:
                int i4 = AdminStrikesActivity.DEFAULT_MODE;
                adminStrikesActivity.loadStrikes();
                return unitValue;
            default:
                AdminStrikesActivity adminStrikesActivity4 = this.activity;
                // pending acts as the permission gate: when it is false, only the
                // admin_no_strike_permission message is shown and no dialog is built.
                if (!adminStrikesActivity4.pending) {
                    String string = adminStrikesActivity4.getString(R.string.admin_no_strike_permission);
                    string.getClass();
                    UiMessages.show(adminStrikesActivity4, string);
                } else {
                    LinearLayout linearLayout = new LinearLayout(adminStrikesActivity4);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    PageScaffold pageScaffold = adminStrikesActivity4.ui;
                    // ui is a late-initialized property; reaching this point before it is set
                    // throws UninitializedPropertyAccessException rather than a
                    // NullPointerException.
                    if (pageScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // The same 12 dp value pads the left and right sides, and the top and bottom
                    // padding stay 0.
                    int padding = pageScaffold.dp(12);
                    PageScaffold pageScaffold2 = adminStrikesActivity4.ui;
                    if (pageScaffold2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    linearLayout.setPadding(padding, 0, pageScaffold2.dp(12), 0);
                    String string2 = adminStrikesActivity4.getString(R.string.admin_strike_reason_hint);
                    string2.getClass();
                    // The reason field and the details field are built with different first
                    // arguments, 1 and 3.
                    EditText createInputField = adminStrikesActivity4.createInputField(1, string2);
                    String string3 = adminStrikesActivity4.getString(R.string.admin_strike_details_hint);
                    string3.getClass();
                    EditText createInputField2 = adminStrikesActivity4.createInputField(3, string3);
                    // Mutable holders let the chip callbacks change the choices after this method
                    // returns. The same holder objects go to the dispatcher, so it can see the
                    // last chip picked. The defaults are severity "medium" and expiry "0".
                    ResultHolder2 resultHolder2 = new ResultHolder2();
                    resultHolder2.value = "medium";
                    ResultHolder2 resultHolder22 = new ResultHolder2();
                    resultHolder22.value = "0";
                    String string4 = adminStrikesActivity4.getString(R.string.admin_strike_reason);
                    string4.getClass();
                    linearLayout.addView(adminStrikesActivity4.createLabel(string4));
                    linearLayout.addView(createInputField);
                    String string5 = adminStrikesActivity4.getString(R.string.admin_strike_details);
                    string5.getClass();
                    linearLayout.addView(adminStrikesActivity4.createLabel(string5));
                    linearLayout.addView(createInputField2);
                    // The severity row appears only when openOnly is true; otherwise no severity
                    // can be picked and the holder keeps "medium".
                    if (adminStrikesActivity4.openOnly) {
                        String string6 = adminStrikesActivity4.getString(R.string.admin_strike_new_severity);
                        string6.getClass();
                        linearLayout.addView(adminStrikesActivity4.createLabel(string6));
                        // Each LabeledOption pairs a key stored in the holder with a localized
                        // label, and the holder's current value, "medium", is passed as the
                        // current selection.
                        linearLayout.addView(adminStrikesActivity4.buildChipRow(CollectionsKt.arrayListOf(new LabeledOption[]{new LabeledOption("low", Objects.requireNonNull(adminStrikesActivity4.getString(R.string.admin_strike_severity_low))), new LabeledOption("medium", Objects.requireNonNull(adminStrikesActivity4.getString(R.string.admin_strike_severity_medium))), new LabeledOption("high", Objects.requireNonNull(adminStrikesActivity4.getString(R.string.admin_strike_severity_high))), new LabeledOption("critical", Objects.requireNonNull(adminStrikesActivity4.getString(R.string.admin_strike_severity_critical)))}), (String) resultHolder2.value, value -> {
                            // The picked chip's key becomes the severity sent with the form.
                            resultHolder2.value = value;
                            return kotlin.Unit.INSTANCE;
                        }));
                    }
                    String string7 = adminStrikesActivity4.getString(R.string.admin_strike_expiry);
                    string7.getClass();
                    linearLayout.addView(adminStrikesActivity4.createLabel(string7));
                    // Expiry keys are "0", "30", "90" and "365", with "0" labelled as none;
                    // picking the second chip leaves "30" in the second holder.
                    linearLayout.addView(adminStrikesActivity4.buildChipRow(CollectionsKt.arrayListOf(new LabeledOption[]{new LabeledOption("0", Objects.requireNonNull(adminStrikesActivity4.getString(R.string.admin_strike_expiry_none))), new LabeledOption("30", Objects.requireNonNull(adminStrikesActivity4.getString(R.string.admin_strike_expiry_30))), new LabeledOption("90", Objects.requireNonNull(adminStrikesActivity4.getString(R.string.admin_strike_expiry_90))), new LabeledOption("365", Objects.requireNonNull(adminStrikesActivity4.getString(R.string.admin_strike_expiry_365)))}), (String) resultHolder22.value, value -> {
                        // The picked chip's key becomes the expiry sent with the form.
                        resultHolder22.value = value;
                        return kotlin.Unit.INSTANCE;
                    }));
                    // The form sits in a ScrollView, with its scroll bar hidden, so it can still
                    // be scrolled when it is taller than the dialog.
                    ScrollView scrollView = new ScrollView(adminStrikesActivity4);
                    scrollView.setVerticalScrollBarEnabled(false);
                    scrollView.addView(linearLayout);
                    String string8 = adminStrikesActivity4.getString(R.string.admin_open_strike);
                    string8.getClass();
                    String string9 = adminStrikesActivity4.getString(R.string.action_create);
                    string9.getClass();
                    // The dialog gets the title, the scrollable form, a fixed German message, the
                    // create and cancel labels, and a dispatcher built from both fields, the
                    // activity, both holders and a trailing 3; the remaining arguments are passed
                    // as given.
                    DialogFactory.showDialog(adminStrikesActivity4, string8, scrollView, "Die Verwarnung wird dem Konto zugeordnet.", string9, adminStrikesActivity4.getString(R.string.action_cancel), null, false, null, new CallbackDispatcher12(createInputField, createInputField2, adminStrikesActivity4, resultHolder2, resultHolder22, 3), 960);
                }
                // Returned both after the permission message and after the dialog is shown.
                return unitValue;
        }
    }
}
