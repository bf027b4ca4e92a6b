/*
 * A protobuf lite message with one int field, number 1, stored in hardwareEncoder_. The static
 * block creates the shared default instance and registers it when the class loads. dynamicMethod
 * then answers the runtime by index: initialization status, message info for the field, a new
 * instance, a MessageFactory, the default instance, and a parser that is created lazily.
 */
package app.ui;

import app.core.MessageParser;

import app.core.MessageLiteParser;
import app.core.RawMessageInfo;

/**
 * Protobuf message with a single hardwareEncoder field.
 */
public final class HardwareEncoderSettings extends Extendable {

    public static final int HARDWARE_ENCODER_FIELD_NUMBER = 1;

    private static final HardwareEncoderSettings DEFAULT_INSTANCE;

    static {
        // The default must exist before any dynamicMethod call, because cases 2, 4 and 5 all hand
        // it out.
        HardwareEncoderSettings inst = new HardwareEncoderSettings();
        DEFAULT_INSTANCE = inst;
        Extendable.registerDefaultInstance(HardwareEncoderSettings.class, inst);
    }

    /**
     * The runtime finds this field by the name listed in case 2, so the two must stay identical.
     */
    private int hardwareEncoder_;

    @Override
    public final Object dynamicMethod(int method) {
        switch (ShapeFactory.methodIndex(method)) {
            case 0:
                // Reports the message as initialized every time.
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objs = new Object[]{"hardwareEncoder_"};
                HardwareEncoderSettings inst = DEFAULT_INSTANCE;
                return new RawMessageInfo(inst, "", objs);
            }
            case 3:
                return new HardwareEncoderSettings();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile PARSER is read without the lock and again
                // inside it, so racing threads create at most one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (HardwareEncoderSettings.class) {
                        MessageParser created = PARSER;
                        if (created == null) {
                            created = new MessageLiteParser();
                            PARSER = created;
                        }
                        parser = created;
                    }
                }
                return parser;
            }
            default: {
                // Indices outside 0 to 6 go to Log2.fail, and the call returns null if that
                // returns.
                Log2.fail();
                return null;
            }
        }
    }

    private static volatile MessageParser PARSER;
}
