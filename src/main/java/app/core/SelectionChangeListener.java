/*
 * Handles a toggled item on one of three screens, chosen by kind, with target cast to the matching
 * type. Kind 0 turns a checked duration option in ComposerActivity into durationHours. Kind 1
 * shows or hides GroupPostComposerActivity's title area depending on whether a kind value is set.
 * Any other kind treats target as SettingsFragment and applies a checked density option: it saves
 * the new percentage, schedules an appearance sync, shows a banner and recreates the activity.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.GroupPostComposerActivity;

public final class SelectionChangeListener implements ToggleListener2
{
    public final int kind;
    public final Object target;

    public SelectionChangeListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemToggled(final int n, final boolean b) {
        switch (this.kind) {
            // Reached for every kind other than 0 and 1.
            default: {
                final SettingsFragment fragment = (SettingsFragment)this.target;
                final Set topLevelScreens = SettingsFragment.TOP_LEVEL_SCREENS;
                // Only a check counts here; unchecks return without changes.
                if (!b) {
                    return;
                }
                int densityPercent;
                // Three option ids map to 92, 108 and 100 percent; any other id leaves the
                // settings untouched.
                if (n != 2131362241) {
                    if (n != 2131362242) {
                        if (n != 2131362243) {
                            return;
                        }
                        densityPercent = 100;
                    }
                    else {
                        densityPercent = 108;
                    }
                }
                else {
                    densityPercent = 92;
                }
                final List mainTabs = NavState.mainTabs;
                final Context requireContext = fragment.requireContext();
                // Re-selecting the current density returns here, so the activity is not recreated
                // for no change.
                if (densityPercent == NavState.densityPercent(requireContext)) {
                    return;
                }
                final Context requireContext2 = fragment.requireContext();
                NavState.setDensityPercent(densityPercent, requireContext2);
                final Handler mainHandler = AppearanceSync.mainHandler;
                final Context requireContext3 = fragment.requireContext();
                AppearanceSync.scheduleDeferredSync(requireContext3);
                final Context requireContext4 = fragment.requireContext();
                int messageId;
                // The banner text uses the same mapping: 92 and 108 have their own messages, and
                // 100 gets the third.
                if (densityPercent != 92) {
                    if (densityPercent != 108) {
                        messageId = 2131955430;
                    }
                    else {
                        messageId = 2131955429;
                    }
                }
                else {
                    messageId = 2131955428;
                }
                final String string = fragment.getString(messageId);
                MessageBanner.showWithDefaults(requireContext4, string, null, 0L, 12);
                // Recreate runs after the value is saved and the sync scheduled.
                fragment.requireActivity().recreate();
                return;
            }
            // This case never tests b, so it runs on both check and uncheck.
            case 1: {
                final GroupPostComposerActivity activity = (GroupPostComposerActivity)this.target;
                final int defaultGroupId = GroupPostComposerActivity.DEFAULT_GROUP_ID;
                final String kindValue = activity.getKindValue();
                final View placeWrap = activity.titleLayout;
                // If the view field was never set, Intrinsics.r0 is called with its name and a
                // NullPointerException is thrown.
                if (placeWrap == null) {
                    Intrinsics.r0("placeWrap");
                    throw null;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. An empty kind value hides the title area
                // and clears its input, so no stale title remains.
                placeWrap.setVisibility((kindValue.length() == 0) ? 8 : 0);
                if (kindValue.length() == 0) {
                    final TextView placeInput = activity.titleInput;
                    if (placeInput != null) {
                        placeInput.setText("");
                        return;
                    }
                    Intrinsics.r0("placeInput");
                    throw null;
                }
                return;
            }
            case 0: {
                final ComposerActivity activity = (ComposerActivity)this.target;
                final int defaultFlags = ComposerActivity.DEFAULT_FLAGS;
                // As with density, only a check updates the value.
                if (!b) {
                    return;
                }
                int hours;
                // Ids map to 1, 6, 24, 72 or 168 hours; an unknown id falls back to 24.
                if (n == 2131364628) {
                    hours = 1;
                }
                else if (n == 2131364631) {
                    hours = 6;
                }
                else if (n == 2131364629) {
                    hours = 24;
                }
                else if (n == 2131364630) {
                    hours = 72;
                }
                else if (n == 2131364632) {
                    hours = 168;
                }
                else {
                    hours = 24;
                }
                activity.durationHours = hours;
            }
        }
    }
}
