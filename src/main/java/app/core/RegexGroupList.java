/*
 * Presents two sources as a read-only list, chosen by mode. In mode 0 the elements are the groups
 * of a RegexMatchResult's matcher. In other modes it is a view of a List, whose indices are mapped
 * through CollectionUtils.translateIndex. Mode 1 also supplies its own iterators through
 * ListIteratorWrapper, and every other mode uses the inherited ones.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class RegexGroupList extends ReadOnlyList {
    public final int mode;
    public final Object source;

    public RegexGroupList(int i, Object obj) {
        super(0);
        this.mode = i;
        this.source = obj;
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.mode) {
            case 0:
                // In mode 0 every element is a String, so any other type is reported absent
                // without searching.
                if (!(obj instanceof String)) {
                    return false;
                }
                return super.contains((String) obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Object get(int i) {
        switch (this.mode) {
            case 0:
                String group = ((RegexMatchResult) this.source).matcher.group(i);
                // Matcher.group returns null for an optional group that did not take part in the
                // match; here it becomes "", so the list never yields null in this mode.
                return group == null ? "" : group;
            default:
                // The index goes through CollectionUtils.translateIndex before it is used on the
                // source list.
                return ((List) this.source).get(CollectionUtils.translateIndex(i, this));
        }
    }

    @Override
    public final int getSize() {
        switch (this.mode) {
            case 0:
                // Group 0, the whole match, is counted too; for example, "(a)(b)?" has groupCount
                // 2, so the size is 3.
                return ((RegexMatchResult) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public final int indexOf(Object obj) {
        switch (this.mode) {
            case 0:
                if (!(obj instanceof String)) {
                    // Like contains, a non-String object cannot be found in mode 0.
                    return -1;
                }
                return super.indexOf((String) obj);
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 1:
                return new ListIteratorWrapper(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public final int lastIndexOf(Object obj) {
        switch (this.mode) {
            case 0:
                if (!(obj instanceof String)) {
                    return -1;
                }
                return super.lastIndexOf((String) obj);
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public final ListIterator listIterator() {
        switch (this.mode) {
            case 1:
                return new ListIteratorWrapper(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public final ListIterator listIterator(int i) {
        switch (this.mode) {
            case 1:
                // The iterator starts at position i, so the first next() returns element i.
                return new ListIteratorWrapper(this, i);
            default:
                return super.listIterator(i);
        }
    }
}
