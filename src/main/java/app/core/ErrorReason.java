/*
 * A DownloadState variant holding a failure reason. Equality and hashing go by that reason alone,
 * so the reason must be non-null, because both equals and hashCode dereference it.
 */
package app.core;

public final class ErrorReason extends DownloadState {
  public final String reason;

  public ErrorReason(String reason) {
    this.reason = reason;
  }

  @Override
  public boolean equals(Object other) {
    return this == other || (other instanceof ErrorReason && reason.equals(((ErrorReason) other).reason));
  }

  @Override
  public int hashCode() {
    return reason.hashCode();
  }

  @Override
  public String toString() {
    return AppHelpers2.concat3("Fehler(grund=", reason, ")");
  }
}
