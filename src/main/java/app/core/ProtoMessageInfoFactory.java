/*
 * Supplies schema info for message classes, chosen by kind. Kind 0 handles any subclass of
 * LiteMessage and reads the info from that class's default instance. Any other kind supports
 * nothing and throws IllegalStateException if asked for info.
 */
package app.core;

public final class ProtoMessageInfoFactory implements MessageInfoSource {
    /**
     * Shared kind 0 instance, used for LiteMessage subclasses.
     */
    public static final ProtoMessageInfoFactory INSTANCE = new ProtoMessageInfoFactory(0);
    public final int kind;
    
    public ProtoMessageInfoFactory(int kind) {
        this.kind = kind;
    }
    
    @Override
    public final boolean isSupported(Class messageType) {
        switch (kind) {
            case 0: {
                return LiteMessage.class.isAssignableFrom(messageType);
            }
            default: {
                return false;
            }
            
        }
    }
    
    @Override
    public final SchemaInfo getMessageInfo(Class messageType) {
        switch (kind) {
            case 0: {
                boolean supported = LiteMessage.class.isAssignableFrom(messageType);
                SchemaInfo info = null;
                if (supported) {
                    try {
                        // The info comes from dynamicMethod(3) on the class's default instance;
                        // any exception goes to RuntimeErrors.fail together with the class name.
                        info = (SchemaInfo) LiteMessage.defaultInstanceOf(messageType.asSubclass(LiteMessage.class)).dynamicMethod(3);
                    }
                    catch (Exception e) {
                        RuntimeErrors.fail("Unable to get message info for ".concat(messageType.getName()), e);
                    }
                }
                else {
                    // Classes outside LiteMessage are reported through ArgumentErrors.fail with
                    // their name.
                    ArgumentErrors.fail("Unsupported message type: ".concat(messageType.getName()));
                }
                return info;
            }
            default: {
                throw new IllegalStateException("This should never be called.");
            }
            
        }
    }
}
