/*
 * Builds hash-based Set instances from arrays or collections. o removes duplicates into an
 * open-addressed table sized by n, and returns d95.k, an rt5 or a d95 depending on how many
 * distinct elements remain. p reuses an existing instance when allowed, r collects six or more
 * arguments for o, and g caches the ii2 built by q in the transient field c.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import app.core.Timing;

public abstract class wi2 extends bi2 implements Set {
    public static final int d = 0;
    public transient ii2 c;

    /**
     * Returns a power of two whose 70% load still holds the count: 5 gives 8, but 6 gives 16. From
     * 751619276 up it returns 2^30, and counts of 2^30 or more fail the argument check.
     */
    public static int n(int i) {
        int max = Math.max(i, 2);
        boolean z = true;
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1) << 1;
            while (highestOneBit * 0.7d < max) {
                highestOneBit <<= 1;
            }
            return highestOneBit;
        }
        FtUtils.checkArgumentWithObject(max >= 1073741824 ? false : z, "collection too large");
        return 1073741824;
    }

    /**
     * Equal elements keep their first occurrence. Distinct elements are moved to the front of the
     * caller's array and the remaining slots are nulled, while a null element throws with its
     * index.
     */
    public static wi2 o(int count, Object... elements) {
        if (count == 0) {
            return d95.k;
        }
        if (count != 1) {
            int tableSize = wi2.n(count);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashSum = 0;
            int uniqueCount = 0;
            for (int index = 0; index < count; ++index) {
                Object element = elements[index];
                if (element == null) {
                    ErrorUtils.throwNullPointer(AppUtils2.withNumber(index, "at index "));
                    return null;
                }
                int hash = element.hashCode();
                // Linear probing starts at the smeared hash, and the mask keeps each slot inside
                // the table.
                for (int probe = Timing.smear(hash);; ++probe) {
                    int slot = probe & mask;
                    Object existing = table[slot];
                    if (existing == null) {
                        elements[uniqueCount] = element;
                        table[slot] = element;
                        hashSum += hash;
                        ++uniqueCount;
                        break;
                    }
                    if (!existing.equals(element)) continue;
                    break;
                }
            }
            Arrays.fill(elements, uniqueCount, count, null);
            if (uniqueCount == 1) {
                return new rt5(Objects.requireNonNull(elements[0]));
            }
            // Many duplicates can leave the table more than twice the needed size, so the set is
            // rebuilt for the distinct count.
            if (wi2.n(uniqueCount) < tableSize / 2) {
                return wi2.o(uniqueCount, elements);
            }
            int length = elements.length;
            // The array is trimmed only when less than three quarters of it is in use.
            Object[] kept = uniqueCount < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniqueCount) : elements;
            return new d95(hashSum, mask, uniqueCount, kept, table);
        }
        return new rt5(Objects.requireNonNull(elements[0]));
    }

    /**
     * The collection itself is returned only when it is a wi2, is not a SortedSet, and l() returns
     * false.
     */
    public static wi2 p(Collection collection) {
        if (collection instanceof wi2 && !(collection instanceof SortedSet) && !((wi2) collection).l()) {
            return (wi2) collection;
        }
        Object[] elements = collection.toArray();
        return wi2.o(elements.length, elements);
    }

    public static wi2 r(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object... others) {
        FtUtils.checkArgumentWithObject(others.length <= Integer.MAX_VALUE - 6, "the total number of elements must fit in an int");
        int total = others.length + 6;
        Object[] all = new Object[total];
        all[0] = e1;
        all[1] = e2;
        all[2] = e3;
        all[3] = e4;
        all[4] = e5;
        all[5] = e6;
        System.arraycopy(others, 0, all, 6, others.length);
        return wi2.o(total, all);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof wi2 && this instanceof d95 && object instanceof d95 && ((d95) this).f != object.hashCode()) {
            return false;
        }
        return FtUtils.setEquals(this, object);
    }

    @Override
    public ii2 g() {
        ii2 list = this.c;
        if (list == null) {
            list = this.q();
            this.c = list;
        }
        return list;
    }

    @Override
    public int hashCode() {
        return FtUtils.hashCodeOfSet(this);
    }

    public ii2 q() {
        Object[] elements = this.toArray(bi2.b);
        return ii2.n(elements.length, elements);
    }
}
