/*
 * Wraps the channel g: sends, receives, polling and iteration are forwarded to it directly.
 * Cancellation first closes g with the cause and then cancels this object through w. Completion
 * closes g with null, and a failure is reported through hp6.J only when g did not take it and it
 * was not handled.
 */
package app.ui;

import java.util.concurrent.CancellationException;
import app.core.TaggedHolder;

public final class mx4 extends v0 implements nx4, da0 {

    public final y30 g;

    public mx4(iw0 parentContext, y30 channel) {
        super(parentContext, true);
        this.g = channel;
    }

    @Override
    public final void l0(Throwable cause, boolean handled) {
        // hp6.J receives the cause together with f only when g.m refused the cause and the caller
        // did not mark it handled.
        if (!this.g.m(cause, false) && !handled) {
            hp6.J(this.f, cause);
        }
    }

    @Override
    public final void a(CancellationException cause) {
        // A repeat cancellation returns here, so g is not closed a second time.
        if (isCancelled()) {
            return;
        }
        // Without a cause, a co2 built from A() and this object is used, so y always gets a
        // non-null cause.
        if (cause == null) {
            cause = new co2(A(), null, this);
        }
        y(cause);
    }

    @Override
    public final boolean n(Throwable cause) {
        return this.g.m(cause, false);
    }

    @Override
    public final void y(CancellationException cause) {
        // g is closed with the cause, and the true flag is passed, before w cancels this object.
        this.g.m(cause, true);
        w(cause);
    }

    @Override
    public final Object d(wo0 continuation) {
        return y30.L(this.g, continuation);
    }

    @Override
    public final Object l(wv0 continuation) {
        return y30.K(this.g, continuation);
    }

    @Override
    public final Object e(Object element) {
        return this.g.e(element);
    }

    @Override
    public final Object r(wv0 continuation, Object element) {
        return this.g.r(continuation, element);
    }

    @Override
    public final s30 iterator() {
        return new s30(this.g);
    }

    @Override
    public final Object j() {
        return this.g.j();
    }

    @Override
    public final TaggedHolder g() {
        return this.g.g();
    }

    @Override
    public final void m0(Object value) {
        // The completion value is not passed on: g.n receives null.
        this.g.n(null);
    }

}
