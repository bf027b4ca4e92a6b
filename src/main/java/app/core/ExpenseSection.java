package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.R;

/**
 * The fixed parts of the expenses list and the screen's refresh action, picked by kind. Kind 0
 * reloads the list (the page's pull-to-refresh). The others build a row: 13 the intro line, 3 the
 * card with the user's own IBAN for payment QR codes, 4/7/15/16 the headers of balances,
 * settlements, payments and expenses, 5/6/8 the empty notes of those sections, 14 a gap before
 * the payments, 1 the closing note and 2 the space at the end of the list.
 */
public final class ExpenseSection implements Action {
    public final GroupExpensesActivity activity;
    public final int kind;

    public ExpenseSection(GroupExpensesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        GroupExpensesActivity a = activity;
        switch (kind) {
            case 0:
                a.loadExpenses();
                return UnitValue.INSTANCE;
            case 13:
                return a.createRowText(a.getString(R.string.gx_intro), false);
            case 3:
                return ibanCard();
            case 4:
                return a.createHeader(a.getString(R.string.gx_section_balances));
            case 5:
                return a.createRowText(a.getString(R.string.gx_no_expenses), false);
            case 6:
                return a.createRowText(a.getString(R.string.gx_all_settled), false);
            case 7:
                return a.createHeader(a.getString(R.string.gx_section_settlements));
            case 8:
                return a.createRowText(a.getString(R.string.gx_nothing_to_settle), false);
            case 15:
                return a.createHeader(a.getString(R.string.gx_section_payments));
            case 16:
                return a.createHeader(a.getString(R.string.gx_section_expenses));
            case 1:
                return a.createRowText(a.getString(R.string.gx_footer_note), false);
            case 14:
                return space(8);
            default:
                return space(72);
        }
    }

    private View space(int dp) {
        View view = new View(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, activity.ui.dp(dp)));
        return view;
    }

    /** Shows the saved IBAN (grouped by four) or a hint; a tap opens the IBAN dialog. */
    private View ibanCard() {
        GroupExpensesActivity a = activity;
        StatusView ui = a.ui;
        LinearLayout card = ui.createCard();
        String iban = a.getSavedIban();
        String text;
        if (StringUtils.isBlank(iban)) {
            text = a.getString(R.string.gx_iban_missing);
        } else {
            StringBuilder grouped = new StringBuilder();
            String clean = IbanUtils.stripSpaces(iban);
            for (int i = 0; i < clean.length(); i += 4) {
                if (grouped.length() > 0) {
                    grouped.append(' ');
                }
                grouped.append(clean, i, Math.min(clean.length(), i + 4));
            }
            text = a.getString(R.string.gx_iban_saved, grouped.toString());
        }
        TextView view = a.createTextView(13.0f, ui.hintColor(), text, false);
        card.addView(view);
        card.setClickable(true);
        card.setOnClickListener(v -> a.showIbanDialog(new PendingPaymentAction(a, 0, 0L, 0)));
        return card;
    }
}
