package app.core;

import ft.FallListOwner;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractCollection;

import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.ftui.FtuiPill;

/**
 * One object serving many callback interfaces. type picks the call made, and first and second are
 * the captured arguments, cast per type. (The merged media3 and camera lambdas that shared this
 * class are left to those libraries.) A type paired with objects of other classes fails with
 * ClassCastException only when the callback fires.
 */
public final class CallbackRouter
       implements AccessibilityViewCommand, PopupMenu.OnMenuItemClickListener, PillToggleListener {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Argument order is first, second, then type.
     */
    public CallbackRouter(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Ignores type. first must be the create screen and second the friend entry whose id is
     * toggled. The selection is capped at 20 ids.
     */
    @Override
    public final void onToggled(FtuiPill pill, boolean active) {
        PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) this.first;
        int id = ((FriendEntry) this.second).id;
        AbstractCollection appState = activity.selectedUserIds;
        if (active) {
            // At most 20 entries can be selected
            if (appState.size() >= 20) {
                // Sets the pill back to unchecked so it matches the selection, which does not gain
                // this id.
                pill.setChecked(false);
                // The limit 20 is passed as the format argument of the warning text.
                UiMessages.showWarning(activity, activity.getString(2131962618, Integer.valueOf(20)));
            } else {
                appState.add(Integer.valueOf(id));
            }
        } else {
            appState.remove(Integer.valueOf(id));
        }
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        FallListOwner feedTour = (FallListOwner) this.first;
        Category category = (Category) this.second;
        // The new mute state is the inverse of the current one, so each click toggles it.
        boolean z = !feedTour.isMuted(category);
        // Both the mute_ and zu_ keys get the same value. Both are scoped by category key and user
        // id, so one user's choice leaves another's untouched.
        SharedPreferences.Editor editorCommit = feedTour.prefs.edit()
                .putBoolean("mute_" + category.key + "_" + feedTour.userId, z)
                .putBoolean("zu_" + category.key + "_" + feedTour.userId, z);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // Reads from these preferences in updateBadge therefore already see the new value.
        editorCommit.apply();
        feedTour.updateBadge();
        // Returning true consumes the click.
        return true;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Accessibility action that asks moveCallback to move the item one slot up, from its
        // position to position minus one.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.first;
        BioLinkCallback moveCallback = (BioLinkCallback) this.second;
        view.getClass();
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        // Position 0 has nothing above it, and an unbound holder reports NO_POSITION (-1). Both
        // skip the move but still report the action as handled.
        if (bindingAdapterPosition > 0) {
            moveCallback.invoke(Integer.valueOf(bindingAdapterPosition), Integer.valueOf(bindingAdapterPosition - 1));
        }
        return true;
    }

}
