/*
 * Handles two kinds of click, with three untyped fields that each kind casts differently. Kind 0
 * flips a shared expand flag and reapplies it to a section's rows and chevron. Any other kind
 * opens a single-choice dialog built from TranslationLanguages. It then writes the choice to the
 * auto-translate preferences and refreshes the row label.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.util.List;
import kotlin.jvm.internal.Ref;

/**
 * Clicks of {@link SettingsFragment}: kind 0 expands or collapses a section (its rows and chevron),
 * kind 1 picks the auto-translate target language (or none) and shows it in the row.
 */
public final class SettingsViewClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * For kind 0 these hold a BooleanRef, a List of Views and an ImageView. For any other kind
     * they hold the fragment, a Context and the TextView of the value.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SettingsViewClickListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            Ref.BooleanRef expanded = (Ref.BooleanRef) first;
            // The flag is flipped before applyExpandState runs, so the rows and chevron follow the
            // new state.
            expanded.element = !expanded.element;
            SettingsFragment.applyExpandState((List<View>) second, (ImageView) third, expanded);
            return;
        }
        final SettingsFragment fragment = (SettingsFragment) first;
        final Context context = (Context) second;
        final TextView targetValue = (TextView) third;
        final List languages = TranslationLanguages.languages;
        String current = TranslationLanguages.getAutoTranslateTarget(context);
        // labels is one entry longer than the language list. Index 0 is the entry that clears the
        // target, and language i sits at i+1. For example, three languages give four labels.
        String[] labels = new String[languages.size() + 1];
        labels[0] = context.getString(2131952410);
        // checked stays 0 when the stored target matches no language or none is stored. equals on
        // a null current is simply false.
        int checked = 0;
        for (int i = 0; i < languages.size(); i++) {
            Pair2 language = (Pair2) languages.get(i);
            labels[i + 1] = (String) language.second;
            if (language.first.equals(current)) {
                checked = i + 1;
            }
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    android.content.SharedPreferences.Editor editor = context.getApplicationContext()
                            .getSharedPreferences("friendstime_auto_translate", 0).edit();
                    if (which == 0) {
                        editor.remove("auto_translate_target");
                    } else {
                        // The dialog position maps back to the list by subtracting one. For
                        // example, choosing position 2 stores the code of languages[1].
                        editor.putString("auto_translate_target", (String) ((Pair2) languages.get(which - 1)).first);
                    }
                    editor.apply();
                    // apply updates the in-memory preferences at once, so the label refresh
                    // already sees the new choice.
                    SettingsFragment.bindSessionLabel(context, targetValue, fragment);
                    dialog.dismiss();
                })
                .show();
    }
}
