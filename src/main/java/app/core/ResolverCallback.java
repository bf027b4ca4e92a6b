/*
 * Zero-argument callback that passes the resolver to one of four static HighSpeedResolver methods
 * chosen by kind: 0, 1 and 2 select b, c and a, any other value selects d, and that method's
 * result is returned.
 */
package app.core;

import androidx.camera.camera2.internal.HighSpeedResolver;

public final class ResolverCallback implements cx1 {

    public final int kind;

    public final HighSpeedResolver resolver;

    public ResolverCallback(HighSpeedResolver highSpeedResolver, int i) {
        this.kind = i;
        this.resolver = highSpeedResolver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HighSpeedResolver.b(this.resolver);
            case 1:
                return HighSpeedResolver.c(this.resolver);
            case 2:
                return HighSpeedResolver.a(this.resolver);
            default:
                return HighSpeedResolver.d(this.resolver);
        }
    }
}
