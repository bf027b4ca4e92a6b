package app.core;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.List;

import me.velrator.friendstime.R;

/**
 * The answer to a search for people who can be added to a page's team
 * (api_pages.php?action=team_candidates, PokeResponseListener kind 17): the candidates as a list of
 * PagePerson, or null with the server's error text. Only the answer to the latest search (query
 * equal to queryId) is shown; each candidate row gets an add button that sends "team_add" and then
 * reloads the team list through reloadTeam.
 */
public final class TeamCandidatesCallback implements ResultCallback4 {
    public final Activity activity;
    public final int query;
    public final SerializableInt queryId;
    public final TaggedHolder dialog;
    public final LinearLayout results;
    public final PagesClient client;
    public final int pageId;
    public final ShowDialogAction2 reloadTeam;

    public TeamCandidatesCallback(Activity activity, int query, SerializableInt queryId, TaggedHolder dialog,
            LinearLayout results, PagesClient client, int pageId, ShowDialogAction2 reloadTeam) {
        this.activity = activity;
        this.query = query;
        this.queryId = queryId;
        this.dialog = dialog;
        this.results = results;
        this.client = client;
        this.pageId = pageId;
        this.reloadTeam = reloadTeam;
    }

    @Override
    public final Object invoke(Object candidates, Object error) {
        final List people = (List) candidates;
        final String errorText = (String) error;
        // The rows are built on the main thread; the request answers on a worker thread.
        ViewBuilders.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(people, errorText);
            }
        });
        return UnitValue.INSTANCE;
    }

    final void show(List people, String errorText) {
        Activity activity = this.activity;
        // An answer to an older search, or one arriving after the screen closed, is dropped.
        if (!ViewBuilders.isActivityAlive(activity) || this.queryId.value != this.query) {
            return;
        }
        LinearLayout results = this.results;
        results.removeAllViews();
        if (people == null) {
            String message = errorText != null ? errorText : activity.getString(R.string.pages_team_error);
            results.addView(ViewBuilders.createPaddedText(activity, message));
            return;
        }
        if (people.isEmpty()) {
            results.addView(ViewBuilders.createPaddedText(activity, activity.getString(R.string.pages_team_candidates_empty)));
            return;
        }
        String addLabel = activity.getString(R.string.pages_team_add_admin);
        for (Object o : people) {
            PagePerson person = (PagePerson) o;
            ActionContinuation add = new ActionContinuation(this.client, person, activity, this.pageId, this.dialog, this.reloadTeam, 9);
            results.addView(ViewBuilders.createUserRow(activity, person, null, addLabel, false, add),
                    ViewBuilders.createRowParams(activity));
        }
    }
}
