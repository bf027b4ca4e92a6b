/*
 * Maps an input object to a ListenableFuture that holds the asynchronous result.
 */
package app.ui;

import com.google.common.util.concurrent.ListenableFuture;

public interface Transformer {
    ListenableFuture apply(Object input);
}
