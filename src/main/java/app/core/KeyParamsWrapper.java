/*
 * Builder over a KeyMetadata instance: getDefaultInstanceForType returns the inherited
 * defaultInstance field, and clone delegates to cloneBuilder.
 */
package app.core;

public final class KeyParamsWrapper extends GeneratedBuilder implements DefaultInstanceProvider {
   @Override
   public final KeyMetadata getDefaultInstanceForType() {
      return this.defaultInstance;
   }

   @Override
   public final Object clone() {
      return this.cloneBuilder();
   }

   public KeyParamsWrapper(KeyMetadata instance) {
      super(instance);
   }
}
