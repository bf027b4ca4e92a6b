/*
 * Runs one of two moderation actions for a Fall on the AdminModSchreibtischActivity. Action 0
 * builds the allowed ReportAction list from the case's state and shows it as a selection dialog.
 * Any other value opens the "mod_fall" screen for the case's source and id.
 */
package app.core;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AdminModSchreibtischActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ModDeskMenuAction implements Action {
    public final int action;
    public final AdminModSchreibtischActivity activity;
    public final Fall fall;

    public ModDeskMenuAction(AdminModSchreibtischActivity activity, Fall fall, int i) {
        action = i;
        this.activity = activity;
        this.fall = fall;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (action) {
            case 0: {
                AdminModSchreibtischActivity adminModSchreibtischActivity = activity;
                Fall fall = this.fall;
                boolean bl = adminModSchreibtischActivity.windowSecured;
                String string = fall.status;
                Iterable actions;
                // Any status other than "offen" or "in_arbeit" counts as closed, and only
                // WIEDER_OEFFNEN is offered.
                if (!string.equals("offen") && !string.equals("in_arbeit")) {
                    actions = CollectionsKt.listOf(ReportAction.WIEDER_OEFFNEN);
                } else {
                    ArrayList<ReportAction> arrayList = new ArrayList<ReportAction>();
                    // Options are added in a fixed order. For example, an open case that is
                    // already mine, not hideable and has a blank reporter gets ERLEDIGT and
                    // VERWERFEN, plus VERWARNEN if windowSecured and hasOwner are both true.
                    if (!fall.mine) {
                        arrayList.add(ReportAction.NEHMEN);
                    }
                    if (fall.hideable) {
                        arrayList.add(ReportAction.AUSBLENDEN);
                    }
                    if ((bl)
                            && (fall.hasOwner)) {
                        arrayList.add(ReportAction.VERWARNEN);
                    }
                    arrayList.add(ReportAction.ERLEDIGT);
                    if (!StringUtils.isBlank(fall.reporter)) {
                        arrayList.add(ReportAction.ERLEDIGT_INFO);
                    }
                    arrayList.add(ReportAction.VERWERFEN);
                    actions = arrayList;
                }
                PageScaffold pageScaffold = adminModSchreibtischActivity.ui;
                // ui is set up later than construction. Calling this before then throws the
                // uninitialized-property exception.
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                String string2 = fall.formatLabel();
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
                // Labels are built in the same order as actions, so label position i matches
                // action i in the list handed to ActionLambda4.
                for (ReportAction reportAction : (Iterable<ReportAction>) actions) {
                    arrayList2.add(adminModSchreibtischActivity.actionLabel(reportAction));
                }
                Analytics.showSelection(adminModSchreibtischActivity, pageScaffold, string2, arrayList2, new ActionLambda4(actions, adminModSchreibtischActivity, fall, 4));
                return UnitValue.INSTANCE;
            }
            default: {
                AdminModSchreibtischActivity adminModSchreibtischActivity2 = activity;
                Fall fall2 = fall;
                String string3 = fall2.formatLabel();

                // sourceId goes through String.valueOf, so the screen gets both arguments as
                // strings.
                UiUtils.openScreen(adminModSchreibtischActivity2, "mod_fall", string3, null, MapUtils.mapOf(new Pair2[] {new Pair2("src", fall2.source), new Pair2("id", String.valueOf(fall2.sourceId))}));
                return UnitValue.INSTANCE;
            }
        }
    }
}
