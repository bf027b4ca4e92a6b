/*
 * Fetches network goals for a type and id, then shows them as a card inserted above a view.
 * loadGoal sends an asynchronous request whose response goes to a TaskDispatcher with code 3,
 * together with the callback, context and view. showGoalsBanner builds the card from a list of
 * GoalProgress rows. It finds any earlier card by its tag and replaces it, so repeated calls keep
 * at most one card per parent.
 */
package app.core;


import app.ui.FtUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

/** Loads network goals and shows them as a card above a view. */
public abstract class NetGoalsUi {

    /**
     * token must be non-null, because String.concat throws NullPointerException on null. type is
     * put into the URL as it stands.
     */
    public static void loadGoal(Context context, String token, String type, int id, View view, Action cb) {
        view.getClass();
        Request request =
                new Request.Builder()
                        .url("https://velrator.me/ajax/api_net_goals.php?action=get&art=" + type + "&id=" + id)
                        .header("Authorization", "Bearer ".concat(token)).build();
        HttpClientProvider2.instance.getDefaultClient(context).newCall(request)
                .enqueue(new TaskDispatcher(cb, context, view, 3));
    }

    /**
     * Does nothing when the view's parent is not a LinearLayout. An empty list only removes the
     * old card.
     */
    public static void showGoalsBanner(Context context, View view, List list) {
        String string;
        view.getClass();
        ViewParent parent = view.getParent();
        LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
        if (linearLayout != null) {
            View oldBanner = linearLayout.findViewWithTag("xe_netz_ziel");
            if (oldBanner != null) {
                linearLayout.removeView(oldBanner);
            }
            if (!list.isEmpty()) {
                LinearLayout verticalLayout = FtUtils.createVerticalLayout(context);
                verticalLayout.setTag("xe_netz_ziel");
                verticalLayout.setBackground(FtUtils.createCardBackground(context, 16, 0, 12));
                verticalLayout.setPadding(FtUtils.dpToPxRounded(16, context), FtUtils.dpToPxRounded(12, context), FtUtils.dpToPxRounded(16, context), FtUtils.dpToPxRounded(12, context));
                verticalLayout.addView(FtUtils.createStyledText(context, "🎯 " + context.getString(2131966722), 2132017824));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Every item must be a GoalProgress, or the cast throws ClassCastException.
                    GoalProgress goalRow = (GoalProgress) it.next();
                    String type = goalRow.type;
                    boolean reached = goalRow.reached;
                    int target = goalRow.target;
                    Integer current = goalRow.standing;
                    // "members" with a standing uses both numbers, and without a standing uses
                    // only the target. "posts" treats a missing standing as 0. Other types build
                    // "title: current / target". For example, title "Likes", a null standing and
                    // target 50 give "Likes: 0 / 50".
                    if (Intrinsics.areEqual(type, "members")) {
                        if (current != null) {
                            string = context.getString(2131966721, current, Integer.valueOf(target));
                        } else {
                            string = context.getString(2131954654, Integer.valueOf(target));
                        }
                    } else if (Intrinsics.areEqual(type, "posts")) {
                        string = context.getString(2131966719, Integer.valueOf(current != null ? current.intValue() : 0), Integer.valueOf(target));
                    } else {
                        string = goalRow.title + ": " + (current != null ? current.intValue() : 0) + " / " + target;
                    }
                    string.getClass();
                    // A reached goal gets a check mark and an extra string resource appended to
                    // its label.
                    TextView rowLabel = FtUtils.createStyledText(context, reached ? HashUtils.concat(string, " · ✔ ", context.getString(2131966720)) : string, 2132017819);
                    rowLabel.setPadding(0, FtUtils.dpToPxRounded(8, context), 0, FtUtils.dpToPxRounded(4, context));
                    verticalLayout.addView(rowLabel);
                    ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                    progressBar.setMax(100);
                    // A reached goal shows full regardless of percent. Otherwise percent is used
                    // on the 0 to 100 scale, and ProgressBar clamps values outside it.
                    progressBar.setProgress(reached ? 100 : goalRow.percent);
                    progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131099694)));
                    // The content description uses the label without the reached suffix.
                    progressBar.setContentDescription(string);
                    verticalLayout.addView(progressBar, new LinearLayout.LayoutParams(-1, FtUtils.dpToPxRounded(8, context)));
                }
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                // Converts dp to px by rounding half up. At density 2.75, 16 dp gives 44.5 and
                // becomes 44, and 12 dp gives 33.5 and becomes 33.
                layoutParams.setMargins((int) ((context.getResources().getDisplayMetrics().density * 16.0f) + 0.5f), (int) ((context.getResources().getDisplayMetrics().density * 12.0f) + 0.5f), (int) ((context.getResources().getDisplayMetrics().density * 16.0f) + 0.5f), 0);
                int indexOfChild = linearLayout.indexOfChild(view);
                // Inserting at the view's index pushes the view down, so the card sits just above
                // it. An index below 0 falls back to the top.
                linearLayout.addView(verticalLayout, indexOfChild >= 0 ? indexOfChild : 0, layoutParams);
            }
        }
    }
}
