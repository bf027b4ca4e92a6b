/*
 * Supplies message info for GeneratedMessage classes. Kind 0, used by DEFAULT_FACTORY, accepts any
 * GeneratedMessage subclass and reads the info from its default instance. Any other kind reports
 * every class as unsupported and throws if asked for info.
 */
package app.core;

public final class MessageInfoFactory implements MessageInfoFactory2 {
    public static final MessageInfoFactory DEFAULT_FACTORY = new MessageInfoFactory(0);
    public final int kind;

    public MessageInfoFactory(int i) {
        this.kind = i;
    }

    @Override // app.core.MessageInfoFactory2
    public final RawMessageInfo getMessageInfo(Class cls) {
        switch (kind) {
            case 0:
                if (GeneratedMessage.class.isAssignableFrom(cls)) {
                    try {
                        GeneratedMessage defaultInstance = GeneratedMessage.getDefaultInstance(cls.asSubclass(GeneratedMessage.class));
                        // The result of the default instance's dynamicMethod(3) is cast to
                        // RawMessageInfo. Any exception is rewrapped with the class name added to
                        // the message.
                        return (RawMessageInfo) defaultInstance.dynamicMethod(3);
                    } catch (Exception e) {
                        ViewActionDispatcher.throwRuntimeWrapped("Unable to get message info for ".concat(cls.getName()), e);
                        return null;
                    }
                }
                // A class outside GeneratedMessage is reported by name through the
                // illegal-argument helper.
                MultiTypeHandler.throwIllegalArgumentMessage("Unsupported message type: ".concat(cls.getName()));
                return null;
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override // app.core.MessageInfoFactory2
    public final boolean isSupported(Class cls) {
        // True only for kind 0 with a GeneratedMessage subclass, the same case in which
        // getMessageInfo can succeed.
        switch (kind) {
            case 0:
                return GeneratedMessage.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
