/*
 * Wraps another MessageSource and returns its value after a non-null check and a cast to
 * OkHttpClient. A null or differently typed value fails at this point, not at the caller.
 */
package app.core;

import java.util.Objects;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements MessageSource {

    public final MessageSource provider;

    public OkHttpClientProvider(MessageSource provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object instance = provider.get();
        Objects.requireNonNull(instance);
        return (OkHttpClient) instance;
    }
}
