/*
 * Answers for many message types by asking each factory in array order; the first one that reports
 * a class as supported also supplies its schema info.
 */
package app.ui;

public final class CompositeMessageFactory implements MessageFactory2 {
    public MessageFactory2[] factories;

    @Override // app.ui.MessageFactory2
    public final boolean isSupported(Class cls) {
        for (MessageFactory2 factory : this.factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override // app.ui.MessageFactory2
    public final MessageSchemaInfo messageInfoFor(Class cls) {
        for (MessageFactory2 factory : this.factories) {
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        // Reached only when no factory supports the class; the null return after it applies only
        // if raise returns normally.
        CodecErrors.raise("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }
}
