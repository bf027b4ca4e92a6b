/*
 * Action with two modes set by which constructor is used: the activity-first constructor gives
 * mode 0, the holder-first one gives mode 1. Mode 0 opens a sheet dialog with a search field over
 * a scrollable list, loads candidates for an empty query, and hands a mode 1 copy of itself to the
 * search code as a callback. Mode 1 reloads the team list into container, but only while its
 * dialog is still showing.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ShowDialogAction2 implements Action {
    public final PagesClient session;
    public final TaggedHolder dialog;
    public final Activity activity;
    public final int position;
    public final LinearLayout container;
    public final int mode;

    public ShowDialogAction2(Activity activity, PagesClient copyable, int n, TaggedHolder aVar, LinearLayout linearLayout) {
        this.mode = 0;
        this.activity = activity;
        this.session = copyable;
        this.position = n;
        this.dialog = aVar;
        this.container = linearLayout;
    }

    @Override
    public final Object invoke() {
        final int local_mode = this.mode;
        final UnitValue mode = UnitValue.INSTANCE;
        final TaggedHolder dialog = this.dialog;
        switch(local_mode) {
            case 0:
                // The mode 1 callback keeps this action's dialog and container, not the new sheet
                // d, so invoking it refreshes the original list while that dialog is open.
                ShowDialogAction2 showDialogAction2 = new ShowDialogAction2(dialog, this.session, this.position, this.activity, container);
                // When isActivityAlive is false no dialog is built and Unit is returned.
                if (ViewBuilders.isActivityAlive(this.activity)) {

                    final String title = this.activity.getString(2131965781);
                    final String message = this.activity.getString(2131965768);
                    final TaggedHolder d = DialogFactory.createDialog(this.activity, title, message, false);

                    final ViewGroup root = ViewUtils.createLinearLayout(1, this.activity);

                    final TextView searchView = ViewBuilders.createSearchField(this.activity, this.activity.getString(2131965786));

                    final LinearLayout listContainer = ViewUtils.createLinearLayout(1, this.activity);
                    listContainer.setPadding(0, ViewBuilders.dp(10, this.activity), 0, 0);

                    root.addView(searchView);
                    root.addView(ViewBuilders.wrapInScrollView(this.activity, listContainer));
                    TaggedHolder.setContent(d, root, 0, 0, 6);

                    // The window is reached through a cast of d.second to SheetDialog, and any
                    // failure there is ignored so the dialog still opens.
                    try {
                        Window window = ((SheetDialog) d.second).getWindow();
                        if (window != null) window.setSoftInputMode(16);
                    } catch (Throwable ignored) {}

                    // searchGen and searchJob are made fresh for each dialog, and searchGen is
                    // shared by the text watcher and the first load below.
                    final SerializableInt searchGen = new SerializableInt(0);
                    final ResultHolder2 searchJob = new ResultHolder2();

                    searchView.addTextChangedListener(new SearchTextWatcher2(
                        searchJob, searchGen, listContainer, this.activity, this.session, this.position, d, showDialogAction2
                    ));

                    d.showDialog();

                    // Lade alle
                    ViewBuilders.loadTeamCandidates(searchGen, listContainer, this.activity, this.session, this.position, d, showDialogAction2, "");
                }
                return mode;
            default:
                if (((SheetDialog) dialog.second).isShowing()) {
                    ViewBuilders.loadTeamList(this.activity, this.session, this.position, dialog, this.container);
                }
                return mode;
        }
    }

    public ShowDialogAction2(TaggedHolder aVar, PagesClient copyable, int n, Activity activity, LinearLayout linearLayout) {
        this.mode = 1;
        this.dialog = aVar;
        this.session = copyable;
        this.position = n;
        this.activity = activity;
        this.container = linearLayout;
    }
}
