/*
 * Immutable snapshot of a timestamp and three running totals, stored as doubles, with value
 * equality and a short dump labelled Prev.
 */
package app.core;

public final class PreviousFrameStats {
  public final double tsUs;
  public final double bytes;
  public final double frames;
  public final double encTime;

  /**
   * The totals are stored under shorter field names: totalBytesEncoded becomes bytes,
   * totalFramesEncoded becomes frames and totalProcessingTime becomes encTime.
   */
  public PreviousFrameStats(double tsUs, double totalBytesEncoded, double totalFramesEncoded,
      double totalProcessingTime) {
    this.tsUs = tsUs;
    this.bytes = totalBytesEncoded;
    this.frames = totalFramesEncoded;
    this.encTime = totalProcessingTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PreviousFrameStats)) return false;
    PreviousFrameStats that = (PreviousFrameStats) o;
    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps equals
    // consistent with Double.hashCode below.
    return Double.compare(that.tsUs, tsUs) == 0 &&
        Double.compare(that.bytes, bytes) == 0 &&
        Double.compare(that.frames, frames) == 0 &&
        Double.compare(that.encTime, encTime) == 0;
  }

  @Override
  public int hashCode() {
    int result = Double.hashCode(tsUs);
    result = 31 * result + Double.hashCode(bytes);
    result = 31 * result + Double.hashCode(frames);
    result = 31 * result + Double.hashCode(encTime);
    return result;
  }

  @Override
  public String toString() {
    return "Prev(tsUs=" + tsUs + ", bytes=" + bytes +
        ", frames=" + frames + ", encTime=" + encTime + ")";
  }
}
