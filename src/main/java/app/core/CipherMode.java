/*
 * Enumerates cipher modes, each with a fixed number, plus UNRECOGNIZED for values outside this
 * list, which has no usable number.
 */
package app.core;

public enum CipherMode implements NumberedEnum {
  NONE(0),
  GCM(1),
  CUSTOM(2),
  UNRECOGNIZED(-1);

  public final int number;

  CipherMode(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    if (this != UNRECOGNIZED) {
      return this.number;
    }
    // Asking UNRECOGNIZED for its number is an error; the return below is reached only if that
    // helper returns.
    MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
    return 0;
  }
}
