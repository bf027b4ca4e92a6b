/*
 * Implements many unrelated orderings in one Comparator; mode picks the branch in compare, and
 * data holds what that branch needs. That can be a list of classes, a map of ranks, a locale, an
 * activity, a set, an array, or another comparator. Several modes defer to a wrapped comparator
 * first and only break its ties on a second key. Elements are cast to the type each mode expects,
 * so passing other types fails with a ClassCastException.
 */
package app.core;

import ft.FallListOwner;
import app.ui.FriendItem;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ServerZukaufActivity;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class SortComparator2 implements Comparator {

    /**
     * Its runtime type depends on mode, and compare casts it accordingly.
     */
    public final Object data;

    /**
     * Values 0 to 18 have their own branch; any other value takes the default branch.
     */
    public final int mode;

    /**
     * A list argument always gives the class-order comparison of mode 3.
     */
    public SortComparator2(List data) {
        this.mode = 3;
        this.data = data;
    }

    /**
     * The wrapped comparator becomes data and i selects the mode.
     */
    public SortComparator2(Comparator comparator, ServerZukaufActivity activity, int i) {
        this.mode = i;
        this.data = comparator;
    }

    public SortComparator2(int i, Object obj) {
        this.mode = i;
        this.data = obj;
    }

    @Override
    public final int compare(Object thisObject, Object otherObject) {
        switch (this.mode) {

            case 0:
                SortComparator2 c = (SortComparator2) this.data;
                // Mode 0: the wrapped comparator decides first, and ties fall back to the title of
                // each AchievementData.
                int diff0 = c.compare(thisObject, otherObject);
                if (diff0 == 0) {
                    int d2 = Analytics.compareValues(
                            ((AchievementData) thisObject).title,
                            ((AchievementData) otherObject).title
                    );
                    return d2;
                }
                return diff0;

            case 1:
                SortComparator comp = (SortComparator) this.data;
                int diff1 = comp.compare(thisObject, otherObject);
                if (diff1 == 0) {
                    // Mode 1: on a tie the other entry's progress fraction goes first, so the
                    // order by progress is reversed relative to the title tie-break of mode 0.
                    float a1 = ((AchievementData) otherObject).progressFraction();
                    Float b1 = Float.valueOf(a1);
                    float a2 = ((AchievementData) thisObject).progressFraction();
                    Float a2Boxed = Float.valueOf(a2);
                    return Analytics.compareValues(b1, a2Boxed);
                }
                return diff1;

            case 2:
                ChoiceEntry choiceRight = (ChoiceEntry) otherObject;
                String key = choiceRight.key;
                String prefix = (String) this.data;
                // Mode 2: each ChoiceEntry is tested for a key equal to data; the other entry's
                // flag is passed first, which puts matching entries ahead of the rest.
                boolean isMatchRight = key.equals(prefix);
                Boolean matchRight = isMatchRight;

                ChoiceEntry choiceLeft = (ChoiceEntry) thisObject;
                String key1 = choiceLeft.key;
                boolean isMatchLeft = key1.equals(prefix);
                Boolean matchLeft = isMatchLeft;
                return Analytics.compareValues(matchRight, matchLeft);

            case 3:
                BaseEntry2 first = (BaseEntry2) thisObject;
                BaseEntry2 second = (BaseEntry2) otherObject;
                // Mode 3 puts nulls first and treats two nulls as equal.
                if (first == null && second == null) {
                    return 0;
                }
                if (first == null) {
                    return -1;
                }
                if (second == null) {
                    return 1;
                }
                Object cls1 = first.getClass();
                Object cls2 = second.getClass();
                // Two entries of the same class are equal, whatever their contents.
                if (cls1.equals(cls2)) {
                    return 0;
                }
                List orderList = (List) this.data;
                Iterator iter = orderList.iterator();
                // The first listed class that matches either entry decides. Example with list [A,
                // B]: an A against a B gives -1; a C against a B gives 1, because B is found while
                // C is never found.
                while (iter.hasNext()) {
                    Object item = iter.next();
                    Class clazz = (Class) item;
                    boolean isCls1 = Intrinsics.areEqual(clazz, cls1);
                    if (isCls1) {
                        return -1;
                    }
                    boolean isCls2 = Intrinsics.areEqual(clazz, cls2);
                    if (isCls2) {
                        return 1;
                    }
                }
                // Neither class is in the order list.
                return 0;

            case 4:
                // Mode 4: elements are indices into the double array, and the other index's value
                // is passed first, reversing the order by value.
                int index = ((Number) otherObject).intValue();
                double[] counts = (double[]) this.data;
                double v1 = counts[index];
                Double d1 = Double.valueOf(v1);
                int index2 = ((Number) thisObject).intValue();
                double v2 = counts[index2];
                Double d2 = Double.valueOf(v2);
                return Analytics.compareValues(d1, d2);

            case 5:
                Friend2 f1 = (Friend2) thisObject;
                Integer id1 = f1.uid;
                Map priorityMap = (Map) this.data;
                Integer rank1 = (Integer) priorityMap.get(id1);
                int maxInt = Integer.MAX_VALUE;
                // Mode 5: a uid with no rank in the map gets Integer.MAX_VALUE, so unranked
                // friends sort after every ranked one.
                if (rank1 == null) {
                    rank1 = Integer.valueOf(maxInt);
                }
                Friend2 f2 = (Friend2) otherObject;
                Integer id2 = f2.uid;
                Integer rank2 = (Integer) priorityMap.get(id2);
                if (rank2 == null) {
                    rank2 = maxInt;
                }
                return Analytics.compareValues(rank1, rank2);

            // Ties are broken on the online flag with operands swapped, so online friends come
            // first.
            case 6:
                // The wrapped comparator here is another SortComparator2, so modes can be chained.
                int diff6 = ((SortComparator2) this.data).compare(
                        thisObject,
                        otherObject
                );
                if (diff6 == 0) {
                    Friend2 f1b = (Friend2) otherObject;
                    Boolean hasMutual1 = Boolean.valueOf(f1b.online);
                    Friend2 f2b = (Friend2) thisObject;
                    Boolean hasMutual2 = Boolean.valueOf(f2b.online);
                    return Analytics.compareValues(hasMutual1, hasMutual2);
                }
                return diff6;

            case 7:
                FallListOwner feedCfg = (FallListOwner) this.data;
                Category cat1 = (Category) thisObject;
                Category cat2 = (Category) otherObject;
                // Mode 7: each category becomes 1 if muted and 0 if not, so muted categories sort
                // after unmuted ones.
                boolean mut1 = feedCfg.isMuted(cat1);
                boolean mut2 = feedCfg.isMuted(cat2);
                return Analytics.compareValues(
                        mut1 ? 1 : 0,
                        mut2 ? 1 : 0
                );

            case 8:
                String code1 = (String) thisObject;
                Locale loc = (Locale) this.data;
                // Mode 8: currency codes are ordered by display name in the given locale,
                // lowercased with that same locale.
                String display1 = CardCache.currencyDisplayName(code1, loc);
                String lower1 = display1.toLowerCase(loc);
                lower1.getClass();

                String code2 = (String) otherObject;
                String display2 = CardCache.currencyDisplayName(code2, loc);
                String lower2 = display2.toLowerCase(loc);
                lower2.getClass();
                return Analytics.compareValues(lower1, lower2);

            case 9:
                ImprintFileRef f1c = (ImprintFileRef) thisObject;
                ImprintReviewCaseActivity activity9 = (ImprintReviewCaseActivity) this.data;
                ImprintFileRef f2c = (ImprintFileRef) otherObject;
                // Mode 9: files are ordered by the activity's docTypeIndex for their kind.
                return Analytics.compareValues(
                        activity9.docTypeIndex(f1c.kind),
                        activity9.docTypeIndex(f2c.kind)
                );

            case 10:
                IndexedEntry entryRight = (IndexedEntry) otherObject;
                int userIdRight = entryRight.id;
                LiveCameraActivity cameraActivity = (LiveCameraActivity) this.data;
                Integer pinnedId = cameraActivity.pinnedUserId;

                boolean rightMatchesPin;
                // Mode 10: with no pinned user neither entry matches, so the result is a tie.
                // Otherwise the other entry's flag goes first, which puts the pinned user ahead.
                if (pinnedId != null) {
                    rightMatchesPin = (userIdRight == pinnedId.intValue());
                } else {
                    rightMatchesPin = false;
                }
                Boolean flag1 = Boolean.valueOf(rightMatchesPin);

                IndexedEntry entryLeft = (IndexedEntry) thisObject;
                int userIdLeft = entryLeft.id;
                Integer pinnedId2 = cameraActivity.pinnedUserId;
                boolean leftMatchesPin = false;
                if (pinnedId2 != null) {
                    leftMatchesPin = (userIdLeft == pinnedId2.intValue());
                }
                Boolean flag2 = Boolean.valueOf(leftMatchesPin);
                return Analytics.compareValues(flag1, flag2);

            case 11:
                SortComparator3 primary = (SortComparator3) this.data;
                // Mode 11: ties of the primary comparator are broken by map-entry key, lowercased
                // with the default locale.
                int prim = primary.compare(thisObject, otherObject);
                if (prim == 0) {
                    String keyThis = (String) ((Map.Entry) thisObject).getKey();
                    Locale loc11 = Locale.getDefault();
                    loc11.getClass();
                    String lowerThis = keyThis.toLowerCase(loc11);
                    lowerThis.getClass();

                    String keyOther = (String) ((Map.Entry) otherObject).getKey();
                    Locale loc11b = Locale.getDefault();
                    loc11b.getClass();
                    String lowerOther = keyOther.toLowerCase(loc11b);
                    lowerOther.getClass();

                    int cmpAsc = Analytics.compareValues(lowerThis, lowerOther);
                    return cmpAsc;
                }
                return prim;

            case 12:
                SortComparator3 base12 = (SortComparator3) this.data;
                int cmpBase12 = base12.compare(thisObject, otherObject);
                if (cmpBase12 == 0) {
                    TaskItem t1 = (TaskItem) otherObject;
                    // Mode 12: on a tie the other item's angelegt value is passed first, so larger
                    // values come first.
                    long time1 = t1.angelegt;
                    Long long1 = Long.valueOf(time1);

                    TaskItem t2 = (TaskItem) thisObject;
                    long time2 = t2.angelegt;
                    Long long2 = Long.valueOf(time2);
                    return Analytics.compareValues(long1, long2);
                }
                return cmpBase12;

            case 13:
                SortComparator3 base13 = (SortComparator3) this.data;
                int cmpBase13 = base13.compare(thisObject, otherObject);
                if (cmpBase13 == 0) {
                    IndexedValue iv2 = (IndexedValue) otherObject;
                    // Mode 13: ties are broken on the index in the normal order, with smaller
                    // indices first.
                    int idx2 = iv2.index;
                    Integer intBoxed2 = Integer.valueOf(idx2);

                    IndexedValue iv1 = (IndexedValue) thisObject;
                    int idx1 = iv1.index;
                    Integer intBoxed1 = Integer.valueOf(idx1);
                    return Analytics.compareValues(intBoxed1, intBoxed2);
                }
                return cmpBase13;

            case 14:
                SortComparator3 base14 = (SortComparator3) this.data;
                int cmpBase14 = base14.compare(thisObject, otherObject);
                if (cmpBase14 == 0) {
                    JSONObject obj1 = (JSONObject) thisObject;
                    // Mode 14: optInt yields 0 when "idx" is absent or not a number, so such
                    // objects tie with an explicit idx of 0.
                    int id1_14 = obj1.optInt("idx");
                    Integer int1 = Integer.valueOf(id1_14);

                    JSONObject obj2 = (JSONObject) otherObject;
                    int id2_14 = obj2.optInt("idx");
                    Integer int2 = Integer.valueOf(id2_14);
                    return Analytics.compareValues(int1, int2);
                }
                return cmpBase14;

            case 15:
                Post postThis = (Post) thisObject;
                Integer postIdThis = postThis.postId;
                ProfileActivity profileActivity15 = (ProfileActivity) this.data;
                // Mode 15: a post's position in pinnedItems ranks it; indexOf gives -1 for
                // unpinned posts, which become Integer.MAX_VALUE and sort last.
                int pinnedIdx1 = profileActivity15.pinnedItems.indexOf(postIdThis);
                int maxInt15 = Integer.MAX_VALUE;
                Integer idx1Boxed = (pinnedIdx1 < 0) ? maxInt15 : Integer.valueOf(pinnedIdx1);

                Post postOther = (Post) otherObject;
                Integer postIdOther = postOther.postId;
                int pinnedIdx2 = profileActivity15.pinnedItems.indexOf(postIdOther);
                Integer idx2Boxed = (pinnedIdx2 >= 0) ? Integer.valueOf(pinnedIdx2) : maxInt15;
                return Analytics.compareValues(idx1Boxed, idx2Boxed);

            // Ties are broken on the likes count with operands swapped, so the most liked post
            // comes first.
            case 16:
                int base16 = ((SortComparator2) this.data).compare(thisObject, otherObject);
                if (base16 == 0) {
                    Post p2 = (Post) otherObject;
                    Post p1 = (Post) thisObject;
                    return Analytics.compareValues(p2.likesCount, p1.likesCount);
                }
                return base16;

            case 17:
                // Mode 17: membership in the set is compared with this entry first, so members of
                // the set sort after those not in it.
                Set adminSet17 = (Set) this.data;
                FriendItem mi1 = (FriendItem) thisObject;
                Integer id1_17 = mi1.id;
                boolean isAdmin1 = adminSet17.contains(id1_17);
                Boolean flag1_17 = Boolean.valueOf(isAdmin1);

                FriendItem mi2 = (FriendItem) otherObject;
                Integer id2_17 = mi2.id;
                boolean isAdmin2 = adminSet17.contains(id2_17);
                Boolean flag2_17 = Boolean.valueOf(isAdmin2);
                return Analytics.compareValues(flag1_17, flag2_17);

            case 18:
                SortingComparator base18 = (SortingComparator) this.data;
                // Mode 18 and the default branch both break ties on the cheapest price from
                // ServerZukaufActivity, in the normal order.
                int cmpBase18 = base18.compare(thisObject, otherObject);
                if (cmpBase18 == 0) {
                    JSONObject jo1_18 = (JSONObject) thisObject;
                    double price1_18 = ServerZukaufActivity.cheapestPrice(jo1_18);
                    Double d1_18 = Double.valueOf(price1_18);

                    JSONObject jo2_18 = (JSONObject) otherObject;
                    double price2_18 = ServerZukaufActivity.cheapestPrice(jo2_18);
                    Double d2_18 = Double.valueOf(price2_18);
                    return Analytics.compareValues(d1_18, d2_18);
                }
                return cmpBase18;

            default:
                SortingComparator base15 = (SortingComparator) this.data;
                int cmpBase15 = base15.compare(thisObject, otherObject);
                if (cmpBase15 == 0) {
                    JSONObject jo1_15 = (JSONObject) thisObject;
                    double price1_15 = ServerZukaufActivity.cheapestPrice(jo1_15);
                    Double d1_15 = Double.valueOf(price1_15);

                    JSONObject jo2_15 = (JSONObject) otherObject;
                    double price2_15 = ServerZukaufActivity.cheapestPrice(jo2_15);
                    Double d2_15 = Double.valueOf(price2_15);
                    return Analytics.compareValues(d1_15, d2_15);
                }
                return cmpBase15;
        }
    }
}
