/*
 * Describes an array type for serialization, naming it by appending "Array" to its element
 * descriptor's serial name.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayDescriptor extends CollectionDescriptor {

  public final String serialName;

  public ArrayDescriptor(SerialDescriptor elementDescriptor) {
    super(elementDescriptor);
    // The name is built once here, so an element named "Point" gives "PointArray".
    this.serialName = elementDescriptor.getSerialName() + "Array";
  }

  @Override
  public final String getSerialName() {
    return this.serialName;
  }
}
