/*
 * Comparator whose ordering is chosen by an integer type. Each type casts both arguments to one
 * item class and compares one of its properties, mostly through Analytics.compare. Types that pass
 * the right argument first reverse the order given by types that pass the left argument first.
 * Each type must be paired with items of the matching class, since a mismatch fails with
 * ClassCastException.
 */
package app.core;
import app.ui.FriendItem;

import android.view.View;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ServerZukaufActivity;

import org.json.JSONObject;

public final class SortingComparator implements Comparator {
    public final int comparatorType;

    public SortingComparator(int type) { this.comparatorType = type; }

    /**
     * The activity is not stored; this constructor only selects type 17.
     */
    public SortingComparator(ServerZukaufActivity activity) { this.comparatorType = 17; }

    @Override
    public final int compare(Object left, Object right) {
        switch (comparatorType) {
            // Types 0, 2, 3, 4, 5, 7, 8, 10, 11, 14, 15, 16, 19 and 20 pass right before left.
            case 0:  return Analytics.compare(((LinkInfo) right).active, ((LinkInfo) left).active);
            case 1:  return Analytics.compare(((EventItem) left).start, ((EventItem) right).start);
            case 2:  return Analytics.compare(((ConfigItem) right).persistent, ((ConfigItem) left).persistent);
            case 3:  return Analytics.compare(((RouteSummary) right).route.dateText, ((RouteSummary) left).route.dateText);
            case 4:  return Analytics.compare(((RouteSummary) right).route.dateText, ((RouteSummary) left).route.dateText);
            // Types 5, 7 and 11 order the same way, by the entries' Integer values.
            case 5:  return Analytics.compare((Integer) ((Map.Entry) right).getValue(), (Integer) ((Map.Entry) left).getValue());
            case 6:  return Analytics.compare(((Comment) left).id, ((Comment) right).id);
            case 7:  return Analytics.compare((Integer) ((Map.Entry) right).getValue(), (Integer) ((Map.Entry) left).getValue());
            // A comment scores 1 only when PostDetailActivity.isOwnComment holds for it and isBest
            // is set; otherwise it scores 0. So only those comments are set apart from the rest.
            case 8:  return Analytics.compare(PostDetailActivity.isOwnComment((Comment) right) && ((Comment) right).isBest ? 1 : 0, PostDetailActivity.isOwnComment((Comment) left) && ((Comment) left).isBest ? 1 : 0);
            case 9:  return Analytics.compare(((GalleryItem) left).postId, ((GalleryItem) right).postId);
            case 10: return Analytics.compare(((GalleryItem) right).postId, ((GalleryItem) left).postId);
            case 11: return Analytics.compare((Integer) ((Map.Entry) right).getValue(), (Integer) ((Map.Entry) left).getValue());
            case 12: {
                // A blank username falls back to the name field. Both sides are lowercased with
                // Locale.ROOT, so the order does not depend on the device language.
                String leftKey = ((FriendItem) left).username; if (StringUtils.isNullOrBlank(leftKey)) leftKey = ((FriendItem) left).name;
                String leftLower = leftKey.toLowerCase(Locale.ROOT);
                String rightKey = ((FriendItem) right).username; if (StringUtils.isNullOrBlank(rightKey)) rightKey = ((FriendItem) right).name;
                String rightLower = rightKey.toLowerCase(Locale.ROOT);
                return Analytics.compare(leftLower, rightLower);
            }
            case 14: return Analytics.compare(((SealedEntry) right).timestamp, ((SealedEntry) left).timestamp);
            // Missing keys count as 0 here and as 0.0 in type 16, through the optInt and optDouble
            // defaults.
            case 15: return Analytics.compare(((JSONObject) right).optInt("kerne"), ((JSONObject) left).optInt("kerne"));
            case 16: return Analytics.compare(((JSONObject) right).optDouble("ram_gb", 0.0), ((JSONObject) left).optDouble("ram_gb", 0.0));
            case 17: return Analytics.compare(ServerZukaufActivity.cheapestPrice((JSONObject) left), ServerZukaufActivity.cheapestPrice((JSONObject) right));
            case 18: return Analytics.compare(((ShareTarget) left).label.toLowerCase(Locale.ROOT),
                               ((ShareTarget) right).label.toLowerCase(Locale.ROOT));
            case 19: return Analytics.compare(((StorageRef) right).originalName, ((StorageRef) left).originalName);
            case 20: return Analytics.compare(((StorageRef) right).createdAt, ((StorageRef) left).createdAt);
            // Sorts views by their top edge, ascending: tops of 10 and 40 give -30, which places
            // the first view before the second.
            case 21: return ((View) left).getTop() - ((View) right).getTop();
            case 22: return Analytics.compare((String) ((Pair2) left).first, (String) ((Pair2) right).first);
            case 23: return Analytics.compare(((ChatItem) left).timestamp, ((ChatItem) right).timestamp);
            // Types 13 and 24+ (merged LiveKit SDK orderings, moved out to SortingComparatorMerged)
            // have no ordering here: nothing in the tree creates them.
            default: throw new IllegalArgumentException("no ordering for comparatorType " + comparatorType);
        }
    }
}
