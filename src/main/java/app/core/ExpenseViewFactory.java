/*
 * Builds the views for a group's expense screen from one JSON payload, choosing what to build by
 * the mode integer fixed at construction. invoke() returns a card for an expense or a payment,
 * returns a card holding an add button, or shows a modal entry dialog and returns
 * UnitValue.INSTANCE. Every branch reads activity.ui for sizes, colours and card creation, and
 * throws if that property is not yet set, so invoke must run only after the activity has
 * initialised it. The add-button branch creates a second instance in dialog mode over the same
 * payload and hands it to the button's click handler.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExpenseViewFactory implements Action {
    public final GroupExpensesActivity activity;
    /**
     * Keys read per branch: expense rows use title, amount_cents, currency, payer_id, created_at,
     * shares, rest_cents, can_delete and id; the dialog uses me and members; payment rows use
     * from, to, cents, currency, can_undo and id.
     */
    public final JSONObject payload;
    public final int mode;

    public ExpenseViewFactory(GroupExpensesActivity groupExpensesActivity, JSONObject jSONObject, int i) { 
        mode = i; activity = groupExpensesActivity; payload = jSONObject; 
    }

    // mode 0: expense row, 1: add button, 2: add-expense dialog, otherwise: payment row
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Each ui read in this method repeats this check, and a null ui throws
                // UninitializedPropertyAccessException before anything more is added to the view
                // being built.
                StatusView uiVar = activity.ui;
                if (uiVar == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                // createCard supplies the container that this row's parts are appended to in
                // order: title line, payer and date line, shares, remainder note, then the
                // optional delete button.
                LinearLayout container = uiVar.createCard();
                // optString falls back to EUR only when the key is absent, and this one currency
                // is used to format the total and every share.
                String currency = payload.optString("currency", "EUR");
                GroupExpensesActivity activity = this.activity;

                LinearLayout line1 = new LinearLayout(activity);
                line1.setOrientation(LinearLayout.HORIZONTAL);
                line1.setGravity(Gravity.CENTER_VERTICAL);

                String str = payload.optString("title");
                str.getClass();
                StatusView uiVar2 = activity.ui;
                if (uiVar2 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                // Width 0 with weight 1 lets the title take all width left over after the amount,
                // which is added next at its natural size at the line's end.
                ViewUtils.addWeighted(0, -2, 1.0f, line1, activity.createText(15.0f, uiVar2.primaryTextColor(), str, true));

                RegexPattern reusable = IbanUtils.IBAN_PATTERN;
                // optLong yields 0 when amount_cents is missing, so a row without an amount still
                // formats 0 instead of failing.
                long cents = payload.optLong("amount_cents");
                String formatAmount = IbanUtils.formatAmount(cents, currency);
                StatusView uiVar3 = activity.ui;
                if (uiVar3 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                line1.addView(activity.createText(15.0f, uiVar3.primaryTextColor(), formatAmount, true));
                container.addView(line1);

                String payerName = activity.getMemberName(payload.optInt("payer_id"));
                String getString = activity.getString(R.string.expense_payer_label, payerName);
                String dateStr = payload.optString("created_at");
                dateStr.getClass();
                // take keeps at most the first ten characters of created_at, so shorter strings,
                // including the empty default, pass through whole.
                String abbreviated = StringsKt.take(dateStr, 10);
                String line2 = HashHelper.concat(getString, " · ", abbreviated);

                StatusView uiVar4 = activity.ui;
                if (uiVar4 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                container.addView(activity.createText(13.0f, uiVar4.secondaryTextColor(), line2, false));

                JSONArray shares = payload.optJSONArray("shares");
                // The shares line is added only when the array exists and is non-empty; entries
                // that are not JSON objects are skipped, not shown.
                if (shares != null && shares.length() > 0) {
                    ArrayList parts = new ArrayList();
                    int len = shares.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject share = shares.optJSONObject(i);
                        if (share != null) {
                            int uid = share.optInt("user_id");
                            String name = activity.getMemberName(uid);
                            RegexPattern p = IbanUtils.IBAN_PATTERN;
                            long cts = share.optLong("cents");
                            parts.add(name + " " + IbanUtils.formatAmount(cts, currency));
                        }
                    }
                    // A limit of -1 means no truncation, so every share appears; two shares read
                    // as the first name and amount, then " · ", then the second name and amount.
                    String joinedShares = CollectionsKt.joinToString(parts, " · ", "", "", -1, "...", null);
                    StatusView uiVar5 = activity.ui;
                    if (uiVar5 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                    container.addView(activity.createText(13.0f, uiVar5.secondaryTextColor(), joinedShares, false));
                }

                long restCents = payload.optLong("rest_cents");
                // The remainder note appears only for a positive rest_cents; zero or a missing
                // key, read as 0, adds nothing.
                if (restCents > 0L) {
                    String restMsg = activity.getString(R.string.expense_remainder_note, (int) restCents);
                    restMsg.getClass();
                    StatusView uiVar6 = activity.ui;
                    if (uiVar6 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                    container.addView(activity.createText(12.0f, uiVar6.secondaryTextColor(), restMsg, false));
                }

                String desc = payload.optString("title");
                RegexPattern r = IbanUtils.IBAN_PATTERN;
                long ac = payload.optLong("amount_cents");
                desc = desc + ", " + IbanUtils.formatAmount(ac, currency);
                // Accessibility services get the title and formatted amount as one phrase, for
                // example a title Dinner with 4200 cents becomes Dinner, then a comma, then the
                // formatted 4200 cents.
                container.setContentDescription(desc);

                // The delete control is added only when the payload marks the expense deletable;
                // ActionTask8 is given the activity, this expense's title and its id.
                if (payload.optBoolean("can_delete")) {
                    int exId = payload.optInt("id");
                    String title = payload.optString("title");
                    StatusView uiVar7 = activity.ui;
                    if (uiVar7 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                    String deleteLabel = activity.getString(R.string.btn_delete);
                    deleteLabel.getClass();
                    ActionTask8 listener = new ActionTask8(activity, title, exId, 10);
                    TextView btn = uiVar7.createTextButton(deleteLabel, true, listener);

                    // Wrap-content params with an 8dp top margin set the button apart from the
                    // text lines above it.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                    StatusView uiVar8 = activity.ui;
                    if (uiVar8 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                    lp.topMargin = uiVar8.dp(8);
                    container.addView(btn, lp);
                }

                return container;
            }
            case 1: {
                int defaultVal = GroupExpensesActivity.DEFAULT_VALUE;
                GroupExpensesActivity activity = this.activity;
                String addExpense = activity.getString(R.string.btn_add_expense);
                addExpense.getClass();

                // Built now but not run here: this mode-2 instance carries the same payload, so
                // when invoked it builds the dialog from this payload's members and me fields.
                ExpenseViewFactory onClick = new ExpenseViewFactory(activity, payload, 2);

                StatusView uiVar2 = activity.ui;
                if (uiVar2 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                LinearLayout root = uiVar2.createCard();

                TextView tv = new TextView(activity);
                tv.setText(addExpense);
                // The text appearance is applied before the colour because an appearance style can
                // set a text colour; the accent colour set next then takes precedence.
                TextViewCompat.setTextAppearance(tv, 2132017825);
                Context appCtx = tv.getContext();
                appCtx.getClass();
                tv.setTextColor(ContextCompat.getColor(appCtx, R.color.ft_accent));
                tv.setGravity(Gravity.CENTER);

                StatusView uiVar3 = activity.ui;
                if (uiVar3 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                // Keeps the button at least 48dp tall whatever the text size.
                tv.setMinimumHeight(uiVar3.dp(48));

                // A rounded background with 10dp corners in the ui's button colour replaces the
                // TextView's default background.
                GradientDrawable bg = new GradientDrawable();
                StatusView uiVar4 = activity.ui;
                if (uiVar4 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                bg.setCornerRadius(uiVar4.dp(10));
                StatusView uiVar5 = activity.ui;
                if (uiVar5 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                bg.setColor(uiVar5.buttonBackgroundColor());
                tv.setBackground(bg);

                StatusView uiVar6 = activity.ui;
                if (uiVar6 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                // Left and right padding are 18dp and top and bottom 9dp; each dp call reads ui
                // again and repeats the null check.
                int ph = uiVar6.dp(18);
                StatusView uiVar7 = activity.ui;
                if (uiVar7 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                int pv = uiVar7.dp(9);
                StatusView uiVar8 = activity.ui;
                if (uiVar8 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                int pvb = uiVar8.dp(18);
                StatusView uiVar9 = activity.ui;
                if (uiVar9 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                tv.setPadding(ph, pv, pvb, uiVar9.dp(9));

                // ClickHandler4 is given this TextView and the dialog-mode factory; the returned
                // card holds only this button.
                tv.setOnClickListener(new ClickHandler4(tv, onClick, 22));
                root.addView(tv);

                return root;
            }
            case 2: {
                GroupExpensesActivity activity = this.activity;
                ArrayList<Integer> ids;
                List<String> names;
                int defaultVal = GroupExpensesActivity.DEFAULT_VALUE;
                // optInt gives 0 when me is absent, so the spinner then starts on the first member
                // unless some member has id 0.
                int meId = payload.optInt("me");

                JSONArray membersArr = payload.optJSONArray("members");
                // Without a members array no dialog is shown and UnitValue.INSTANCE is returned,
                // the same value returned after a dialog is shown.
                if (membersArr == null) return UnitValue.INSTANCE;

                // ids and names are parallel lists: entry i of each comes from the same member
                // object, and checks and customs later follow the same indexing.
                ids = new ArrayList();
                names = new ArrayList();
                int memLen = membersArr.length();
                for (int i = 0; i < memLen; i++) {
                    JSONObject obj = membersArr.optJSONObject(i);
                    if (obj != null) {
                        ids.add(obj.optInt("id"));
                        names.add(obj.optString("name"));
                    }
                }
                // If no members entry was a JSON object, nothing is shown.
                if (ids.isEmpty()) return UnitValue.INSTANCE;

                StatusView uiVar = activity.ui;
                if (uiVar == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                int pad = uiVar.dp(20);
                LinearLayout root = new LinearLayout(activity);
                root.setOrientation(LinearLayout.VERTICAL);
                StatusView uiVar2 = activity.ui;
                if (uiVar2 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                int topPad = uiVar2.dp(8);
                // 20dp on both sides, 8dp on top and no bottom padding.
                root.setPadding(pad, topPad, pad, 0);

                String title1 = activity.getString(R.string.expense_what);
                title1.getClass();
                String emptyHint = "";
                EditText et1 = activity.createInputField(16385, title1, emptyHint);

                String title2 = activity.getString(R.string.expense_amount);
                title2.getClass();
                EditText et2 = activity.createInputField(8194, title2, emptyHint);

                String title3 = activity.getString(R.string.expense_currency);
                title3.getClass();
                String defaultCurrency = "EUR";
                EditText et3 = activity.createInputField(4097, title3, defaultCurrency);
                // Caps the currency field at three characters; setFilters replaces the field's
                // whole filter array with this one filter.
                android.text.InputFilter inputFilter1 = new android.text.InputFilter.LengthFilter(3);
                et3.setFilters(new android.text.InputFilter[]{inputFilter1});

                root.addView(et1);
                root.addView(et2);
                root.addView(et3);

                String payLabel = activity.getString(R.string.expense_paid_by);
                payLabel.getClass();
                StatusView uiVar3 = activity.ui;
                if (uiVar3 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                TextView labelPayer = activity.createText(13.0f, uiVar3.secondaryTextColor(), payLabel, false);
                StatusView uiVar4 = activity.ui;
                if (uiVar4 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                int lp = uiVar4.dp(10);
                labelPayer.setPadding(0, lp, 0, 0);
                root.addView(labelPayer);

                Spinner spinner = new Spinner(activity);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names);
                spinner.setAdapter(adapter);
                // indexOf compares boxed Integers by value: with ids 4, 7, 9 and me 7 the payer
                // starts at position 1; with me 5 indexOf returns -1 and the first member is
                // preselected.
                int initPos = ids.indexOf(meId);
                if (initPos < 0) initPos = 0;
                spinner.setSelection(initPos);
                String payByDesc = activity.getString(R.string.expense_paid_by);
                spinner.setContentDescription(payByDesc);
                root.addView(spinner);

                RadioGroup modeGrp = new RadioGroup(activity);
                modeGrp.setOrientation(0);

                RadioButton rbE = new RadioButton(activity);
                // Generated ids give each radio button a distinct id, which RadioGroup uses to
                // track and report the checked button.
                rbE.setId(View.generateViewId());
                rbE.setText(activity.getString(R.string.expense_split_equal));
                StatusView uiVar7 = activity.ui;
                if (uiVar7 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                rbE.setTextColor(uiVar7.primaryTextColor());
                // Checked before being added, so the group takes it as its checked button when
                // addView runs; no listener is attached yet, so this raises no change event.
                rbE.setChecked(true);

                RadioButton rbC = new RadioButton(activity);
                rbC.setId(View.generateViewId());
                rbC.setText(activity.getString(R.string.expense_split_custom));
                StatusView uiVar8 = activity.ui;
                if (uiVar8 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                rbC.setTextColor(uiVar8.primaryTextColor());

                modeGrp.addView(rbE);
                modeGrp.addView(rbC);

                String modeLabelText = activity.getString(R.string.expense_split_mode);
                modeLabelText.getClass();
                StatusView uiVar9 = activity.ui;
                if (uiVar9 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                TextView modeLabelTv = activity.createText(13.0f, uiVar9.secondaryTextColor(), modeLabelText, false);

                StatusView uiVar10 = activity.ui;
                if (uiVar10 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                int lp2 = uiVar10.dp(10);
                modeLabelTv.setPadding(0, lp2, 0, 0);
                root.addView(modeLabelTv);
                root.addView(modeGrp);

                String shareLabelText = activity.getString(R.string.expense_share_with);
                shareLabelText.getClass();
                StatusView uiVar11 = activity.ui;
                if (uiVar11 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                TextView shareLabelTv = activity.createText(13.0f, uiVar11.secondaryTextColor(), shareLabelText, false);

                StatusView uiVar12 = activity.ui;
                if (uiVar12 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                int lp3 = uiVar12.dp(6);
                shareLabelTv.setPadding(0, lp3, 0, 0);
                root.addView(shareLabelTv);

                ArrayList<CheckBox> checks = new ArrayList();
                ArrayList<EditText> customs = new ArrayList();

                int memCount = ids.size();
                // One row per member: a checkbox checked by default, so every member shares at
                // first, and a hidden custom-amount field; both go into checks and customs at
                // index i, matching ids.
                for (int i = 0; i < memCount; i++) {
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);

                    CheckBox cb = new CheckBox(activity);
                    cb.setText(names.get(i));
                    cb.setChecked(true);
                    StatusView uiVar13 = activity.ui;
                    if (uiVar13 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                    cb.setTextColor(uiVar13.primaryTextColor());

                    String customLabel = activity.getString(R.string.expense_custom_amount, names.get(i));
                    customLabel.getClass();
                    EditText cet = activity.createInputField(8194, customLabel, emptyHint);
                    // Custom fields start hidden, matching the equal-split button checked above.
                    cet.setVisibility(View.GONE);
                    cet.setHint("0,00");

                    // Width 0 with weight 1 gives the name the row's spare width, while the amount
                    // field is fixed at 96dp.
                    LinearLayout.LayoutParams cbLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    row.addView(cb, cbLp);

                    StatusView uiVar14 = activity.ui;
                    if (uiVar14 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                    LinearLayout.LayoutParams cetLp = new LinearLayout.LayoutParams(uiVar14.dp(96), -2);
                    row.addView(cet, cetLp);
                    root.addView(row);

                    checks.add(cb);
                    customs.add(cet);
                }

                // The listener gets the custom radio button and the ids, customs and checks lists,
                // and is attached after the loop so those lists already hold every row.
                RadioGroup.OnCheckedChangeListener modeListener = new SplitModeListener(rbC, ids, customs, checks);
                modeGrp.setOnCheckedChangeListener(modeListener);

                // Wrapping the form in a ScrollView keeps long member lists reachable inside the
                // dialog.
                ScrollView scroll = new ScrollView(activity);
                scroll.addView(root);

                String dialogTitle = activity.getString(R.string.btn_add_expense);
                dialogTitle.getClass();
                String saveBtn = activity.getString(R.string.expense_save);
                saveBtn.getClass();
                String cancelBtn = activity.getString(R.string.btn_cancel);

                // The save action is given the live views and lists, not their current values, so
                // it can read what the user has entered when Save is pressed.
                ActionLambda5 saveClickedAction = new ActionLambda5(et1, et2, activity, et3, ids, spinner, rbC, customs, checks);

                DialogFactory.showDialog(activity, dialogTitle, scroll, null, saveBtn, cancelBtn, null, false, null, saveClickedAction, 968);

                // Returns as soon as the dialog is shown; anything entered reaches the code only
                // through the save action.
                return UnitValue.INSTANCE;
            }
            default: {
                StatusView uiVar = activity.ui;
                if (uiVar == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                LinearLayout container = uiVar.createCard();

                // from and to default to 0 through optInt when absent, and getMemberName resolves
                // each id to the displayed name.
                String fromName = activity.getMemberName(payload.optInt("from"));
                String toName = activity.getMemberName(payload.optInt("to"));
                RegexPattern pp = IbanUtils.IBAN_PATTERN;
                long valOfCents = payload.optLong("cents");
                String defaultCur = "EUR";
                String currencyCode = payload.optString("currency", defaultCur);
                currencyCode.getClass();
                String amountFmt = IbanUtils.formatAmount(valOfCents, currencyCode);

                String text = activity.getString(R.string.payment_line, fromName, toName, amountFmt);
                // A check mark is appended, and the same string becomes the content description so
                // it is spoken as shown.
                String marker = TextConcat.concat(text, " ✓");

                StatusView uiVar2 = activity.ui;
                if (uiVar2 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                container.addView(activity.createText(14.0f, uiVar2.primaryTextColor(), marker, false));
                container.setContentDescription(marker);

                // The undo control is added only when can_undo is true; ExpenseActionHandler is
                // given the payment id, and the button is created with false where the delete
                // button passes true.
                if (payload.optBoolean("can_undo")) {
                    int pid = payload.optInt("id");
                    StatusView uiVar3 = activity.ui;
                    if (uiVar3 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                    String undoText = activity.getString(R.string.btn_undo_payment);
                    undoText.getClass();
                    ExpenseActionHandler undoAction = new ExpenseActionHandler(activity, pid, 0);
                    TextView undoTv = uiVar3.createTextButton(undoText, false, undoAction);

                    LinearLayout.LayoutParams lpUndo = new LinearLayout.LayoutParams(-2, -2);
                    StatusView uiVar4 = activity.ui;
                    if (uiVar4 == null) { Intrinsics.throwUninitializedPropertyAccessException("ui"); throw null; }
                    // A 6dp top margin separates the undo button from the payment line.
                    lpUndo.topMargin = uiVar4.dp(6);
                    container.addView(undoTv, lpUndo);
                }

                return container;
            }
        }
    }
}
