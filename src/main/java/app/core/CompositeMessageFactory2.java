/*
 * Chains several adapter lookups into one. Each query walks the factories array in order and the
 * first lookup that reports an adapter for the type answers, so getAdapter and hasAdapter always
 * agree on which factory wins.
 */
package app.core;

public final class CompositeMessageFactory2 implements AdapterLookup {
    public AdapterLookup[] factories;

    @Override // app.core.AdapterLookup
    public final MessageSerializer getAdapter(Class messageType) {
        for (AdapterLookup factory : this.factories) {
            if (factory.hasAdapter(messageType)) {
                return factory.getAdapter(messageType);
            }
        }
        // getName gives the fully qualified class name, which goes into the error text.
        String simpleName = messageType.getName();
        simpleName.getClass();
        ThrowHelper.throwUnsupported("No factory is available for message type: ".concat(simpleName));
        return null;
    }

    @Override // app.core.AdapterLookup
    public final boolean hasAdapter(Class messageType) {
        for (AdapterLookup factory : this.factories) {
            if (factory.hasAdapter(messageType)) {
                return true;
            }
        }
        return false;
    }
}
