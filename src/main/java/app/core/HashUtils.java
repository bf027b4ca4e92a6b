/*
 * Static helpers that each do one fixed step of a data-class hashCode or toString, plus whitespace
 * checks, a Paint factory, an interpolation and a SHA3-256 digest. The hash steps fold one field
 * into a running value as (hash + fieldHash) * multiplier, so a caller chains them field by field
 * and feeds each result in as the next hash. The builder methods start a StringBuilder with
 * literal text and field values. The append methods extend a builder the caller passes in, and the
 * finish methods append the tail and return the whole text, so one toString can start, extend and
 * close the same builder across several calls. No state is shared between calls, and each method
 * works only on its arguments.
 */
package app.core;

import android.graphics.Paint;

import kotlin.text.StringsKt;

/**
 * Outlined helpers of the generated data-class code ({@code hashCode} steps and {@code toString}
 * builders) and a few string, paint and digest shortcuts. Each member does what the inlined Kotlin
 * or Java code it stands for does.
 */
public final class HashUtils {
    /**
     * Private and empty so the class cannot be instantiated from outside; every member is static
     * and is called on the class.
     */
    private HashUtils() {
    }

    // ---- hashCode steps: (hash + field.hashCode()) * multiplier ----

    public static int hashString(int hash, int multiplier, Object field) {
        // Folds one reference field into the running hash: its hashCode is added, then the sum is
        // multiplied, and int overflow wraps silently. Example: hash 0, multiplier 31 and field
        // "a" (hashCode 97) give 97 * 31 = 3007, and the next field then starts from 3007. A null
        // field throws NullPointerException, so callers must handle nullable fields before
        // calling.
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * Same arithmetic as hashString. The overload combine(int, int, int) further down takes the
     * field first, so a call with three primitive ints binds to that one and reads the first
     * argument as the field. Only a call whose third argument is a reference type, such as a boxed
     * Integer or a String, reaches this version.
     */
    public static int combine(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int mixString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int combineString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * Same arithmetic as hashString, with two more overloads named mix below: three primitive ints
     * bind to mix(int, int, int), where the field comes first, and a double in the second place
     * binds to mix(int, double, int).
     */
    public static int mix(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int mixHash(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * Same step again; as with combine and mix, three primitive int arguments bind to the int
     * overload combineHash(int, int, int) further down, which reads its first argument as the
     * field.
     */
    public static int combineHash(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int addHash(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int hashStep(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * A String field adds String.hashCode, which depends only on its characters, so equal strings
     * always add the same term wherever they come from.
     */
    public static int hashWithString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * For a List field the added term is the list's own hashCode, which walks every element, so
     * this step takes time proportional to the list's size.
     */
    public static int hashObject(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int addString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * A multiplier of 1 turns the step into a plain addition: hash 3007 and a field hashing to 5
     * give 3012. This suits a last step whose result is not multiplied again.
     */
    public static int hashStringTimes(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int hashStringStep(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int combineHashString(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int hashWith(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int hashField(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int combineHashes(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * Order matters, because each earlier term is multiplied again by every later step. With
     * multiplier 31, fields hashing to 1 then 2 give ((0 + 1) * 31 + 2) * 31 = 1023, and in the
     * other order ((0 + 2) * 31 + 1) * 31 = 1953.
     */
    public static int computeHashCode(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * When the field is a boxed Boolean, Boolean.hashCode adds 1231 for true and 1237 for false,
     * so hash 0 and multiplier 31 give 38161 for true.
     */
    public static int addBoolean(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int hashBoolean(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    public static int mixBoolean(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }

    /**
     * Integer.hashCode(field) is the value itself, so the step is (hash + field) * multiplier:
     * field 5, hash 10 and multiplier 31 give 465. Here the field is the first parameter, unlike
     * in the reference-field steps above.
     */
    public static int hashInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int mixInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int combineInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    /**
     * Primitive overload chosen for any call with three int arguments; the argument order is
     * field, hash, multiplier.
     */
    public static int combine(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    /**
     * Chosen over mix(int, int, Object) when all three arguments are ints, and over mix(int,
     * double, int) when the second one is an int.
     */
    public static int mix(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int addInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int addIntHash(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int hashWithInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int combineIntHash(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int hashCombine(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int combineHash(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int mixHashInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    /**
     * Large values wrap: hash Integer.MAX_VALUE plus field 1 overflows to Integer.MIN_VALUE before
     * the multiply, and the product can wrap again. No exception is raised.
     */
    public static int hashInts(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int hashIntStep(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int hashIntTimes(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    public static int combineHashInt(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }

    /**
     * Long.hashCode folds the high 32 bits into the low ones by XOR, so a non-negative long below
     * 2^31 hashes to itself. Field 5L, hash 0 and multiplier 31 give 155, while -1L hashes to 0.
     */
    public static int combineLong(long field, int hash, int multiplier) {
        return (hash + Long.hashCode(field)) * multiplier;
    }

    /**
     * Parameter order here is hash, double field, multiplier. Double.hashCode works on the value's
     * bit pattern, so 0.0 and -0.0 add different terms, while every NaN adds the same term.
     */
    public static int mix(int hash, double field, int multiplier) {
        return (hash + Double.hashCode(field)) * multiplier;
    }

    // ---- toString builders ----

    public static StringBuilder startBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        // s1 seeds the builder through the String constructor, so a null s1 throws
        // NullPointerException, while null values v1 and v2 are appended as the text "null".
        // Example: ("Item(id=", 7, ", name=", "x", ", size=") yields a builder holding "Item(id=7,
        // name=x, size=", left open for the remaining fields.
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    /**
     * Same five-part start as startBuilder; the two-string newBuilder overload further down is
     * chosen only by a two-argument call.
     */
    public static StringBuilder newBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    /**
     * The returned builder is left open: the caller appends further fields and then takes the
     * text, for example through finishToString or one of the int-pair finishers below.
     */
    public static StringBuilder builderOf(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder stringBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder builderWithStrings(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder buildFieldString(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder buildFields(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder buildLabeledPrefix(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    /**
     * Values go through append(Object), which prints them with String.valueOf and so with the
     * value's own toString; a nested data object therefore prints its whole toString inside this
     * one.
     */
    public static StringBuilder startToString(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder labeled(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder startWithStrings(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder beginStringBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder concatBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder beginFields(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder concatLabeled(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder beginBuilder(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder beginString(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder buildLabeled(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder formatFields(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder concatFields(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    /**
     * Shares its name with buildPrefix(long, String, Object, String) further down; the overloads
     * differ in the number of arguments, so a five-argument call always lands here.
     */
    public static StringBuilder buildPrefix(String s1, Object v1, String s2, Object v2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb;
    }

    public static StringBuilder newBuilder(String s1, String s2) {
        // s1 seeds the builder and must be non-null; a null s2 goes through append(String) and is
        // added as "null".
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        return sb;
    }

    public static StringBuilder builderOf(String s1, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        return sb;
    }

    public static StringBuilder withSeparator(String s1, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        return sb;
    }

    public static String concat(Object s1, Object v1, Object s2, Object v2, Object s3) {
        // Unlike the builders above, this starts from an empty builder and appends s1 like every
        // other part, so a null s1 prints "null" instead of throwing. Only the finished String is
        // returned.
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    public static String join(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    public static String concatFive(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    public static String joinWithInts(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    public static String concatInts(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    public static String buildSequence(Object s1, Object v1, Object s2, Object v2, Object s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    public static String buildListUrl(Object s1, Object v1, Object s2, Object v2, Object s3) {
        // Parts are appended verbatim, with no encoding or separator added, so any "?" or "&" must
        // already be in the literal parts: ("list?page=", 2, "&size=", 20, "") gives
        // "list?page=2&size=20".
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(v2);
        sb.append(s3);
        return sb.toString();
    }

    public static String concat(Object a, Object b, Object c) {
        // Three-part overload of concat. Primitive arguments are boxed and printed through their
        // toString, so (1, "-", 2) gives "1-2".
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String join(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concatThree(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String joinParts(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concat3(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String joinWith(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String join3(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String l(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String joinText(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String joinThree(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concatWithSeparator(Object a, Object b, Object c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String joinParts(StringBuilder sb, Object a, Object b, Object c) {
        // Appends into the caller's builder, changing it, and returns everything it holds, not
        // only the three new parts: a builder holding "a=" plus (1, ", b=", 2) returns "a=1, b=2".
        // A null sb throws NullPointerException.
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concat(long value, String prefix) {
        // The prefix comes first in the output even though it is the second parameter: (42, "id=")
        // gives "id=42". prefix seeds the builder, so it must be non-null.
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String concatLongWithPrefix(long value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String prefixedKey(long value, String prefix) {
        // Negative values keep their sign: (-3, "k") gives "k-3".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static StringBuilder buildPrefix(long value, String s1, Object v1, String s2) {
        // value is the first parameter but is appended last: (7, "Item(name=", "x", ", size=")
        // gives a builder holding "Item(name=x, size=7", left open for more fields.
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(value);
        return sb;
    }

    public static StringBuilder buildPrefixLong(long value, String s1, Object v1, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(value);
        return sb;
    }

    public static StringBuilder concatBuilderWithLong(long value, String s1, Object v1, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(value);
        return sb;
    }

    public static StringBuilder buildMessage(long value, String s1, Object v1, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(value);
        return sb;
    }

    public static StringBuilder buildWithLong(long value, String s1, Object v1, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(v1);
        sb.append(s2);
        sb.append(value);
        return sb;
    }

    public static String concatLongParts(long value, String s1, Object v1, String s2) {
        // Returns as a String the same text that buildPrefix(long, ...) builds, with nothing added
        // after the long.
        return buildPrefix(value, s1, v1, s2).toString();
    }

    /** s1 + number + s2 + s3. */
    public static String concatWithNumber(String s1, String s2, Object s3, int number) {
        // Output order differs from parameter order: ("page ", " of ", 10, 2) gives "page 2 of
        // 10". s3 is an Object printed through its toString, and a null s3 prints as "null".
        StringBuilder sb = new StringBuilder(s1);
        sb.append(number);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /** s1 + number + s2 + s3. */
    public static String formatVoiceTag(String s1, String s2, Object s3, int number) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(number);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /** s1 + number + s2 + s3. */
    public static String buildUrlWithQuery(String s1, String s2, Object s3, int number) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(number);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /** Appends s1, first, s2, second. */
    public static void appendPair(int first, int second, String s1, String s2, StringBuilder sb) {
        // Returns nothing, and the text lands in sb, so the caller keeps and later closes the
        // builder. Example: with sb "Size(", appendPair(3, 4, "w=", ", h=", sb) leaves "Size(w=3,
        // h=4".
        sb.append(s1);
        sb.append(first);
        sb.append(s2);
        sb.append(second);
    }

    /** Appends s1, first, s2, second. */
    public static void appendIntPair(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(s1);
        sb.append(first);
        sb.append(s2);
        sb.append(second);
    }

    /** Appends s1, first, s2, second. */
    public static void appendParts(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(s1);
        sb.append(first);
        sb.append(s2);
        sb.append(second);
    }

    /** Appends s1, first, s2, second. */
    public static void appendJoined(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(s1);
        sb.append(first);
        sb.append(s2);
        sb.append(second);
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String appendField(int first, int second, String s1, String s2, StringBuilder sb) {
        // Unlike appendPair, the first int comes before the first literal, which fits a builder
        // whose text already ends with a label. With sb "P(x=", appendField(1, 2, ", y=", ")", sb)
        // returns "P(x=1, y=2)", and the builder keeps that text after the call.
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String appendIntsAndClose(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String endToString(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String finishWithInts(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String appendPositionAndVotes(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String appendPollTail(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String finish(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String appendTwoCounts(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends first, s1, second, s2 and returns the text. */
    public static String appendFields(int first, int second, String s1, String s2, StringBuilder sb) {
        sb.append(first);
        sb.append(s1);
        sb.append(second);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends number, s1, flag, s2. */
    public static void appendIntAndBoolean(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        // The boolean prints as "true" or "false". With sb "Row(n=", the call (4, ", on=", ")",
        // sb, true) leaves "Row(n=4, on=true)". Nothing is returned, so the caller reads sb.
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void appendIntBool(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void appendFields(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        // Overloads appendFields(int, int, String, String, StringBuilder), which returns the text.
        // This one is picked by its String second argument and boolean last argument, and it
        // returns nothing.
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void appendIntAndFlags(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void appendFlags(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void appendDetails(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void appendIntBoolean(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void appendIntAndBool(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends number, s1, flag, s2. */
    public static void append(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        // A static helper named append that takes the builder as its fourth argument; it is not a
        // StringBuilder method and is called on HashUtils.
        sb.append(number);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    public static String finishToString(StringBuilder sb, String s1, Object value, String s2) {
        // Closing step: appends the last field between two literals and returns the full text.
        // With sb "A(x=1", s1 ", y=", value 2 and s2 ")", the result is "A(x=1, y=2)".
        sb.append(s1);
        sb.append(value);
        sb.append(s2);
        return sb.toString();
    }

    public static String finishString(StringBuilder sb, String s1, Object value, String s2) {
        sb.append(s1);
        sb.append(value);
        sb.append(s2);
        return sb.toString();
    }

    // ---- other shortcuts ----

    public static boolean isBlank(CharSequence text) {
        // Uses Kotlin's isBlank: true for empty text and for text made only of whitespace, so ""
        // and "  " give true and " a " gives false.
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(String text) {
        // The cast selects Kotlin's CharSequence trim, which drops leading and trailing whitespace
        // and returns a CharSequence; callers that need a String call toString on the result.
        return StringsKt.trim((CharSequence) text);
    }

    /** (end - start) * fraction + base: linear interpolation step. */
    public static float lerp(float end, float start, float fraction, float base) {
        // base is added instead of start, so this interpolates between start and end only when
        // base equals start: lerp(10, 2, 0.5f, 2) = 8 * 0.5 + 2 = 6. Nothing clamps the result, so
        // fractions outside 0..1 extrapolate.
        return (end - start) * fraction + base;
    }

    public static Paint createPaint(int flags, int color) {
        // flags go to the Paint constructor, for example Paint.ANTI_ALIAS_FLAG, and color is a
        // packed ARGB int. Each call returns a new Paint, so a caller can change it without
        // affecting any other caller.
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }

    public static Paint newPaint(int flags, int color) {
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }

    public static Paint paintWithColor(int flags, int color) {
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }

    /** The message is not an extendable message: the cast to it fails. */
    public static void checkMessage(Object message) {
        // getClass runs first, so a null message throws NullPointerException; any other message
        // reaches the throw, so the method never returns normally.
        message.getClass();
        throw new ClassCastException();
    }

    /** The message is not an extendable message: the cast to it fails. */
    public static void checkCast(Object message) {
        message.getClass();
        throw new ClassCastException();
    }

    /** SHA3-256 over the parts in order. */
    public static byte[] digest(byte[][] parts) {
        // A rate of 136 bytes and a 32-byte squeeze match SHA3-256's 1088-bit rate and 256-bit
        // output.
        KeccakSponge sponge = new KeccakSponge(136, (byte) 6);
        try {
            // Parts are absorbed in order with no length or separator between them, so {"ab", "c"}
            // and {"a", "bc"} give the same digest. A null parts array throws NullPointerException
            // here.
            for (byte[] part : parts) {
                sponge.update(part);
            }
            byte[] out = new byte[32];
            sponge.squeeze(32, out);
            return out;
        } finally {
            // Runs on every exit, whether squeeze returns or update or squeeze throws, so the
            // sponge is cleared before the method leaves.
            sponge.clear();
        }
    }
}
