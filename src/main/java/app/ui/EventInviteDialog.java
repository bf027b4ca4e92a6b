/*
 * Keeps the state of an event invite picker: every candidate, the filtered subset the adapter
 * shows, the selected user ids, the sending flag and a selection limit. applyFilter rebuilds the
 * filtered list from all candidates and chooses between an empty state, a no-match state and the
 * list. toggleCandidate changes the selection, refreshes the one matching row and then calls
 * updateSendButton, which derives the button label, enabled state and alpha from the selection
 * size and the sending flag. searchView, infoView, listView and sendButton are null after
 * construction and must be assigned before the methods that use them run, or those methods throw
 * through Checks.throwUninitialized.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;

import me.velrator.friendstime.EventDetailActivity;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;
import app.core.CategoryCache;
import app.core.InviteCallback;
import app.core.StringUtils;
import app.core.Severity;

public final class EventInviteDialog {
    public final EventDetailActivity activity;

    public final int eventId;
    /**
     * Supplies the context and token used by the candidate request in loadCandidates.
     */
    public final CategoryCache inviteParams;
    public final InviteCallback callback;
    /**
     * The same object as activity, used wherever a Context is needed.
     */
    public final EventDetailActivity context;
    public FtuiSearchField searchView;

    public TextView infoView;
    public FtuiStateHost listView;
    public FtuiPill sendButton;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler;
    public final AlertDialogHost dialog;

    public final ArrayList allCandidates;
    public final ArrayList filteredCandidates;
    public boolean loading;
    /**
     * A LinkedHashSet keeps user ids in the order they were picked and ignores duplicates.
     */
    public final LinkedHashSet selectedIds;
    public boolean sending;
    /**
     * Starts at 0, and toggleCandidate refuses every addition until this holds a positive limit.
     */
    public int maxSelections;
    public final RsvpAdapter adapter;

    public EventInviteDialog(EventDetailActivity activity, int eventId, String str, String str2, CategoryCache params, InviteCallback callback) {
        this.activity = activity;
        this.eventId = eventId;
        this.inviteParams = params;
        this.callback = callback;
        EventDetailActivity activity2 = this.activity;
        this.context = activity2;

        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper);

        this.dialog = new AlertDialogHost(activity2, 0);
        ArrayList emptyList = new ArrayList();
        this.allCandidates = emptyList;
        ArrayList emptyList2 = new ArrayList();
        this.filteredCandidates = emptyList2;
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        this.selectedIds = linkedHashSet;

        // Created last because the adapter receives this dialog, whose lists are already set up by
        // this point.
        this.adapter = new RsvpAdapter(this);
    }

    /**
     * Candidates that already have a status cannot be toggled, and nothing can be toggled
     * while sending. Deselecting is always allowed.
     */
    public static final void toggleCandidate(EventInviteDialog eventInviteDialog, EventInviteCandidate candidate) {
        Context context = eventInviteDialog.context;
        AbstractCollection set = eventInviteDialog.selectedIds;
        if (!(candidate.status != null) && !eventInviteDialog.sending) {
            int candidateId = candidate.userId;
            if (set.contains(candidateId)) {
                set.remove(candidateId);
            } else {
                // A zero or negative limit shows a toast and leaves the selection unchanged.
                if (eventInviteDialog.maxSelections <= 0) {
                    String string = context.getString(2131966006);
                    string.getClass();
                    ToastHelper.show(context, string);
                    return;
                }
                int size = set.size();
                int limit = eventInviteDialog.maxSelections;
                // With a limit of 5 and 5 ids already selected, a toast names the limit and the id
                // is not added.
                if (size >= limit) {
                    String htmlLabel = context.getString(2131966005, Integer.valueOf(limit));
                    htmlLabel.getClass();
                    ToastHelper.show(context, htmlLabel);
                    return;
                }
                set.add(candidateId);
            }
            // Only the row whose user id matches is refreshed; if that candidate is filtered out,
            // the index stays -1 and no row is notified, but the button is still updated.
            AbstractCollection mutableList = eventInviteDialog.filteredCandidates;
            Iterator iterator = mutableList.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                EventInviteCandidate candidate2 = (EventInviteCandidate) iterator.next();
                int candidateId2 = candidate2.userId;
                if (candidateId2 == candidateId) {
                    break;
                }
                index++;
            }
            if (index >= 0) {
                eventInviteDialog.adapter.notifyItemChanged(index);
            }
            eventInviteDialog.updateSendButton();
        }
    }

    public final void applyFilter(String str) {
        // The query is trimmed and lowercased with Locale.ROOT, and an empty result copies every
        // candidate.
        String lowerCase = StringUtils.trim(str).toString().toLowerCase(Locale.ROOT);
        filteredCandidates.clear();
        if (lowerCase.length() == 0) {
            filteredCandidates.addAll(allCandidates);
        } else {
            ArrayList matches = new ArrayList();
            for (Object item : allCandidates) {
                EventInviteCandidate eventInviteCandidate2 = (EventInviteCandidate) item;
                String displayName = eventInviteCandidate2.displayName;
                String firstName = eventInviteCandidate2.firstName;
                Locale locale = Locale.ROOT;
                // A candidate is kept when AppUtils2.contains matches the query in either its
                // displayName or its firstName.
                if (AppUtils2.contains(displayName, lowerCase, locale, false) || AppUtils2.contains(firstName, lowerCase, locale, false)) {
                    matches.add(eventInviteCandidate2);
                }
            }
            filteredCandidates.addAll(matches);
        }
        this.adapter.notifyDataSetChanged();
        Context context = this.context;
        // Having no candidates at all takes precedence over a query with no matches; the first
        // case shows a title and subtitle, the second only a title.
        if (allCandidates.isEmpty()) {
            FtuiStateHost ftuiStateHost = this.listView;
            if (ftuiStateHost != null) {
                String string = context.getString(2131966001);
                String string2 = context.getString(2131966000);
                FtuiStateHost.show(ftuiStateHost, 2131231092, string, string2, null, null, 56);
                return;
            }
            Checks.throwUninitialized("host");
            throw null;
        }
        if (filteredCandidates.isEmpty()) {
            FtuiStateHost iconView = this.listView;
            if (iconView != null) {
                FtuiStateHost.show(iconView, 2131231127,
                        context.getString(2131966008),
                        null, null, null, 56);
                return;
            } else {
                Checks.throwUninitialized("host");
                throw null;
            }
        }
        FtuiStateHost ftuiStateHost2 = this.listView;
        if (ftuiStateHost2 != null) {
            ftuiStateHost2.hide();
        } else {
            Checks.throwUninitialized("host");
            throw null;
        }
    }

    public final int dpToPx(int value) {
        // Adding 0.5 before truncating rounds positive values to nearest; 10 dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, so 26 px.
        return (int) (value * this.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void loadCandidates() {
        this.loading = false;
        FtuiStateHost ftuiStateHost = this.listView;
        if (ftuiStateHost == null) {
            Checks.throwUninitialized("host");
            throw null;
        }
        // The loading state is shown before the request is sent, so it covers the whole wait.
        ftuiStateHost.showLoading(6, true);

        PairCallback onLoaded = new PairCallback(this, 0);
        CategoryCache params = this.inviteParams;

        // The request URL combines the event id with the invite_candidates endpoint.
        String url = AppUtils2.join(this.eventId,
                "https://app.example/ajax/api_event.php?action=invite_candidates&event_id=");
        String params2 = params.token;

        // The response reaches a PairCallback of variant 0 through a CandidateTask of variant 27,
        // and the request uses the token from inviteParams.
        ApiHelpers.request(params.context, new CandidateTask(27, onLoaded), url, params2, null, false);
    }

    public final void showInfo(Severity tone, String message) {
        TextView message2 = this.infoView;
        if (message2 == null) {
            Checks.throwUninitialized("info");
            throw null;
        }
        message2.setText(message);
        TextView message3 = this.infoView;
        if (message3 == null) {
            Checks.throwUninitialized("info");
            throw null;
        }
        // The text color comes from the tone, and visibility 0 makes the view visible.
        message3.setTextColor(MediaUtils.toneColor(tone, this.context));
        View message4 = this.infoView;
        if (message4 == null) {
            Checks.throwUninitialized("info");
            throw null;
        }
        message4.setVisibility(0);
    }

    public final void updateSendButton() {
        int size = this.selectedIds.size();
        TextView sendButton2 = this.sendButton;
        if (sendButton2 == null) {
            Checks.throwUninitialized("sendBtn");
            throw null;
        }
        boolean isSending = this.sending;
        Context context = this.context;
        // The label has three forms: the sending text, a text with the selected count when at
        // least one id is picked, and a default text.
        sendButton2.setText(isSending ? context.getString(2131966020) : size > 0 ? context.getString(2131966019, Integer.valueOf(size)) : context.getString(2131965999));
        // The button is enabled only when not sending and at least one id is selected; the
        // disabled state is drawn at 0.55 alpha.
        boolean z = false;
        if (!sending) {
            if (size > 0) {
                z = true;
            }
        }
        View enableTarget = this.sendButton;
        if (enableTarget == null) {
            Checks.throwUninitialized("sendBtn");
            throw null;
        }
        enableTarget.setEnabled(z);
        View sendButton3 = this.sendButton;
        if (sendButton3 != null) {
            sendButton3.setAlpha(z ? 1.0f : 0.55f);
        } else {
            Checks.throwUninitialized("sendBtn");
            throw null;
        }
    }
}
