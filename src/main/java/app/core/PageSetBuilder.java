/*
 * Collects elements into the base builder's array and turns them into an immutable result. The
 * result type depends on the count: a shared empty instance for none, a one-element form for one,
 * and an array-backed list for more.
 */
package app.core;

import java.util.Objects;

public final class PageSetBuilder extends ArrayCollectionBuilder {

    @Override
    public final CollectionBuilder add(final Object toAdd) {

        addItem(toAdd);

        return this;

    }

    public final void addItem(final Object element) {

        // Null elements are rejected: getClass() throws NullPointerException before append.
        element.getClass();
        this.append(element);

    }

    public final BaseImmutableList build() {

        final int n = this.count;

        if (n == 0) {

            final BaseImmutableList empty = ImmutableSmallSet.EMPTY;
            return empty;

        }

        final Object[] array = this.elements;

        if (n == 1) {

            final Object contents = array[0];
            Objects.requireNonNull(contents);

            return new mu5(contents);

        }

        // The list is built over the builder's own array. count is reset to the built list's size,
        // and copyNeeded marks that the array was handed to that list.
        final BaseImmutableList list = BaseImmutableList.fromArray(n, array);
        this.count = list.size();
        this.copyNeeded = true;

        return list;

    }

    public PageSetBuilder(final int n) {

        super(n);

    }

}
