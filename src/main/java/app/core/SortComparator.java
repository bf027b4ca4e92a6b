/*
 * One Comparator for many element types, chosen by sortKey. Each case casts both arguments to its
 * type and compares one field with Analytics.compare. Passing o2 first reverses the order, which
 * is how the descending cases are built. A list sorted under a key must hold only that key's type,
 * or the cast throws ClassCastException.
 */
package app.core;

import android.app.ApplicationExitInfo;
import android.util.Size;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class SortComparator implements Comparator {

    /**
     * Values 0 to 28 each select a case; any other value, negatives included, uses the default.
     */
    public final int sortKey;

    public SortComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {

        switch (sortKey) {
          case 0:
            // o2 is passed first, so items are ordered the opposite way to an o1-first comparison
            // of unlocked.
            return Analytics.compare(((AchievementData)o2).unlocked,
                                     ((AchievementData)o1).unlocked);
          case 1: {
            // Maps state ordinals 0, 1 and 2 to ranks 2, 0 and 1 and compares the ranks, so states
            // sort as ordinals 1, 2, 0. Any other ordinal goes to
            // MultiTypeHandler.throwUnsupportedOperation.
            int ordinal = ((ModuleItem)o1).state.ordinal();
            int rank;
            if (ordinal==0) { rank = 2; }
            else if (ordinal==1) { rank = 0; }
            else if (ordinal==2) { rank = 1; }
            else { MultiTypeHandler.throwUnsupportedOperation(); return 0; }
            Integer rank1 = rank;
            int ordinal2 = ((ModuleItem)o2).state.ordinal();
            int rank2;
            if (ordinal2==0) { rank2 = 2; }
            else if (ordinal2==1) { rank2 = 0; }
            else if (ordinal2==2) { rank2 = 1; }
            else { MultiTypeHandler.throwUnsupportedOperation(); return 0; }
            return Analytics.compare(rank1, rank2);
          }
          case 2:
            // Sorts application exit records by timestamp with o1 first.
            return Analytics.compare(Long.valueOf(((ApplicationExitInfo)o1).getTimestamp()),
                                     Long.valueOf(((ApplicationExitInfo)o2).getTimestamp()));
          case 3:
            // Sorts Pair2 items by their second value with o1 first; the default case is the
            // reverse of this.
            return Analytics.compare((Integer)((Pair2)o1).second, (Integer)((Pair2)o2).second);
          case 4:
            return Analytics.compare(((Friend)o2).isOnline,
                                     ((Friend)o1).isOnline);
          case 5:
            // Sorts by height with o2 first. Width is never read, so sizes of equal height compare
            // equal.
            return Analytics.compare(Integer.valueOf(((Size)o2).getHeight()),
                                     Integer.valueOf(((Size)o1).getHeight()));
          case 6:
            return Analytics.compare(((CameraProvider)o2).getCameraVersion(),
                                     ((CameraProvider)o1).getCameraVersion());
          case 7:
            // Ascending by message id, the order the server gave the messages.
            return Analytics.compare(((ChatMessage3)o1).id, ((ChatMessage3)o2).id);
          case 8:
            // Sorts files by lastModified with o1 first. Cases 15, 24, 25 and 27 are identical to
            // this one, and cases 9 and 20 are its reverse.
            return Analytics.compare(Long.valueOf(((File)o1).lastModified()),
                                     Long.valueOf(((File)o2).lastModified()));
          case 9:
            return Analytics.compare(Long.valueOf(((File)o2).lastModified()),
                                     Long.valueOf(((File)o1).lastModified()));
          case 10:
            // Sorts map entries by their Integer value with o2 first.
            return Analytics.compare((Integer)((Map.Entry)o2).getValue(), (Integer)((Map.Entry)o1).getValue());
          case 11:
            // Sorts comments by id with o1 first; case 12 is the reverse.
            return Analytics.compare(((Comment)o1).id, ((Comment)o2).id);
          case 12:
            return Analytics.compare(((Comment)o2).id,
                                     ((Comment)o1).id);
          case 13:
            // Text entities in the order they start in the text.
            return Analytics.compare(((app.ui.TextEntity)o1).offset, ((app.ui.TextEntity)o2).offset);
          case 14:
            // Constellation stars nearest the centre (most recently active) first.
            return Analytics.compare(((ConstellationStar)o1).distance,
                                     ((ConstellationStar)o2).distance);
          case 15:
            return Analytics.compare(Long.valueOf(((File)o1).lastModified()),
                                     Long.valueOf(((File)o2).lastModified()));
          case 16:
            // Compares only element 0 of each String array, so every array needs at least one
            // entry or the index throws.
            return Analytics.compare(((String[])o1)[0], ((String[])o2)[0]);
          case 17:
            // Sorts Pair2 items by their first value; case 18 is identical.
            return Analytics.compare((Integer)((Pair2)o1).first, (Integer)((Pair2)o2).first);
          case 18:
            return Analytics.compare((Integer)((Pair2)o1).first, (Integer)((Pair2)o2).first);
          case 19: {
            // Lower-casing with Locale.ROOT makes the order ignore case without depending on the
            // device language. Titles must not be null.
            Locale locale = Locale.ROOT;
            String lower1 = ((NoteListItem)o1).title.toLowerCase(locale);
            String lower2 = ((NoteListItem)o2).title.toLowerCase(locale);
            return Analytics.compare(lower1, lower2);
          }
          case 20:
            return Analytics.compare(Long.valueOf(((File)o2).lastModified()),
                                     Long.valueOf(((File)o1).lastModified()));
          case 21:
            // optLong gives 0 when date is missing or not a number, so such entries sort as date
            // 0. Cases 22 and 26 are identical to this one and case 23 is its reverse.
            return Analytics.compare(Long.valueOf(((JSONObject)o2).optLong("date")),
                                     Long.valueOf(((JSONObject)o1).optLong("date")));
          case 22:
            return Analytics.compare(Long.valueOf(((JSONObject)o2).optLong("date")),
                                     Long.valueOf(((JSONObject)o1).optLong("date")));
          case 23:
            return Analytics.compare(Long.valueOf(((JSONObject)o1).optLong("date")),
                                     Long.valueOf(((JSONObject)o2).optLong("date")));
          case 24:
            return Analytics.compare(Long.valueOf(((File)o1).lastModified()),
                                     Long.valueOf(((File)o2).lastModified()));
          case 25:
            return Analytics.compare(Long.valueOf(((File)o1).lastModified()),
                                     Long.valueOf(((File)o2).lastModified()));
          case 26:
            return Analytics.compare(Long.valueOf(((JSONObject)o2).optLong("date")),
                                     Long.valueOf(((JSONObject)o1).optLong("date")));
          case 27:
            return Analytics.compare(Long.valueOf(((File)o1).lastModified()),
                                     Long.valueOf(((File)o2).lastModified()));
          case 28:
            // Sorts attributions by priority with o2 first.
            return Analytics.compare(((MapAttribution)o2).priority,
                                     ((MapAttribution)o1).priority);
          default:
            // Compares the same field as case 3 but with o2 first.
            return Analytics.compare((Integer)((Pair2)o2).second, (Integer)((Pair2)o1).second);
        }
    }
}
