/*
 * Passes every read straight through to the wrapped source, adding nothing.
 */
package app.ui;
import app.core.WrappedSource;
import okio.ForwardingSource;

public final class OkWrapper extends ForwardingSource {
    public OkWrapper(WrappedSource body) { super(body); }
}
