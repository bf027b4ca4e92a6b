/*
 * Runs one lexicon screen command, chosen by actionId, against its LexikonActivity each time
 * invoke is called. Text size steps and the layout toggle change the activity's fields, save
 * preferences, refresh the controls and tell the adapter to rebind, in that order. Back finishes
 * the activity, and opening the e-book hands cacheKey to an ACTION_VIEW intent.
 */
package app.core;


import app.ui.AppUtils;
import me.velrator.friendstime.LexikonActivity;
import kotlin.ranges.RangesKt;


public final class LexikonAction implements Action
{
    public final int actionId;
    public final LexikonActivity activity;

    /* actionId constants */
    public static final int ID_BACK = 0;
    public static final int ID_OPEN_EBOOK = 1;
    public static final int ID_RELOAD = 2;
    public static final int ID_TEXT_SMALLER = 3;
    public static final int ID_TEXT_LARGER = 4;
    public static final int ID_TOGGLE_LAYOUT = 5;

    public LexikonAction(final LexikonActivity activity, final int actionId)
    {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke()
    {
        switch (actionId)
        {
            case ID_BACK:
                activity.finish();
                break;
            case ID_OPEN_EBOOK:
                // cacheKey holds the lexicon's web address; without a browser nothing opens.
                try {
                    // Any failure from startActivity is swallowed, so the action then does
                    // nothing.
                    activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse(activity.cacheKey)));
                } catch (Throwable ignored) {
                }
                break;
            case ID_TEXT_SMALLER:
            {
                // The size index is clamped to 0..4; at 0 the clamp returns 0 again, so nothing is
                // saved or redrawn.
                final int index = RangesKt.coerceIn(activity.textSizeIndex - 1, 0, 4);
                if (index != activity.textSizeIndex)
                {
                    activity.textSizeIndex = index;
                    activity.savePreferences();
                    activity.updateControls();
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            }
            case ID_TEXT_LARGER:
            {
                final int index = RangesKt.coerceIn(activity.textSizeIndex + 1, 0, 4);
                if (index != activity.textSizeIndex)
                {
                    activity.textSizeIndex = index;
                    activity.savePreferences();
                    activity.updateControls();
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            }
            case ID_TOGGLE_LAYOUT:
                // Flips between the two layouts, then persists and redraws like the size steps.
                activity.readingMode = !activity.readingMode;
                activity.savePreferences();
                activity.updateControls();
                activity.adapter.notifyDataSetChanged();
                break;
            case ID_RELOAD:
            // RELOAD and any unknown id both reload the entries.
            default:
                activity.loadEntries();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
