/*
 * Immutable holder that bundles six collaborators passed to its constructor and stores them in
 * public final fields, with no logic of its own.
 */
package app.core;

public final class ViewDependencies {
    public final MessageSource repository;
    public final ApiCallback clock;
    public final MessageSource dispatcher;
    public final MessageSource scope;
    public final DelegatingSupplier logger;
    public final ValueSource preferences;

    /**
     * Arguments are stored in order. The three MessageSource parameters are told apart only by
     * their position.
     */
    public ViewDependencies(MessageSource messageSource, ApiCallback apiCallback, MessageSource messageSource2, MessageSource messageSource3, DelegatingSupplier delegatingSupplier, ValueSource valueSource) {
        this.repository = messageSource;
        this.clock = apiCallback;
        this.dispatcher = messageSource2;
        this.scope = messageSource3;
        this.logger = delegatingSupplier;
        this.preferences = valueSource;
    }
}
