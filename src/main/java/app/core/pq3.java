/*
 * Holds local video track options as a value: a screencast flag, device id, lens facing and
 * capture params. equals and hashCode compare field by field, and a static helper copies an
 * instance with selected fields replaced.
 */
package app.core;

import java.util.Objects;

public final class pq3 {
  public final LensFacing c;
  public final zf6 d;

  public final String b;
  public final boolean a;

  @Override
  public String toString() {
    return "LocalVideoTrackOptions(isScreencast=" + this.a + ", deviceId=" + this.b + ", position=" + this.c + ", captureParams=" + this.d + ")";
  }

  @Override
  public int hashCode() {
    // Combines the fields with the usual multiplier of 31; a null b or c adds 0.
    int n = Boolean.hashCode(this.a) * 31;
    String string = this.b;
    n = (n + (string == null ? 0 : string.hashCode())) * 31;
    LensFacing lensFacing = this.c;
    n = (n + (lensFacing != null ? lensFacing.hashCode() : 0)) * 31;
    return this.d.hashCode() + n;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;

    if (!(other instanceof pq3)) return false;

    pq3 that = (pq3) other;
    if (this.a != that.a) return false;
    if (!Objects.equals(this.b, that.b)) return false;
    if (this.c != that.c) return false;
    if (!Objects.equals(this.d, that.d)) return false;

    return true;
  }

  /**
   * Each set mask bit keeps the source's value and each clear bit takes the argument. With bit 1
   * clear, a becomes true, and d is always copied. For example, mask 6 keeps b and c and sets a to
   * true.
   */
  public static pq3 a(pq3 source, String string, LensFacing lensFacing, int mask) {
    boolean screencast = (mask & 1) != 0 ? source.a : true;
    String deviceName = (mask & 2) != 0 ? source.b : string;
    LensFacing facing = (mask & 4) != 0 ? source.c : lensFacing;
    zf6 params = source.d;
    return new pq3(screencast, deviceName, facing, params);
  }

  public pq3(boolean a, String b, LensFacing c, zf6 d) {
    super();
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  // The mask bits choose the default values.
  public pq3(int mask, zf6 params) {
    // Bit 1 clear gives a = true and set gives false; b starts null and c starts FRONT. Bit 8
    // replaces params with CapturePreset.H720.params, so mask 9 gives a = false and the H720
    // params.
    this((mask & 1) == 0, null, LensFacing.FRONT, (mask & 8) != 0 ? CapturePreset.H720.params : params);
  }

}
