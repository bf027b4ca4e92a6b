/*
 * Bound property reference whose get casts the bound receiver to ConnectionStateProvider and calls
 * getConnectionState on every access, returning that result.
 */
package app.core;

public final class ReceiverPropertyRef extends kotlin.jvm.internal.PropertyReference0Impl {

  public ReceiverPropertyRef(Object boundReceiver, Class ownerJClass, String name, String site,
      int flags) {
    super(boundReceiver, ownerJClass, name, site, flags);
  }

  @Override public final Object get() {
    return ((ConnectionStateProvider) receiver).getConnectionState();
  }

}
