/*
 * Contract for enums that expose an integer number, as ChannelRole does through getNumber.
 */
package app.core;

public interface NumberedEnum {
  int getNumber();
}
