package app.core;

import android.app.Activity;

import me.velrator.friendstime.R;

/**
 * The word filter row of the settings screen (SettingsClickListener 22, "wordfilter" in the
 * settings search): an input dialog holding the muted words ("words" in ft_muted_words_app, split
 * on newlines and commas as ImageLoader.containsMutedWord reads them). Saving stores the text
 * through PushHelperAction's default kind.
 */
public final class ActivityShortcuts {
    private ActivityShortcuts() {
    }

    public static void launch(Activity activity) {
        String words = activity.getSharedPreferences("ft_muted_words_app", 0).getString("words", "");
        FileTransferUtils.showInputDialog(activity, activity.getString(R.string.muted_words_title), activity.getString(R.string.muted_words_desc),
                activity.getString(R.string.muted_words_hint), words, activity.getString(R.string.save), activity.getString(R.string.cancel), null,
                false, true, false, 0, false, null, new PushHelperAction(activity, 5), 0);
    }
}
