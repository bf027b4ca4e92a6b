/*
 * Drives a candidate picker for inviting users to an event. It holds the full candidate list, a
 * search-filtered view of that list and the set of selected user ids, and keeps a list adapter, a
 * state host and a send button in step with them. filterCandidates rebuilds the filtered list and
 * picks the empty, no-match or content state. toggleSelection edits the selection within maxSelect
 * and refreshes one row, and updateSendButton derives the button label and enabled state from the
 * selection and the sending flag. The view fields are not set by the constructor, so methods that
 * read them throw until they are assigned.
 */
package app.core;


import app.ui.AppUtils;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;


import kotlin.text.StringsKt;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

/** Sheet-Dialog mit reaktiver Suche + Multi-Select für die Event-Invite-Flow. */
public final class InviteCandidatesPicker {

    /**
     * activity and context hold the same EventDetailActivity.
     */
    public final EventDetailActivity activity;
    public final EventDetailActivity context;
    /**
     * Handler bound to the main looper, created once per picker.
     */
    public final Handler handler;
    public final EventDetailCallback callback;
    public final CategoryCache inviteParams;
    public final int eventId;
    public final SheetDialog adapter;

    public final ArrayList allItems;
    public final ArrayList filteredItems;
    /**
     * Selected user ids; the set rejects duplicates and keeps the order in which they were
     * selected.
     */
    public final LinkedHashSet selectedIds;
    public final CandidateAdapter itemAdapter;
    public FtuiSearchField searchField;
    public TextView infoView;
    public FtuiPill sendButton;
    public FtuiStateHost stateHost;
    /**
     * Selection limit. It starts at 0, and while it is 0 or less every attempt to add a selection
     * only shows a warning.
     */
    public int maxSelect;
    public boolean sending, loading;

    public InviteCandidatesPicker(EventDetailActivity ctx, int eventId, String eventTitle, String eventStartDateFormatted, CategoryCache inviteParams, EventDetailCallback callback) {
        this.activity = ctx;
        this.context = ctx;
        this.eventId = eventId;
        this.inviteParams = inviteParams;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
        this.adapter = new SheetDialog(ctx, 0);
        this.allItems = new ArrayList();
        this.filteredItems = new ArrayList();
        this.selectedIds = new LinkedHashSet();
        this.itemAdapter = new CandidateAdapter(this);
    }

    // -------------------------------------------------------------------------
    // Render
    // -------------------------------------------------------------------------

    /** Toggle Select ↔ Unselect mit Limit-Prüfung. Re-render nur diese Row + Submit-Button-Label. */
    public static final void toggleSelection(InviteCandidatesPicker picker, EventInviteCandidate item) {
        // Candidates that already have a status are ignored, and so is any change while a send is
        // in progress.
        if (item.status != null || picker.sending) return;
        if (picker.selectedIds.contains(item.userId)) {
            picker.selectedIds.remove(item.userId);
        } else {
            // Removal above never checks the limit, so a user can always deselect. With maxSelect
            // 3 and 3 ids selected, adding a fourth shows the max-selected warning and changes
            // nothing.
            if (picker.maxSelect <= 0) {
                MessageBanner.showWarning(picker.context, picker.context.getString(
                        R.string.event_detail_invite_max_selected_zero));
                return;
            }
            if (picker.selectedIds.size() >= picker.maxSelect) {
                MessageBanner.showWarning(picker.context, picker.context.getString(
                        R.string.event_detail_invite_max_selected, picker.maxSelect));
                return;
            }
            picker.selectedIds.add(item.userId);
        }
        // Find position of this user in filtered list and notify only that range.
        int position = -1;
        for (int i = 0; i < picker.filteredItems.size(); i++) {
            if (((EventInviteCandidate) picker.filteredItems.get(i)).userId == item.userId) { position = i; break; }
        }
        // A candidate hidden by the current search has no row, so only the send button is
        // refreshed.
        if (position >= 0) picker.itemAdapter.notifyItemChanged(position);
        picker.updateSendButton();
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void filterCandidates(String str) {
        // The query is trimmed and lower-cased with Locale.ROOT, so "  Ann " becomes "ann".
        String lowerCase = StringsKt.trim(str).toString().toLowerCase(Locale.ROOT);
        filteredItems.clear();
        if (lowerCase.length() == 0) {
            // An empty query shows every candidate.
            filteredItems.addAll(allItems);
        } else {
            ArrayList arrayList = new ArrayList();
            for (Object obj : allItems) {
                EventInviteCandidate eventInviteCandidate = (EventInviteCandidate) obj;
                if (ViewUtils.containsText(eventInviteCandidate.displayName, lowerCase, Locale.ROOT, false) || ViewUtils.containsText(eventInviteCandidate.username, lowerCase, Locale.ROOT, false)) {
                    arrayList.add(obj);
                }
            }
            filteredItems.addAll(arrayList);
        }
        itemAdapter.notifyDataSetChanged();
        // The empty-all state is checked before the no-match state, so when there are no
        // candidates at all a search never shows no-match.
        if (allItems.isEmpty()) {
            FtuiStateHost ftuiStateHost = stateHost;
            if (ftuiStateHost == null) {
                Intrinsics.throwUninitializedPropertyAccessException("host");
                throw null;
            }
            FtuiStateHost.showEmpty$default(ftuiStateHost, R.drawable.ic_user, context.getString(R.string.event_detail_invite_empty_all), context.getString(R.string.event_detail_invite_empty_subtitle), null, null, 56);
            return;
        }
        if (filteredItems.isEmpty()) {
            FtuiStateHost ftuiStateHost2 = stateHost;
            if (ftuiStateHost2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("host");
                throw null;
            }
            FtuiStateHost.showEmpty$default(ftuiStateHost2, R.drawable.ic_search, context.getString(R.string.event_detail_invite_empty_no_match), null, null, null, 56);
            return;
        }
        FtuiStateHost ftuiStateHost3 = stateHost;
        if (ftuiStateHost3 != null) {
            ftuiStateHost3.showContent();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("host");
            throw null;
        }
    }

    // -------------------------------------------------------------------------
    // Network
    // -------------------------------------------------------------------------

    public final void loadCandidates() {
        // Six skeleton rows are shown before the request for this event's invite candidates is
        // sent. The result goes to a ForwardingCallback bound to this picker.
        loading = false;
        FtuiStateHost ftuiStateHost = stateHost;
        if (ftuiStateHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("host");
            throw null;
        }
        ftuiStateHost.showSkeleton(6, true);
        ApiRequestHelper.sendAuthenticated(inviteParams.context, new LambdaDispatcher2(26, new ForwardingCallback(this, 0)),
                ViewUtils.concatInt(eventId, "https://app-server.example/ajax/api_event.php?action=invite_candidates&event_id="), inviteParams.key, null, false);
    }

    public final void showInfo(Severity severity, String str) {
        TextView textView = infoView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("info");
            throw null;
        }
        textView.setText(str);
        // The text colour comes from the accent colour for the given severity.
        infoView.setTextColor(AppUtils.getAccentColor(severity, context));
        infoView.setVisibility(View.VISIBLE);
    }

    public final void updateSendButton() {
        int size = selectedIds.size();
        if (sendButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
            throw null;
        }
        // Label precedence: the sending label comes first, then the count label when anything is
        // selected, otherwise the plain send label.
        sendButton.setText(sending ? context.getString(R.string.event_detail_invite_sending)
                : size > 0 ? context.getString(R.string.event_detail_invite_send_n, size)
                : context.getString(R.string.event_detail_invite_send));
        // For example, 2 selected and not sending gives the count label, enabled at full opacity.
        // With 0 selected, or while sending, the button is disabled at 0.55 alpha.
        boolean z = !sending && size > 0;
        sendButton.setEnabled(z);
        sendButton.setAlpha(z ? 1.0f : 0.55f);
    }
}
