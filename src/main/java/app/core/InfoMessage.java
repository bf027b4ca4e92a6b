/*
 * Message type with a single field, info_, at field number 1, built on h02. A shared default
 * instance is registered with h02 in the static block. g answers numbered requests after
 * resolveMethod maps them: it can return the field layout, a fresh instance, a MessageProxy over
 * the default, the default itself, or one lazily created parser.
 */
package app.core;

public final class InfoMessage extends h02 {
  private static final InfoMessage DEFAULT_INSTANCE = new InfoMessage();
  private static volatile ik4 PARSER;
  public static final int INFO_FIELD_NUMBER = 1;
  private Info info_;

  @Override public final Object g(int method) {
    switch (DrawableFactory.resolveMethod(method)) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 1: {
        return null;
      }
      case 2: {
        Object[] fieldNames = new Object[]{"info_"};
        return new n55(DEFAULT_INSTANCE, "", fieldNames);
      }
      case 3: {
        return new InfoMessage();
      }
      case 4: {
        return new MessageProxy(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      // The parser is created once through double-checked locking. Because PARSER is volatile, the
      // second read inside the lock sees another thread's write, so concurrent callers all receive
      // the same f02 instance.
      case 6: {
        ik4 parser = PARSER;
        if (parser == null) {
          synchronized (InfoMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new f02();
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: {
        Preconditions2.throwUnsupported();
        return null;
      }
    }
  }

  static {
    // Static initializers run in textual order, so this registration happens after
    // DEFAULT_INSTANCE has been assigned and never sees null.
    h02.o(InfoMessage.class, DEFAULT_INSTANCE);
  }
}
