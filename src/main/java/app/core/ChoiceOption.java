/*
 * Immutable record of one choice: a type, a place, a price and two flags (approval needed,
 * recommended), with equality over all five fields, a hash built from the same fields and a text
 * form listing them.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Eine Wahl-Option mit optionaler Empfehlung */
public final class ChoiceOption
{
    public final String typ;
    public final String ort;
    public final double preis;
    public final boolean freigabeNoetig;
    public final boolean empfohlen;
    public ChoiceOption(String t, String o, double p, boolean f, boolean e)
    {
        ort = o;
        typ = t;
        preis = p;
        freigabeNoetig = f;
        empfohlen = e;
    }

    /**
     * typ is compared with equals and so must not be null, while ort goes through areEqual, which
     * also accepts two nulls; Double.compare makes NaN equal to NaN but tells 0.0 from -0.0.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof ChoiceOption)) return false;
        ChoiceOption c = (ChoiceOption) o;
        return typ.equals(c.typ) && Intrinsics.areEqual(ort, c.ort) && Double.compare(preis, c.preis) == 0 && freigabeNoetig == c.freigabeNoetig && empfohlen == c.empfohlen;
    }

    @Override
    public final int hashCode()
    {
        int result = CommonUtils.hashBoolean(
                DrawableFactory.combineDouble(HashUtils.combineString(typ.hashCode() * 31, 31, ort), preis, 31),
                31, freigabeNoetig);
        return Boolean.hashCode(empfohlen) + result;
    }

    @Override
    public final String toString()
    {
        return new StringBuilder(HashUtils.concatFive("Wahl(typ=", typ, ", ort=", ort, ", preis=")).append(preis).append(", freigabeNoetig=").append(freigabeNoetig)
                .append(", empfohlen=").append(empfohlen).append(")").toString();
    }
}
