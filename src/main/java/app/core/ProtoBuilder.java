/*
 * Subclass of BaseItem that only forwards its builder to the superclass.
 */
package app.core;

public final class ProtoBuilder extends BaseItem {
  public ProtoBuilder(RequestArgsBuilder builder) {
    super(builder);
  }

}
