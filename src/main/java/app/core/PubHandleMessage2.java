package app.core;

/**
 * Protobuf-lite message with the fields pub_handle, name and encryption.
 */
public final class PubHandleMessage2 extends h02 {
  /** Field number for the "encryption" field. */
  public static final int ENCRYPTION_FIELD_NUMBER = 3;

  /** Field number for the "name" field. */
  public static final int NAME_FIELD_NUMBER = 2;

  private static volatile ik4 PARSER;

  /** Field number for the "pub_handle" field. */
  public static final int PUB_HANDLE_FIELD_NUMBER = 1;

  private static final PubHandleMessage2 DEFAULT_INSTANCE = new PubHandleMessage2();

  private int encryption_;

  private int pubHandle_;

  private String name_ = "";

  static {
    h02.o(PubHandleMessage2.class, DEFAULT_INSTANCE);
  }

  // Dispatches the lite runtime's per-message operations.
  @Override
  public final Object g(int i) {
    switch (o90.D(i)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2: {
        Object[] fieldNames = {"pubHandle_", "name_", "encryption_"};
        PubHandleMessage2 defaultInstance = DEFAULT_INSTANCE;
        return new n55(defaultInstance, "", fieldNames);
      }
      case 3:
        return new PubHandleMessage2();
      case 4:
        return new PubHandleMessage2Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        ik4 parser = PARSER;
        if (parser == null) {
          ik4 created;
          synchronized (PubHandleMessage2.class) {
            created = PARSER;
            if (created == null) {
              created = new f02();
              PARSER = created;
            }
          }
          return created;
        }
        return parser;
      }
      default:
        mf2.l();
        return null;
    }
  }
}
