/*
 * Each written string goes either through the CallbackHandler base behaviour or straight to the
 * delegate's write. The passthrough flag fixed at construction decides which.
 */
package app.core;

import app.ui.ResponseHandler5;

public final class ForwardingWriter extends CallbackHandler {
    public final boolean passthrough;

    public ForwardingWriter(ResponseHandler5 delegate, boolean passthrough) {
        super(delegate);
        this.passthrough = passthrough;
    }

    @Override
    public final void writeValue(String str) {
        str.getClass();
        if (this.passthrough) {
            super.writeValue(str);
        } else {
            ((ResponseHandler5) this.target).write(str);
        }
    }
}
