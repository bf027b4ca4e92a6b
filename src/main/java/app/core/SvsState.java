/*
 * An immutable pair of an area list and an email flag, with equality, hash and text built from
 * both values.
 */
package app.core;

import java.util.ArrayList;

public final class SvsState {

    /**
     * The list is stored as given, not copied. Changing it later changes equals and hashCode, and
     * a null list makes both throw.
     */
    public final ArrayList areas;
    public final boolean emailOk;

    public SvsState(ArrayList areas, boolean emailOk) {
        this.areas = areas;
        this.emailOk = emailOk;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SvsState)) return false;
        SvsState that = (SvsState) o;
        return areas.equals(that.areas) && emailOk == that.emailOk;
    }

    @Override
    public int hashCode() {
        int result = areas.hashCode();
        // 31 times the list hash plus the flag hash keeps this consistent with equals, which
        // compares the same two values.
        result = 31 * result + Boolean.hashCode(emailOk);
        return result;
    }

    @Override
    public String toString() {
        return "SvsState(areas=" + areas + ", emailOk=" + emailOk + ")";
    }
}
