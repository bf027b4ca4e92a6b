/*
 * Caching wrapper that asks its delegate source once and returns the stored result after that.
 * wrap returns existing SingleInstanceProvider and ScopedProvider instances unchanged, so wrapping
 * twice does not stack wrappers. A sentinel object rather than null marks "not yet computed", so a
 * null result is cached too.
 */
package app.core;

public final class SingleInstanceProvider implements MessageSource {
    public static final Object UNINITIALIZED = new Object();
    public volatile MessageSource delegate;
    public volatile Object value;

    public static MessageSource wrap(MessageSource provider) {
        if (!(provider instanceof SingleInstanceProvider)) {
            if (provider instanceof ScopedProvider) {
                return provider;
            }
            SingleInstanceProvider singleInstanceProvider = new SingleInstanceProvider();
            singleInstanceProvider.value = UNINITIALIZED;
            singleInstanceProvider.delegate = provider;
            return singleInstanceProvider;
        }
        return provider;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        if (obj == UNINITIALIZED) {
            MessageSource source = this.delegate;
            if (source == null) {
                // another thread already computed the value
                return this.value;
            }
            obj = source.get();
            // The value is written before the delegate is cleared. A thread that later sees a null
            // delegate therefore finds the stored value.
            this.value = obj;
            this.delegate = null;
        }
        return obj;
    }
}
