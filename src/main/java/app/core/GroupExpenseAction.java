/*
 * Packs one of two deferred jobs into a single Action, and the kind field picks the branch
 * invoke() runs. Kind 0 is set by the GroupExpensesActivity constructor; it builds an expense row
 * card for that activity and returns it. Kind 1 is set by the MomentsApi constructor; it posts a
 * countdown moment for a person and returns UnitValue.INSTANCE. The shared Object fields are read
 * back with casts that match the constructor that filled them, so the constructors and the switch
 * must stay in step.
 */
package app.core;

import app.ui.AdminUiHelper;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.R;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class GroupExpenseAction implements Action {
    public final long amount;
    /**
     * Holds the ResultCallback4 for kind 1 and the description string for kind 0.
     */
    public final Object callback;
    public final String label;
    public final Object source;
    public final Object target;
    public final int kind;

    public GroupExpenseAction(MomentsApi momentsApi, PersonRef recipient, String content, long scheduledTimeMs, ResultCallback4 callback) {
        this.kind = 1;
        this.target = momentsApi;
        this.source = recipient;
        this.label = content;
        this.amount = scheduledTimeMs;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) this.target;
                String str = (String) this.source;
                String str2 = (String) this.callback;
                int i = GroupExpensesActivity.DEFAULT_VALUE;
                // Positive amounts are coloured amber and zero or negative ones green, so 1250
                // cents gives amber_500 and 0 gives green_500.
                int colorHex = this.amount > 0 ? ContextCompat.getColor(groupExpensesActivity, R.color.amber_500) : ContextCompat.getColor(groupExpensesActivity, R.color.green_500);
                AdminUiHelper pageScaffold = groupExpensesActivity.ui;
                // ui is a late-initialized property; reading it before the activity has set it
                // throws instead of yielding null.
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                LinearLayout linearLayoutCreateCard = pageScaffold.createCard();
                LinearLayout linearLayout = new LinearLayout(groupExpensesActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                AdminUiHelper pageScaffold2 = groupExpensesActivity.ui;
                if (pageScaffold2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                ViewUtils.addWeighted(0, -2, 1.0f, linearLayout, groupExpensesActivity.createTextView(15.0f, pageScaffold2.textColor(), this.label, false));
                linearLayout.addView(groupExpensesActivity.createTextView(15.0f, colorHex, str, true));
                linearLayoutCreateCard.addView(linearLayout);
                // The description becomes the card's accessibility text.
                linearLayoutCreateCard.setContentDescription(str2);
                return linearLayoutCreateCard;
            default:
                ((MomentsApi) this.target).createMoment("countdown", ((PersonRef) this.source).id, 0, this.label, null, Long.valueOf(this.amount), "\ud83d\udccd", null, new ChannelCallback(20, (ResultCallback4) this.callback));
                return UnitValue.INSTANCE;
        }
    }

    public GroupExpenseAction(GroupExpensesActivity activity, String label, String amountText, long amountCents, String description) {
        this.kind = 0;
        this.target = activity;
        this.label = label;
        this.source = amountText;
        this.amount = amountCents;
        this.callback = description;
    }
}
