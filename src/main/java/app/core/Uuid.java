/*
 * Immutable 128-bit identifier stored as two longs, with unsigned ordering, value equality and a
 * 36-character hyphenated text form.
 */
package app.core;

import java.io.Serializable;
import kotlin.text.Charsets;

public final class Uuid implements Comparable<Uuid>, Serializable {
public final long mostSignificantBits;
public final long leastSignificantBits;

public Uuid(long mostSignificantBits, long leastSignificantBits) {
super();
this.mostSignificantBits = mostSignificantBits;
this.leastSignificantBits = leastSignificantBits;
}

// Compares both halves as unsigned values
@Override
public final int compareTo(Uuid other) {
if (this.mostSignificantBits != other.mostSignificantBits) {
// XOR with Long.MIN_VALUE flips the sign bit, so a signed compare yields unsigned order. For
// example, -1 (all bits set) sorts after 1.
return Long.compare(this.mostSignificantBits ^ Long.MIN_VALUE, other.mostSignificantBits ^ Long.MIN_VALUE);
} else {
return Long.compare(this.leastSignificantBits ^ Long.MIN_VALUE, other.leastSignificantBits ^ Long.MIN_VALUE);
}
}

@Override
public final boolean equals(Object other) {
if (this == other) {
return true;
} else if (!(other instanceof Uuid)) {
return false;
} else {
Uuid that = (Uuid) other;
return this.mostSignificantBits == that.mostSignificantBits && (this.leastSignificantBits == that.leastSignificantBits);
}
}

@Override
public final int hashCode() {
// The two halves are XORed and passed to Long.hashCode. Equal values hash alike, and swapping the
// halves gives the same hash.
return Long.hashCode(this.mostSignificantBits ^ this.leastSignificantBits);
}

@Override
public final String toString() {
// Layout is 8-4-4-4-12 characters, two per byte, with dashes (byte 45) at indices 8, 13, 18 and
// 23. High-half bytes 0–3, 4–5 and 6–7 fill the first three groups; low-half bytes 0–1 and 2–7
// fill the last two.
byte[] sr = new byte[36];
ZipRecentsUtil.writeEncodedBytes(this.mostSignificantBits, sr, 0, 0, 4);
sr[8] = (byte) 45;
ZipRecentsUtil.writeEncodedBytes(this.mostSignificantBits, sr, 9, 4, 6);
sr[13] = (byte) 45;
ZipRecentsUtil.writeEncodedBytes(this.mostSignificantBits, sr, 14, 6, 8);
sr[18] = (byte) 45;
ZipRecentsUtil.writeEncodedBytes(this.leastSignificantBits, sr, 19, 0, 2);
sr[23] = (byte) 45;
ZipRecentsUtil.writeEncodedBytes(this.leastSignificantBits, sr, 24, 2, 8);
return new String(sr, Charsets.UTF_8);
}

public static final Uuid NIL = new Uuid(0L, 0L);
}
