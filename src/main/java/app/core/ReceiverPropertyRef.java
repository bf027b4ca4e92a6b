package app.core;

public final class ReceiverPropertyRef extends n15 {

  public ReceiverPropertyRef(Object boundReceiver, Class ownerJClass, String name, String site,
      int flags) {
    super(boundReceiver, ownerJClass, name, site, flags);
  }

  @Override public final Object get() {
    return ((ConnectionStateProvider) receiver).getConnectionState();
  }

}
