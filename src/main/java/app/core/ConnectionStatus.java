/*
 * Numbered status enum whose getNumber rejects UNRECOGNIZED, the placeholder with number -1.
 */
package app.core;

public enum ConnectionStatus implements NumberedEnum {
  UNKNOWN_STATUS(0), ENABLED(1), DISABLED(2), DESTROYED(3), UNRECOGNIZED(-1);

  public final int number;

  ConnectionStatus(int number) {
      this.number = number;
  }

  @Override
  public final int getNumber() {
      // UNRECOGNIZED goes to the helper, and 0 is returned if the helper returns.
      if (this != UNRECOGNIZED) {
          return this.number;
      } else {
          MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
          return 0;
      }
  }
}
