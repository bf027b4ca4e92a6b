/*
 * Routes a text field's IME action to one of fifteen handlers chosen by kind, each casting target
 * to the screen or widget it serves. Returning true tells Android the action was consumed, and
 * false lets the field apply its default behaviour. Action ids 3, 4 and 6 are the platform's
 * search, send and done actions. Key code 66 with action 0 is an Enter key press.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ClaudeChatActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.ftui.FtuiSearchField;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

// Handles editor actions for the screen selected by kind.
public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Chooses the branch in onEditorAction. Values 0 to 13 have their own case, and any other
     * value falls to the wiki search.
     */
    public final int kind;
    /**
     * Cast to a different class in each branch, so it must match kind, or the first action throws
     * ClassCastException.
     */
    public final Object target;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 0: {
                AdminGuardianActivity activity = (AdminGuardianActivity) this.target;
                // Only the search action is handled here. Other actions return false so the field
                // keeps its default handling.
                if (actionId != 3) {
                    return false;
                }
                // Cancels a queued reloadAction so a delayed reload does not also run after the
                // search started below.
                activity.mainHandler.removeCallbacks(activity.reloadAction);
                AppCompatEditText searchInput = activity.searchInput;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                    throw null;
                }
                Editable text = searchInput.getText();
                String query = "";
                if (text != null) {
                    query = StringsKt.trim(text.toString()).toString();
                }
                // Stores the trimmed text before loadList so the reload uses it. A field with no
                // text stores the empty string.
                activity.searchQuery = query;
                activity.loadList();
                return true;
            }
            case 1: {
                Context context = (BlogListActivity) this.target;
                if (actionId != 3) {
                    return false;
                }
                // Only hides the soft keyboard, and this branch starts no search. If the service
                // is missing or of another type, the call is skipped.
                Object systemService = context.getSystemService("input_method");
                InputMethodManager manager = systemService instanceof InputMethodManager
                        ? (InputMethodManager) systemService : null;
                if (manager != null) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
            case 2: {
                ChatActivity activity = (ChatActivity) this.target;
                if (actionId != 4) {
                    return false;
                }
                activity.sendMessage();
                return true;
            }
            case 3: {
                SuggestionPopup popup = (SuggestionPopup) this.target;
                // Enter key pressed down
                boolean enterPressed = event != null && event.getKeyCode() == 66 && event.getAction() == 0;
                // Search, done or an Enter key-down each move the selection by one. A key-up or
                // any other action returns false.
                if (actionId == 3 || actionId == 6 || enterPressed) {
                    // Any pending scroll is settled first: its queued hideRunnable is cancelled,
                    // the flag is cleared and filter(0, true) is called directly, all before
                    // moveSelection.
                    if (popup.scrollPending) {
                        popup.handler.removeCallbacks(popup.hideRunnable);
                        popup.scrollPending = false;
                        popup.filter(0, true);
                    }
                    popup.moveSelection(1);
                    return true;
                }
                return false;
            }
            case 4: {
                ClaudeChatActivity activity = (ClaudeChatActivity) this.target;
                // Unlike the other branches, kind 4 ignores actionId, sends on every editor action
                // and always consumes it.
                activity.sendMessage();
                return true;
            }
            case 5: {
                // The find-friends search field: search and done both search the trimmed text.
                FindFriendsFragment fragment = (FindFriendsFragment) this.target;
                if (actionId == 3 || actionId == 6) {
                    EditText input = fragment.input;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    // The text is trimmed but not length-checked, so an empty field still calls
                    // search with an empty string.
                    fragment.search(StringsKt.trim(input.getText().toString()).toString());
                    return true;
                }
                return false;
            }
            case 6: {
                FtMailActivity activity = (FtMailActivity) this.target;
                if (actionId != 3) {
                    return false;
                }
                // Reloads with true on the search action; the query text is not read here.
                activity.reload(true);
                return true;
            }
            case 7: {
                FtuiSearchField field = (FtuiSearchField) this.target;
                boolean enterPressed = event != null && event.getKeyCode() == 66 && event.getAction() == 0;
                // Accepts the search action or an Enter key-down. The done action is not handled,
                // unlike in the find-friends branch.
                if (actionId == 3 || enterPressed) {
                    // The query is dispatched at once (not debounced) before the keyboard closes.
                    field.dispatchQueryChanged(true);
                    field.hideKeyboard();
                    return true;
                }
                return false;
            }
            case 8: {
                LiveCameraActivity activity = (LiveCameraActivity) this.target;
                if (actionId != 4) {
                    return false;
                }
                activity.sendChatMessage();
                return true;
            }
            case 9: {
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.target;
                if (actionId != 4) {
                    return false;
                }
                activity.sendChatMessage();
                return true;
            }
            case 10: {
                LoginActivity activity = (LoginActivity) this.target;
                // Login is attempted only on the done action.
                if (actionId != 6) {
                    return false;
                }
                activity.attemptLogin();
                return true;
            }
            case 11: {
                PagesFragment fragment = (PagesFragment) this.target;
                if (actionId != 3) {
                    return false;
                }
                // Cancels a queued searchTask, if there is one, so it does not fire later.
                Runnable searchTask = fragment.pendingCallback;
                if (searchTask != null) {
                    fragment.getHandler().removeCallbacks(searchTask);
                }
                // Only mode 1 reloads. In any other mode the action is still consumed, but nothing
                // more happens.
                if (fragment.getMode() == 1) {
                    fragment.reload(true);
                }
                return true;
            }
            case 12: {
                PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.target;
                if (actionId != 3) {
                    return false;
                }
                activity.onSearchQueryReady();
                return true;
            }
            case 13: {
                SearchFragment fragment = (SearchFragment) this.target;
                if (actionId != 3) {
                    return false;
                }
                EditText input = fragment.input;
                if (input == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                String query = DrawableFactory.textOf(input);
                // Queries shorter than two characters are neither saved nor searched. For example,
                // "a" only closes the keyboard, while "ab" is saved to recents and searched with
                // activeFilter.
                if (query.length() >= 2) {
                    fragment.saveRecentQuery(query);
                    fragment.search(query, fragment.activeFilter);
                }
                // Runs for every search action, whether or not a search was started.
                fragment.closeKeyboard();
                return true;
            }
            default: {
                WikiActivity activity = (WikiActivity) this.target;
                if (actionId != 3) {
                    return false;
                }
                AppCompatEditText search = activity.searchInput;
                if (search == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("search");
                    throw null;
                }
                Editable text = search.getText();
                String query = "";
                if (text != null) {
                    query = StringsKt.trim(text.toString()).toString();
                }
                // Fewer than two characters reloads the full list instead of searching. For
                // example, "a" reloads and "ab" searches.
                if (query.length() >= 2) {
                    activity.search(query);
                } else {
                    activity.loadList();
                }
                return true;
            }
        }
    }
}
