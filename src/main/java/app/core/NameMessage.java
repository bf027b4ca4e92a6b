/*
 * Lite protocol-buffer message with one string field, name_, tagged as field 1. Its default
 * instance is registered with ProtoLiteMessage when the class loads. dynamicMethod answers the
 * runtime's numbered requests for the schema, new instances, builders, the default instance and a
 * parser that is created once on first use.
 */
package app.core;

public final class NameMessage extends ProtoLiteMessage {

    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile MessageParser PARSER;
    private static final NameMessage DEFAULT_INSTANCE = new NameMessage();
    private String name_ = "";

    static {
        ProtoLiteMessage.registerDefaultInstance(NameMessage.class, DEFAULT_INSTANCE);
    }

    public static void setName(NameMessage message, String name) {
        // getClass() on a null name throws NullPointerException before the assignment, so name_ is
        // never set to null.
        name.getClass();
        message.name_ = name;
    }

    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ContextWrapper2 newBuilder() {
        return (ContextWrapper2) DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (DrawableFactory.normalizeMethod(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objectArray = new Object[]{"name_"};
                return new FieldSchema(DEFAULT_INSTANCE, "", objectArray);
            }
            case 3:
                return new NameMessage();
            case 4:
                return new ContextWrapper2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked creation: PARSER is volatile, so the unlocked read sees a fully
                // built parser. The second read inside the lock keeps two threads from each
                // creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    MessageParser created;
                    synchronized (NameMessage.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new DefaultMessageParser();
                            PARSER = created;
                        }
                    }
                    return created;
                }
                return parser;
            }
            default:
                Preconditions2.throwUnsupported();
                return null;
        }
    }

    public final String getName() {
        return this.name_;
    }
}
