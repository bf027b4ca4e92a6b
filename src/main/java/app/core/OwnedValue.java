/*
 * Builder bound to a KeyMetadata default instance; clone delegates to cloneBuilder and the default
 * is returned from the inherited field.
 */
package app.core;

public final class OwnedValue extends GeneratedBuilder implements DefaultInstanceProvider {
   public OwnedValue(KeyMetadata defaultInstance) {
      super(defaultInstance);
   }

   @Override
   public Object clone() {
      return cloneBuilder();
   }

   @Override
   public KeyMetadata getDefaultInstanceForType() {
      return this.defaultInstance;
   }
}
