/*
 * Defines two channel roles with the fixed numbers 0 and 1, plus UNRECOGNIZED, whose -1 is stored
 * but never returned because getNumber throws for it.
 */
package app.core;

public enum ChannelRole implements NumberedEnum {
  PUBLISHER(0),
  SUBSCRIBER(1),
  UNRECOGNIZED(-1),
  ;

  public final int value;

  ChannelRole(int value) {
    this.value = value;
  }

  @Override public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

}
