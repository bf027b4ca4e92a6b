/*
 * Delegates message info lookup to an ordered array of factories and uses the first one that
 * supports the class.
 */
package app.core;

public final class CompositeMessageFactory implements MessageInfoFactory2 {

  public MessageInfoFactory2[] factories;

  @Override
  public final RawMessageInfo getMessageInfo(Class clazz) {
      for (MessageInfoFactory2 factory : factories) {
          if (factory.isSupported(clazz)) {
              return factory.getMessageInfo(clazz);
          }
      }
      // Reached when no factory supports the class; the helper gets the class name, and null is
      // returned if it returns.
      ThrowHelper.throwUnsupported("No factory is available for message type: " + clazz.getName());
      return null;
  }

  @Override
  public final boolean isSupported(Class clazz) {
      for (MessageInfoFactory2 factory : factories) {
          if (factory.isSupported(clazz)) {
              return true;
          }
      }
      return false;
  }
}
