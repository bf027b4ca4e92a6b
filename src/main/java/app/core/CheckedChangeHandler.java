/*
 * Each branch passes the new checked state to one screen or helper: it enables or clears a
 * password field, reruns a search, stores a notification preference, toggles seasonal effects, and
 * so on. Branches that read uninitialised view fields throw through Intrinsics, so the listener
 * must fire only after the host has set those views. This object keeps no state of its own; every
 * effect lands on the target or in shared preferences.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.SosEscalationActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.TourActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class for many switches. kind selects how target is cast and which case runs, so
 * kind and target type must always be paired. (Kind 0, the merged Material Chip/ChipGroup
 * check-state listener, is left to Material Components.)
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 1 to 10 select their own case; every other value, 0 included, reaches the default
     * branch.
     */
    public final int kind;
    /**
     * Each branch casts this to a different type; a kind paired with the wrong type throws
     * ClassCastException on the first toggle.
     */
    public final Object target;

    public CheckedChangeHandler(int index, Object obj) {
        this.kind = index;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            // Checking disables the password input and shows a related view (visibility 0 is
            // VISIBLE, 8 is GONE); unchecking re-enables the input and hides that view.
            case 1: {
                GroupVoiceSettingsActivity activity = (GroupVoiceSettingsActivity) this.target;
                int unsetId = GroupVoiceSettingsActivity.UNSET_ID;
                View passwordView = activity.passwordInput;
                if (passwordView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordInput");
                    throw null;
                }
                passwordView.setEnabled(!isChecked);
                if (isChecked) {
                    TextView passwordText = activity.passwordInput;
                    if (passwordText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("passwordInput");
                        throw null;
                    }
                    // The text is cleared only when the field is disabled, so re-enabling it
                    // starts from an empty field.
                    passwordText.setText("");
                }
                activity.findViewById(2131363256).setVisibility(isChecked ? 0 : 8);
                break;
            }
            // Cases 2 and 3 ignore isChecked and ask the activity to recompute its UI from the
            // current state.
            case 2: {
                ImprintReviewCaseActivity activity = (ImprintReviewCaseActivity) this.target;
                activity.updateButtons();
                break;
            }
            case 3: {
                ImprintServiceActivity activity = (ImprintServiceActivity) this.target;
                activity.refreshUi();
                break;
            }
            // Writes to an app-wide preferences file in private mode (0); apply updates memory at
            // once and writes to disk in the background.
            case 4: {
                Context context = (Context) this.target;
                context.getApplicationContext().getSharedPreferences("friendstime_notif_channels", 0).edit().putBoolean("notif_ft_groups_enabled", isChecked).apply();
                break;
            }
            // The button is enabled exactly while the box is checked.
            case 5: {
                View button = (MaterialButton) this.target;
                int defaultValue = RegOhneMailActivity.DEFAULT_VALUE;
                button.setEnabled(isChecked);
                break;
            }
            // Stores the mine-only filter, then reruns the current query unless the suggestion
            // list is showing.
            case 6: {
                SearchFragment fragment = (SearchFragment) this.target;
                List list = SearchFragment.hashtagPresets;
                fragment.mineOnly = isChecked;
                if (!fragment.suggestionsShown) {
                    EditText editText = fragment.input;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    Editable text = editText.getText();
                    String query = null;
                    if (text != null) {
                        String raw = text.toString();
                        if (raw != null) {
                            query = StringsKt.trim(raw).toString();
                        }
                    }
                    // Missing text becomes an empty query, which is below the two-character
                    // minimum, so no search starts.
                    if (query == null) {
                        query = "";
                    }
                    // Search again once at least two characters are typed
                    if (query.length() >= 2) {
                        fragment.runSearch(query, fragment.searchType);
                    }
                }
                break;
            }
            // Saves the effects flag, then stops the animation when it is off or re-applies the
            // active season's theme when it is on. The theme key comes from the season's active
            // sound entry if there is one, otherwise from the season info.
            case 7: {
                PendingSaver saver = (PendingSaver) this.target;
                Handler handler = SeasonManager.mainHandler;
                Context context = saver.context;
                SeasonManager.getPrefs(context).edit().putBoolean("fx_on", isChecked).apply();
                Context applicationContext = context.getApplicationContext();
                if (!isChecked) {
                    SeasonManager.stopAnimation();
                } else {
                    SeasonInfo activeSeason = SeasonManager.getActiveSeason(applicationContext);
                    // With no active season there is nothing to re-apply, but the flag has already
                    // been saved.
                    if (activeSeason != null) {
                        SeasonSound seasonSound = activeSeason.active;
                        SeasonManager.applyTheme(applicationContext, activeSeason, seasonSound != null ? seasonSound.themeKey : activeSeason.info.theme, true);
                    }
                }
                break;
            }
            // A null indicator is tolerated; otherwise the checked state drives its loading
            // display.
            case 8: {
                LoadingIndicator loadingIndicator = (LoadingIndicator) this.target;
                int mode = ServerZukaufActivity.defaultMode;
                if (loadingIndicator != null) {
                    loadingIndicator.setLoading(isChecked);
                }
                break;
            }
            // Only records the state on the activity; nothing is redrawn here.
            case 9: {
                SosEscalationActivity activity = (SosEscalationActivity) this.target;
                activity.loaded = isChecked;
                break;
            }
            // Switches the info text between two strings; an uninitialised infoText throws
            // instead.
            case 10: {
                StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity) this.target;
                TextView textView = activity.infoText;
                if (textView != null) {
                    textView.setText(activity.getString(isChecked ? 2131961585 : 2131961584));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("infoText");
                    throw null;
                }
                break;
            }
            // Reached for every kind not matched above, so the target must be a TourActivity for
            // all those kinds.
            default: {
                TourActivity activity = (TourActivity) this.target;
                int flag = TourActivity.initialFlag;
                activity.setUseLocation(isChecked);
                break;
            }
        }
    }
}
