/*
 * Serves as a no-argument action for the recommendations screen, chosen by variant. Variants 0, 1
 * and 2 each reload recommendations. Any other variant builds a padded vertical form with two text
 * inputs and shows it in a dialog whose callback is an ActionDispatcher holding both inputs. Each
 * call returns UnitValue.INSTANCE.
 */
package app.core;

import android.widget.EditText;
import android.widget.LinearLayout;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendationsDialogAction implements Action {
    // Selects which action this instance performs when invoked.
    public final int variant;
    public final RecommendationsActivity activity;

    public RecommendationsDialogAction(RecommendationsActivity recommendationsActivity, int i) {
        this.variant = i;
        this.activity = recommendationsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        RecommendationsActivity recommendationsActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        // The first three cases differ only in their label; each one calls loadRecommendations.
        switch (i) {
            case 0:
                {
                    int mode = RecommendationsActivity.mode;
                    recommendationsActivity.loadRecommendations();
                    return unitValue;
                }
            case 1:
                {
                    int mode = RecommendationsActivity.mode;
                    recommendationsActivity.loadRecommendations();
                    return unitValue;
                }
            case 2:
                {
                    int mode = RecommendationsActivity.mode;
                    recommendationsActivity.loadRecommendations();
                    return unitValue;
                }
            default:
                PageScaffold pageScaffold = recommendationsActivity.ui;
                // If the activity's ui is not yet set, this throws before any view is built.
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The same 20dp value is used for the left and right padding. The top gets 8dp and
                // the bottom none.
                int horizontalPadding = pageScaffold.dp(20);
                LinearLayout linearLayout = new LinearLayout(recommendationsActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                PageScaffold pageScaffold2 = recommendationsActivity.ui;
                if (pageScaffold2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                linearLayout.setPadding(horizontalPadding, pageScaffold2.dp(8), horizontalPadding, 0);
                String string = recommendationsActivity.getString(R.string.friends_rec_custom_message_hint);
                // createInputField receives different numbers for the two fields, plus a hint from
                // string resources.
                EditText messageInput = recommendationsActivity.createInputField(280, 4, string);
                String string2 = recommendationsActivity.getString(R.string.friends_rec_telegram_optional_hint);
                EditText secondInput = recommendationsActivity.createInputField(120, 1, string2);
                // The order of addView calls fixes the visual order: the message field above the
                // second field.
                linearLayout.addView(messageInput);
                linearLayout.addView(secondInput);
                // The title, send and cancel labels are all read from resources before the dialog
                // is built.
                String string3 = recommendationsActivity.getString(R.string.friends_friends_rec_send_invites_title);
                String string4 = recommendationsActivity.getString(R.string.settings_report_send);
                String string5 = recommendationsActivity.getString(R.string.cancel);
                // ActionDispatcher gets the same two EditText instances that were added to the
                // layout, so it sees what the user typed.
                DialogFactory.showViewDialog(recommendationsActivity, string3, linearLayout, null, string4, string5, null, false, null,
                        new ActionDispatcher(messageInput, recommendationsActivity, secondInput, 2), 968);
                // Returns as soon as the dialog is requested; the ActionDispatcher then handles
                // any sending.
                return unitValue;
        }
    }
}
