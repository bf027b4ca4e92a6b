/*
 * One Comparator class serving many sort orders; kind is fixed at construction and chooses the
 * element type and the key. Each case casts both operands and delegates to
 * DeviceStatus.compareValues. Cases that read obj2 into the first argument reverse the order and
 * put larger keys first, while the others compare obj then obj2. Operands of the wrong type throw
 * ClassCastException, and several kinds repeat the same ordering.
 */
package app.core;
import app.ui.FriendItem;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class SortComparator3 implements Comparator {
    /**
     * Selects the case in compare. Values 0 to 28 have their own case, and any other value uses
     * the default entry ordering.
     */
    public final int kind;

    public SortComparator3(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Discovery streams by ranking score. Operands are swapped, so the higher score
                // comes first.
                DiscoveryStream scoredEntry = (DiscoveryStream) obj2;
                DiscoveryStream scoredEntry2 = (DiscoveryStream) obj;
                return DeviceStatus.compareValues(scoredEntry.score, scoredEntry2.score);
            // Kinds 1, 2 and 3 all sort Comment objects by id with obj first, so lower ids come
            // first.
            case 1:
                Comment comment = (Comment) obj;
                Comment comment2 = (Comment) obj2;
                return DeviceStatus.compareValues(comment.id, comment2.id);
            case 2:
                Comment comment3 = (Comment) obj;
                Comment comment4 = (Comment) obj2;
                return DeviceStatus.compareValues(comment3.id, comment4.id);
            case 3:
                Comment comment5 = (Comment) obj;
                Comment comment6 = (Comment) obj2;
                return DeviceStatus.compareValues(comment5.id, comment6.id);
            // Kinds 4 and 5 order ChatMessage2 by id the same way.
            case 4:
                ChatMessage2 chatMessage2 = (ChatMessage2) obj;
                ChatMessage2 chatMessage22 = (ChatMessage2) obj2;
                return DeviceStatus.compareValues(chatMessage2.id, chatMessage22.id);
            case 5:
                ChatMessage2 chatMessage23 = (ChatMessage2) obj;
                ChatMessage2 chatMessage24 = (ChatMessage2) obj2;
                return DeviceStatus.compareValues(chatMessage23.id, chatMessage24.id);
            // Kinds 6 and 7 sort by display name ignoring case. Both names are lowercased with
            // Locale.ROOT so the device language can't change the result, and getClass() throws on
            // a null result. For example, Bob and alice compare as bob and alice, so alice comes
            // first.
            case 6:
                GroupReadInfo groupReadInfo = (GroupReadInfo) obj;
                GroupReadInfo groupReadInfo2 = (GroupReadInfo) obj2;
                String lowerCase = groupReadInfo.displayName.toLowerCase(Locale.ROOT);
                lowerCase.getClass();
                String lowerCase2 = groupReadInfo2.displayName.toLowerCase(Locale.ROOT);
                lowerCase2.getClass();
                return DeviceStatus.compareValues(lowerCase, lowerCase2);
            case 7:
                GroupReadInfo groupReadInfo3 = (GroupReadInfo) obj;
                GroupReadInfo groupReadInfo4 = (GroupReadInfo) obj2;
                String lowerCase3 = groupReadInfo3.displayName.toLowerCase(Locale.ROOT);
                lowerCase3.getClass();
                String lowerCase4 = groupReadInfo4.displayName.toLowerCase(Locale.ROOT);
                lowerCase4.getClass();
                return DeviceStatus.compareValues(lowerCase3, lowerCase4);
            // Reversed: the later createdAt sorts first.
            case 8:
                MoodEntry moodEntry = (MoodEntry) obj2;
                MoodEntry moodEntry2 = (MoodEntry) obj;
                return DeviceStatus.compareValues(moodEntry.createdAt, moodEntry2.createdAt);
            // The key is 0 for a category named exactly Rechtliches and 1 for any other name, so
            // that category sorts first and the rest tie. With a stable sort such as List.sort, A,
            // Rechtliches, B becomes Rechtliches, A, B.
            case 9:
                LegalCategory legalCategory = (LegalCategory) obj;
                LegalCategory legalCategory2 = (LegalCategory) obj2;
                return DeviceStatus.compareValues(!legalCategory.name.equals("Rechtliches") ? 1 : 0, !legalCategory2.name.equals("Rechtliches") ? 1 : 0);
            // Files by lastModified, oldest first. File.lastModified returns 0 for a file that
            // doesn't exist, so such files sort first. Kind 17 is the same.
            case 10:
                File file = (File) obj;
                File file2 = (File) obj2;
                return DeviceStatus.compareValues(Long.valueOf(file.lastModified()), Long.valueOf(file2.lastModified()));
            case 11:
                // Stage tiles: operands are swapped, so the local tile comes first.
                IndexedEntry indexedEntry = (IndexedEntry) obj2;
                IndexedEntry indexedEntry2 = (IndexedEntry) obj;
                return DeviceStatus.compareValues(Boolean.valueOf(indexedEntry.isLocal), Boolean.valueOf(indexedEntry2.isLocal));
            // Kinds 12 and 13 repeat kind 11's local-first order.
            case 12:
                IndexedEntry indexedEntry3 = (IndexedEntry) obj2;
                IndexedEntry indexedEntry4 = (IndexedEntry) obj;
                return DeviceStatus.compareValues(Boolean.valueOf(indexedEntry3.isLocal), Boolean.valueOf(indexedEntry4.isLocal));
            case 13:
                IndexedEntry indexedEntry5 = (IndexedEntry) obj2;
                IndexedEntry indexedEntry6 = (IndexedEntry) obj;
                return DeviceStatus.compareValues(Boolean.valueOf(indexedEntry5.isLocal), Boolean.valueOf(indexedEntry6.isLocal));
            case 14:
                // Location fixes in time order (ColorUtils2.smoothTrack).
                ft.RawLocation rankedItem = (ft.RawLocation) obj;
                ft.RawLocation rankedItem2 = (ft.RawLocation) obj2;
                return DeviceStatus.compareValues(rankedItem.timestamp, rankedItem2.timestamp);
            // Pair2 by its first element, which must be an Integer.
            case 15:
                Pair2 pair2 = (Pair2) obj;
                Pair2 pair22 = (Pair2) obj2;
                return DeviceStatus.compareValues((Integer) pair2.first, (Integer) pair22.first);
            // Reversed: the tallest LayerInfo comes first.
            case 16:
                LayerInfo layerInfo = (LayerInfo) obj2;
                LayerInfo layerInfo2 = (LayerInfo) obj;
                return DeviceStatus.compareValues(layerInfo.height, layerInfo2.height);
            case 17:
                File file3 = (File) obj;
                File file4 = (File) obj2;
                return DeviceStatus.compareValues(Long.valueOf(file3.lastModified()), Long.valueOf(file4.lastModified()));
            // Map entries by value, largest first; the values must be mutually Comparable.
            case 18:
                Map.Entry entry = (Map.Entry) obj2;
                Map.Entry entry2 = (Map.Entry) obj;
                return DeviceStatus.compareValues((Comparable) entry.getValue(), (Comparable) entry2.getValue());
            // Gallery items with the newest dateModified come first.
            case 19:
                DeviceGalleryItem deviceGalleryItem = (DeviceGalleryItem) obj2;
                DeviceGalleryItem deviceGalleryItem2 = (DeviceGalleryItem) obj;
                return DeviceStatus.compareValues(Long.valueOf(deviceGalleryItem.dateModified), Long.valueOf(deviceGalleryItem2.dateModified));
            // Friend names are compared case-insensitively through a Locale.ROOT lowercase, as in
            // kinds 6 and 7.
            case 20:
                FriendItem memberItem = (FriendItem) obj;
                FriendItem memberItem2 = (FriendItem) obj2;
                String lowerCase5 = memberItem.name.toLowerCase(Locale.ROOT);
                lowerCase5.getClass();
                String lowerCase6 = memberItem2.name.toLowerCase(Locale.ROOT);
                lowerCase6.getClass();
                return DeviceStatus.compareValues(lowerCase5, lowerCase6);
            // Boolean keys order false before true, so TaskItems with erledigt false come first.
            case 21:
                TaskItem taskItem = (TaskItem) obj;
                TaskItem taskItem2 = (TaskItem) obj2;
                return DeviceStatus.compareValues(Boolean.valueOf(taskItem.erledigt), Boolean.valueOf(taskItem2.erledigt));
            // Reversed by angelegt, so the largest value comes first.
            case 22:
                TaskItem taskItem3 = (TaskItem) obj2;
                TaskItem taskItem4 = (TaskItem) obj;
                return DeviceStatus.compareValues(taskItem3.angelegt, taskItem4.angelegt);
            // Each IndexedValue must wrap a MessageThread; threads with the latest lastAtMs come
            // first.
            case 23:
                IndexedValue indexedValue = (IndexedValue) obj2;
                IndexedValue indexedValue2 = (IndexedValue) obj;
                return DeviceStatus.compareValues(Long.valueOf(((MessageThread) indexedValue.value).lastAtMs), Long.valueOf(((MessageThread) indexedValue2.value).lastAtMs));
            // Kinds 24 to 28 read JSON keys with optInt and optBoolean, so a missing key counts as
            // 0 or false. Here the most likes come first.
            case 24:
                JSONObject jSONObject = (JSONObject) obj2;
                JSONObject jSONObject2 = (JSONObject) obj;
                return DeviceStatus.compareValues(Integer.valueOf(jSONObject.optInt("likes")), Integer.valueOf(jSONObject2.optInt("likes")));
            // Ascending by n.
            case 25:
                JSONObject jSONObject3 = (JSONObject) obj;
                JSONObject jSONObject4 = (JSONObject) obj2;
                return DeviceStatus.compareValues(Integer.valueOf(jSONObject3.optInt("n")), Integer.valueOf(jSONObject4.optInt("n")));
            // Most votes first.
            case 26:
                JSONObject jSONObject5 = (JSONObject) obj2;
                JSONObject jSONObject6 = (JSONObject) obj;
                return DeviceStatus.compareValues(Integer.valueOf(jSONObject5.optInt("votes")), Integer.valueOf(jSONObject6.optInt("votes")));
            // Entries with win set to true come first.
            case 27:
                JSONObject jSONObject7 = (JSONObject) obj2;
                JSONObject jSONObject8 = (JSONObject) obj;
                return DeviceStatus.compareValues(Boolean.valueOf(jSONObject7.optBoolean("win")), Boolean.valueOf(jSONObject8.optBoolean("win")));
            // Highest score first.
            case 28:
                JSONObject jSONObject9 = (JSONObject) obj2;
                JSONObject jSONObject10 = (JSONObject) obj;
                return DeviceStatus.compareValues(Integer.valueOf(jSONObject9.optInt("score")), Integer.valueOf(jSONObject10.optInt("score")));
            // Any kind above 28 or below 0: entries with the largest Integer values come first.
            default:
                Map.Entry entry3 = (Map.Entry) obj2;
                Map.Entry entry4 = (Map.Entry) obj;
                return DeviceStatus.compareValues((Integer) entry3.getValue(), (Integer) entry4.getValue());
        }
    }
}
