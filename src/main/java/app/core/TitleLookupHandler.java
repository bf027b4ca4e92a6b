/*
 * Maps an integer key to its name in the request's names map, falling back to the key prefixed
 * with "#" when no name is stored.
 */
package app.core;

public final class TitleLookupHandler implements ValueTransform {

  public final int mode;
  public final SaveRequest request;

  public TitleLookupHandler(SaveRequest saverequest, int i) {
    this.mode = i;
    this.request = saverequest;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (mode) {
    case 0: {
        int i = (Integer) obj;
        String str = (String) request.names.get(Integer.valueOf(i));
        // Both modes behave the same; for example key 7 with no entry yields prefixedNumber(7,
        // "#").
        return str == null ? StringBuilders.prefixedNumber(i, "#") : str;
      }
    default: {
        int i = (Integer) obj;
        String str = (String) request.names.get(Integer.valueOf(i));
        return str == null ? StringBuilders.prefixedNumber(i, "#") : str;
      }
    }
  }
}
