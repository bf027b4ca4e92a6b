/*
 * ShopEvent carrying a section title, with equality, hashing and text form based only on that
 * title.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class TitleHeader extends ShopEvent {

    public final String title;

    public TitleHeader(String title) {
        super();
        // A null title throws NullPointerException here, so title is never null afterward.
        title.getClass();
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleHeader)) {
            return false;
        }
        TitleHeader titleHeader = (TitleHeader) obj;

        if (!Intrinsics.areEqual(title, titleHeader.title)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same field as equals, so headers with equal titles hash alike.
        int hashCode = title.hashCode();
        return hashCode;
    }

    @Override
    public final String toString() {
        // Produces text like Header(title=Deals).
        return AppHelpers2.concat3("Header(title=", title, ")");
    }
}
