/*
 * Holds an immutable failure state made of an error code and a message, with value equality so two
 * failures with the same code and message compare equal.
 */
package app.core;

public final class FailResult extends BaseState2 {
  public final int code;
  public final String message;

  public FailResult(int code, String message) {
    this.code = code;
    this.message = message;
  }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof FailResult) {
        FailResult other = (FailResult)o;
        // message is dereferenced here and in hashCode, so it must be non-null.
        if (this.code == other.code && this.message.equals(other.message)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    // Combines as 31 * hash(code) + hash(message); for example, code 2 with a message hash of 5
    // gives 67.
    int hash = Integer.hashCode(this.code) * 31;
    return this.message.hashCode() + hash;
  }

  @Override
  public final String toString() {
    return AppHelpers5.newBuilderFive(this.code, "Fail(code=", ", message=", this.message, ")").toString();
  }
}
