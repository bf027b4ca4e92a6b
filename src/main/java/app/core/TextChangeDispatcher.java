/*
 * Routes Android TextWatcher callbacks from many screens to each screen's own reaction, chosen by
 * an integer kind fixed at construction and a target that is cast to the matching type at callback
 * time. Most work happens in afterTextChanged. Many branches debounce: they remove the pending
 * Runnable from a Handler and post a fresh one 200–450 ms later, so only the last burst of typing
 * triggers work. Other branches filter at once, refresh a button or clear an input error.
 * onTextChanged does work only for kind 5, where it sends a rate-limited typing status over HTTP
 * and toggles an emoji button. beforeTextChanged does nothing for any kind. A kind paired with a
 * target of the wrong type fails with a ClassCastException on the first callback that reaches that
 * branch.
 */
package app.core;

import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.AdminListActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.CallInviteActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MessagesFragment;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.SendMoneyActivity;
import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final, so each instance keeps one kind and one target for its whole life. Every
 * callback re-reads both and casts target again instead of caching a typed reference.
 */
public final class TextChangeDispatcher implements TextWatcher {

    // Selects which screen's text handling runs for the watched field.
    public final int kind;
    /**
     * Untyped holder for the screen, view or callback that the kind's branch casts to. Its runtime
     * type must be the one that branch expects.
     */
    public final Object target;

    /**
     * Fixes the kind at 19 and keeps only the edit text. The kind-19 branch later looks up the
     * TextInputLayout around that edit text and clears its error.
     */
    public TextChangeDispatcher(MarketplaceCreateActivity activity, TextInputEditText target) {
        this.kind = 19;
        this.target = target;
    }

    // No-op text change callbacks.
    private final void beforeAdminGuardianChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onAdminGuardianChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeAdminListChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onAdminListChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeAdminPanelChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onAdminPanelChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeAdminUsersChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onAdminUsersChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeCallInviteChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onCallInviteChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeChatChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeSuggestionPopupChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onSuggestionPopupChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeCommentsChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onCommentsChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeCallbackChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onCallbackChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeFindFriendsChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onFindFriendsChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeFriendsTabChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onFriendsTabChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeFlagChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onFlagChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeSearchFieldChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onSearchFieldChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeGifPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void afterChatChanged(Editable s) {
    }

    private final void onGifPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeGroupChatCreateChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onGroupChatCreateChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeGroupsTabsChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onGroupsTabsChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeHighlightCreateChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onHighlightCreateChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeInputLayoutChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onInputLayoutChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeLocationPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onLocationPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeMarketplaceFieldChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onMarketplaceFieldChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeMessagesChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onMessagesChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeMoodPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onMoodPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforePagesChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onPagesChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeActionChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onActionChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeFriendPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onFriendPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeRoomCreateChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onRoomCreateChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeSchriftzauberChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onSchriftzauberChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeSendMoneyChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onSendMoneyChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeStatusPickerChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onStatusPickerChanged(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // str holds the editable's text in each branch. str2 starts empty, so a null editable or a
        // null toString becomes an empty query rather than null, and later length checks and
        // assignments never see null.
        String str;
        String str2 = "";
        // The callback object is shared, so every branch must return on its own. Any kind without
        // a case, including values outside 0–28, falls to default.
        switch (this.kind) {
            case 0:
                AdminGuardianActivity adminGuardianActivity = (AdminGuardianActivity) this.target;
                // Removing before posting keeps at most one reload queued. For example, three
                // letters typed 100 ms apart give a single reload 350 ms after the last letter,
                // not three reloads.
                adminGuardianActivity.mainHandler.removeCallbacks(adminGuardianActivity.reloadAction);
                adminGuardianActivity.mainHandler.postDelayed(adminGuardianActivity.reloadAction, 350L);
                return;
            case 1:
                AdminListActivity adminListActivity = (AdminListActivity) this.target;
                AdminListTask adminListTask = adminListActivity.retryAction;
                Handler handler = adminListActivity.mainHandler;
                // A null editable or null string sets str to null, which the next check turns into
                // "". Otherwise the text is trimmed, so "  ab " becomes "ab".
                if (editable == null || (str = editable.toString()) == null) {
                    str = null;
                } else {
                    str = StringsKt.trim(str).toString();
                }
                if (str != null) {
                    str2 = str;
                }
                // The trimmed query is stored on the activity before the shared retry task is
                // re-posted, so that task has no argument of its own and depends on this field
                // being current.
                adminListActivity.query = str2;
                handler.removeCallbacks(adminListTask);
                handler.postDelayed(adminListTask, 400L);
                return;
            case 2:
                AdminPanelActivity adminPanelActivity = (AdminPanelActivity) this.target;
                Handler handler2 = adminPanelActivity.mainHandler;
                String str3 = null;
                // Only str3 carries the trimmed text. On the null path it stays null and str2
                // keeps its empty default.
                if (editable == null || (str = editable.toString()) == null) {
                    str = null;
                } else {
                    str3 = StringsKt.trim(str).toString();
                }
                if (str3 != null) {
                    str2 = str3;
                }
                // The old refresh is cancelled by reference before being replaced. Each new
                // AdminUiTask captures its own query snapshot, so a refresh that runs 450 ms later
                // uses the text from the last keystroke.
                AdminUiTask adminUiTask = adminPanelActivity.pendingRefresh;
                if (adminUiTask != null) {
                    handler2.removeCallbacks(adminUiTask);
                }
                adminPanelActivity.pendingRefresh = new AdminUiTask(str2, adminPanelActivity, 21);
                handler2.postDelayed(adminPanelActivity.pendingRefresh, 450L);
                return;
            case 3:
                AdminUsersActivity adminUsersActivity = (AdminUsersActivity) this.target;
                Handler handler3 = adminUsersActivity.mainHandler;
                DispatchRunnable dispatchRunnable = adminUsersActivity.pendingAction;
                if (dispatchRunnable != null) {
                    handler3.removeCallbacks(dispatchRunnable);
                }
                // The Editable itself is handed to the runnable, not a string copy. The previous
                // pending action is cancelled first, so only the newest one can run after 350 ms.
                adminUsersActivity.pendingAction = new DispatchRunnable(adminUsersActivity, editable, 0);
                handler3.postDelayed(adminUsersActivity.pendingAction, 350L);
                return;
            case 4:
                CallInviteActivity callInviteActivity = (CallInviteActivity) this.target;
                // The text is not trimmed, and friends are filtered at once on every change with
                // no debounce. A null editable filters with "".
                if (editable != null && (str = editable.toString()) != null) {
                    str2 = str;
                }
                CallInviteActivity.filterFriends(callInviteActivity, str2);
                return;
            // Chat does its text handling in onTextChanged, so nothing happens here after the
            // change.
            case 5:
                return;
            case 6:
                SuggestionPopup suggestionPopup = (SuggestionPopup) this.target;
                // While ignoreTextChange is set, an edit does nothing at all, and a hide runnable
                // that is already pending stays queued.
                if (suggestionPopup.ignoreTextChange) {
                    return;
                }
                Handler handler4 = suggestionPopup.handler;
                ResetRunnable resetRunnable = suggestionPopup.hideRunnable;
                handler4.removeCallbacks(resetRunnable);
                // The decision reads the popup's own input field rather than the editable passed
                // to this callback.
                CharSequence text = suggestionPopup.inputField.getText();
                // With text present, scrollPending is set and the reset runs 200 ms after the last
                // change. With an empty field the runnable stays cancelled, scrollPending is
                // cleared and filter(0, true) runs at once.
                if (text != null && text.length() != 0) {
                    suggestionPopup.scrollPending = true;
                    handler4.postDelayed(resetRunnable, 200L);
                    return;
                }
                suggestionPopup.scrollPending = false;
                suggestionPopup.filter(0, true);
                return;
            case 7:
                ((CommentsSheetFragment) this.target).updateSendButton();
                return;
            case 8:
                // The raw, untrimmed text is passed straight to the callback, with "" for a null
                // editable, on every change.
                TextCallback textCallback = (TextCallback) this.target;
                if (editable != null && (str = editable.toString()) != null) {
                    str2 = str;
                }
                textCallback.invoke(str2);
                return;
            case 9:
                FindFriendsFragment findFriendsFragment = (FindFriendsFragment) this.target;
                Handler handler5 = findFriendsFragment.mainHandler;
                UiTask4 delayedSearchTask = findFriendsFragment.pendingSearch;
                if (delayedSearchTask != null) {
                    handler5.removeCallbacks(delayedSearchTask);
                }
                // A null text becomes "". Otherwise the text is trimmed before the length test, so
                // " a " counts as one character.
                String obj3 = (editable == null || (str = editable.toString()) == null) ? "" : StringsKt.trim(str).toString();
                // Below two characters, suggestions load at once. The pending search was already
                // cancelled above, so a stale search cannot fire after the suggestions. For
                // example, "ab" posts a search 300 ms later, while "a" loads suggestions straight
                // away.
                if (obj3.length() < 2) {
                    findFriendsFragment.initialLoad = true;
                    findFriendsFragment.loadSuggestions();
                    return;
                } else {
                    findFriendsFragment.initialLoad = false;
                    findFriendsFragment.pendingSearch = new UiTask4(findFriendsFragment, obj3, 12);
                    handler5.postDelayed(findFriendsFragment.pendingSearch, 300L);
                    return;
                }
            case 10:
                FriendsTabFragment friendsTabFragment = (FriendsTabFragment) this.target;
                // The query is stored untrimmed on every change, whatever the active tab.
                String obj4 = (editable == null || (str = editable.toString()) == null) ? "" : str;
                friendsTabFragment.query = obj4;
                // The filter runs only on the FRIENDS tab. On other tabs the stored query waits
                // for a later applyFilter call.
                if (friendsTabFragment.currentTab == ListMode.FRIENDS) {
                    friendsTabFragment.applyFilter();
                    return;
                }
                return;
            case 11:
                ((BooleanHolder) this.target).value = true;
                return;
            case 12:
                FtuiSearchField ftuiSearchField = (FtuiSearchField) this.target;
                DeferredLayout deferredLayout = ftuiSearchField.debounceRunnable;
                Handler handler6 = ftuiSearchField.handler;
                // The clear button is refreshed even while callbacks are suppressed. The
                // suppressed path returns before removeCallbacks, so a debounce runnable that is
                // already posted still fires.
                ftuiSearchField.updateClearButton();
                if (ftuiSearchField.suppressCallback) {
                    return;
                }
                handler6.removeCallbacks(deferredLayout);
                // A debounce of zero or less dispatches the query synchronously. Otherwise the
                // same runnable is re-posted after getDebounceMs, restarting the delay on each
                // keystroke.
                if (ftuiSearchField.getDebounceMs() <= 0) {
                    ftuiSearchField.dispatchQueryChanged(false);
                    return;
                } else {
                    handler6.postDelayed(deferredLayout, ftuiSearchField.getDebounceMs());
                    return;
                }
            case 13:
                GifPickerSheet gifPickerSheet = (GifPickerSheet) this.target;
                Handler handler7 = gifPickerSheet.mainHandler;
                Runnable delayedQueryTask = gifPickerSheet.searchRunnable;
                if (delayedQueryTask != null) {
                    handler7.removeCallbacks(delayedQueryTask);
                }
                if (!(editable == null || (str = editable.toString()) == null)) {
                    str2 = StringsKt.trim(str).toString();
                }
                // A new runnable is created for each keystroke and stored after posting, so
                // searchRunnable always refers to the newest pending query and the next change can
                // cancel it. The delay is 300 ms.
                Runnable delayedQueryTask2 = new UiTaskRunnable4(gifPickerSheet, str2, 3);
                handler7.postDelayed(delayedQueryTask2, 300L);
                gifPickerSheet.searchRunnable = delayedQueryTask2;
                return;
            case 14:
                // Recomputes the create button state on each change, with no debounce.
                GroupChatCreateActivity.refreshCreateButton((GroupChatCreateActivity) this.target);
                return;
            case 15:
                GroupsTabsFragment groupsTabsFragment = (GroupsTabsFragment) this.target;
                Handler handler8 = groupsTabsFragment.mainHandler;
                // Cancels the previous deferred load so that only one loadGroups call stays
                // queued.
                Runnable deferredLayout2 = groupsTabsFragment.filterState;
                if (deferredLayout2 != null) {
                    handler8.removeCallbacks(deferredLayout2);
                }
                // The groups load again once typing pauses for 350 ms.
                groupsTabsFragment.filterState = groupsTabsFragment::loadGroups;
                handler8.postDelayed(groupsTabsFragment.filterState, 350L);
                return;
            case 16:
                ((HighlightCreateActivity) this.target).updateSelectionState();
                return;
            case 17:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                // setError(null) runs only when an error is shown, so an edit with no error makes
                // no call on the layout.
                if (textInputLayout.getError() != null) {
                    textInputLayout.setError((CharSequence) null);
                    return;
                }
                return;
            case 18:
                LocationPickerSheet locationPickerSheet = (LocationPickerSheet) this.target;
                Handler handler9 = locationPickerSheet.mainHandler;
                String str4 = null;
                // The text is trimmed, and a null editable or null string leaves str2 at "".
                if (editable != null && (str = editable.toString()) != null) {
                    str4 = StringsKt.trim(str).toString();
                }
                if (str4 != null) {
                    str2 = str4;
                }
                Runnable pendingLookupTask = locationPickerSheet.pendingSearch;
                if (pendingLookupTask != null) {
                    handler9.removeCallbacks(pendingLookupTask);
                }
                // Under two characters, searchGeneration is incremented and the old results are
                // cleared. The loader is hidden and the status view shows a prompt string instead
                // of results. Each lateinit field access throws if the view was never set.
                if (str2.length() < 2) {
                    locationPickerSheet.searchGeneration++;
                    locationPickerSheet.resultItems.clear();
                    RecyclerView.Adapter adapter = locationPickerSheet.getResultsAdapter();
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                    FtuiStateHost ftuiStateHost = locationPickerSheet.state;
                    if (ftuiStateHost == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("state");
                        throw null;
                    }
                    ftuiStateHost.showContent();
                    View view = locationPickerSheet.loader;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    View view2 = locationPickerSheet.status;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                    TextView textView = locationPickerSheet.status;
                    if (textView != null) {
                        textView.setText(textView.getContext().getString(2131956864));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                } else {
                    // The query is copied into an effectively final local so the lambda can
                    // capture it. It is also saved on the sheet before the 350 ms lookup is
                    // posted.
                    final String lookup = str2;
                    locationPickerSheet.query = lookup;
                    locationPickerSheet.pendingSearch = () -> locationPickerSheet.search(lookup);
                    handler9.postDelayed(locationPickerSheet.pendingSearch, 350L);
                    return;
                }
            case 19:
                // Each field gets its own dispatcher of kind 19. When no enclosing layout is
                // found, nothing happens.
                TextInputLayout findInputLayout = MarketplaceCreateActivity.findInputLayout((TextInputEditText) this.target);
                if (findInputLayout != null) {
                    findInputLayout.setError((CharSequence) null);
                    return;
                }
                return;
            case 20:
                MessagesFragment messagesFragment = (MessagesFragment) this.target;
                // Unlike most search branches, the query is stored untrimmed and filtering runs at
                // once on every change.
                String obj5 = (editable == null || (str = editable.toString()) == null) ? "" : str;
                messagesFragment.query = obj5;
                messagesFragment.applyFilter();
                return;
            case 21:
                ((MoodPickerSheet) this.target).updateSaveButton();
                return;
            case 22:
                // The same debounce pattern as the other branches, with a 350 ms delay; the
                // pending callback is cancelled before being replaced.
                PagesFragment pagesFragment = (PagesFragment) this.target;
                Handler handler10 = pagesFragment.getHandler();
                Runnable actionRunnable = pagesFragment.pendingCallback;
                if (actionRunnable != null) {
                    handler10.removeCallbacks(actionRunnable);
                }
                pagesFragment.pendingCallback = new ActionRunnable(22, pagesFragment);
                handler10.postDelayed(pagesFragment.pendingCallback, 350L);
                return;
            case 23:
                ((Action) this.target).invoke();
                return;
            case 24:
                ((FriendPickerSheet) this.target).filterFriends();
                return;
            case 25:
                ((RoomCreateActivity) this.target).updateSubmitEnabled();
                return;
            case 26:
                ((SchriftzauberActivity) this.target).updatePreviews();
                return;
            case 27:
                final SearchFragment searchFragment = (SearchFragment) this.target;
                ArrayList arrayList = searchFragment.liveItems;
                final Handler handler11 = searchFragment.mainHandler;
                // The trimmed query is final so the later SearchRunnable and the branch logic
                // share one value.
                final String obj6 = (editable == null || (str = editable.toString()) == null) ? "" : StringsKt.trim(str).toString();
                View view3 = searchFragment.clearBtn;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clearBtn");
                    throw null;
                }
                // 0 and 8 are View.VISIBLE and View.GONE. The clear button shows only for
                // non-empty text, and the mic button shows only for empty text, so exactly one of
                // the two is visible.
                view3.setVisibility(obj6.length() > 0 ? 0 : 8);
                View view4 = searchFragment.micBtn;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("micBtn");
                    throw null;
                }
                view4.setVisibility(obj6.length() == 0 ? 0 : 8);
                SearchRunnable searchRunnable = searchFragment.pendingSearch;
                if (searchRunnable != null) {
                    handler11.removeCallbacks(searchRunnable);
                }
                // requestSeq is bumped for queries of zero or one character. Queries of two or
                // more characters leave it unchanged here.
                if (obj6.length() < 2) {
                    searchFragment.requestSeq++;
                }
                // An empty query clears the live results, refreshes suggestions for "" and returns
                // to the idle screen without scheduling a search.
                if (obj6.length() == 0) {
                    arrayList.clear();
                    searchFragment.getEmptyAdapter().notifyDataSetChanged();
                    searchFragment.fetchSuggestions(obj6, searchFragment.searchType);
                    View view5 = searchFragment.input;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    view5.isFocused();
                    searchFragment.showIdle();
                    return;
                } else if (obj6.length() < 2) {
                    arrayList.clear();
                    searchFragment.getEmptyAdapter().notifyDataSetChanged();
                    searchFragment.fetchSuggestions(obj6, searchFragment.searchType);
                    View view6 = searchFragment.statusText;
                    if (view6 != null) {
                        view6.setVisibility(View.VISIBLE);
                        searchFragment.showIdle();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("hint");
                    throw null;
                } else {
                    // With two or more characters, the status text is hidden and suggestions are
                    // fetched at once. The suggestion list is shown only if suggestions already
                    // exist, and a full search is posted 250 ms later. For example, "ca" then
                    // "cat" within 250 ms runs only the search for "cat".
                    View view7 = searchFragment.statusText;
                    if (view7 != null) {
                        view7.setVisibility(View.GONE);
                        searchFragment.fetchSuggestions(obj6, searchFragment.searchType);
                        if (!searchFragment.currentSuggestions.isEmpty()) {
                            RecyclerView recyclerView = searchFragment.suggestList;
                            if (recyclerView != null) {
                                searchFragment.showOnly(recyclerView);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("suggestList");
                                throw null;
                            }
                        }
                        searchFragment.pendingSearch = new SearchRunnable(searchFragment, obj6, 4);
                        handler11.postDelayed(searchFragment.pendingSearch, 250L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("hint");
                    throw null;
                }
            case 28:
                SendMoneyActivity sendMoneyActivity = (SendMoneyActivity) this.target;
                Handler handler12 = sendMoneyActivity.mainHandler;
                SearchRunnable searchRunnable2 = sendMoneyActivity.summaryHolder;
                if (searchRunnable2 != null) {
                    handler12.removeCallbacks(searchRunnable2);
                }
                String obj7 = (editable == null || (str = editable.toString()) == null) ? "" : StringsKt.trim(str).toString();
                // A trimmed query under two characters reloads the plain friends list at once.
                // Longer queries post a search 250 ms after the last change.
                if (obj7.length() < 2) {
                    sendMoneyActivity.loadFriends();
                    return;
                } else {
                    sendMoneyActivity.summaryHolder = new SearchRunnable(sendMoneyActivity, obj7, 8);
                    handler12.postDelayed(sendMoneyActivity.summaryHolder, 250L);
                    return;
                }
            // This branch catches every kind without a case, so an unexpected kind value also
            // casts target to StatusPickerFragment.
            default:
                ((StatusPickerFragment) this.target).updateSaveButton();
                return;
        }
    }

    /**
     * The switch has no cases, so every kind ignores this callback.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
        }
    }

    /**
     * Only kind 5 does any work. This runs during each edit, before afterTextChanged, which for
     * kind 5 returns straight away.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 5:
                ChatActivity chatActivity = (ChatActivity) this.target;
                // The typing status goes out only for non-empty text, when the chat is not served
                // from a cached conversation and a peer parameter (group or 1:1 peer) exists.
                if (!(s == null || s.length() == 0)) {
                    if (!chatActivity.hasCachedConversation()) {
                        Pair2 typingTarget = chatActivity.buildPeerParam();
                        if (typingTarget != null) {
                            String str = (String) typingTarget.first;
                            String str2 = (String) typingTarget.second;
                            // elapsedRealtime is monotonic, so changes to the wall clock cannot
                            // stall or flood the throttle.
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Sends the typing status at most every two seconds.
                            if (elapsedRealtime - chatActivity.getLastTypingSentMs() >= 2000) {
                                // The timestamp is saved before the token check and the request. A
                                // missing token or failed call still uses up the two-second
                                // window. For example, a send at 10,000 ms blocks keystrokes until
                                // 12,000 ms.
                                chatActivity.setLastTypingSentMs(elapsedRealtime);
                                SessionManager sessionManager = chatActivity.session;
                                if (sessionManager == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("session");
                                    throw null;
                                }
                                String authToken = sessionManager.getAuthToken();
                                // With no auth token the status is skipped silently, and the
                                // throttle timestamp has already advanced.
                                if (authToken != null) {
                                    FormBody body = ViewUtils.buildForm(null, 1, null, str, str2);
                                    // The form carries the two peer values as parameters and a
                                    // Bearer Authorization header. The call is enqueued
                                    // asynchronously, and its response is ignored by the callback.
                                    Request request = DrawableFactory.buildAuthorizedRequest("Bearer ", authToken, UrlHelpers.parseUrl("https://chat.example/ajax/typing_status.php?action=set"), "Authorization", body);
                                    ((OkHttpClient) chatActivity.blockedNames.getValue()).newCall(request).enqueue(new IgnoredResponseCallback());
                                }
                            }
                        }
                    }
                }
                // This part runs for every kind-5 change, including empty text and cached
                // conversations.
                ChatActivity chatActivity2 = (ChatActivity) this.target;
                // controlsExpanded is true only when the text has non-blank content, and z3 is its
                // exact inverse. Whitespace-only input therefore counts as empty.
                boolean z = !(s == null || StringUtils.isBlank(s));
                chatActivity2.controlsExpanded = z;
                boolean z3 = s == null || StringUtils.isBlank(s);
                try {
                    View findViewById = chatActivity2.findViewById(R.id.btnEmojiToggle);
                    if (findViewById == null) {
                        return;
                    }
                    // The emoji toggle is visible only for blank text. Visibility is set only when
                    // it differs, which avoids redundant calls on each keystroke.
                    int i = z3 ? 0 : 8;
                    if (findViewById.getVisibility() != i) {
                        findViewById.setVisibility(i);
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * General constructor. kind must be a value that afterTextChanged and onTextChanged handle,
     * and target must have the type that kind's branch casts to.
     */
    public TextChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
