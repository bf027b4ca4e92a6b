/*
 * Two-argument callback (arity 2 is passed to the super constructor). When both arguments are
 * null, it installs a new RenderPreProcessor on the holder's renderer and returns UnitValue. Any
 * non-null argument goes to Unreachable.fail.
 */
package app.core;

import app.ui.Unreachable;

public final class PreProcessingInitializer extends ArityLambda implements ResultCallback4 {
    public final RendererHolder holder;

    public PreProcessingInitializer(RendererHolder rendererHolder) {
        super(2);
        this.holder = rendererHolder;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        // only two null arguments are expected here
        if (obj == null) {
            if (obj2 == null) {
                this.holder.renderer.setRenderPreProcessing(new RenderPreProcessor());
                return UnitValue.INSTANCE;
            }
            Unreachable.fail();
            return null;
        }
        Unreachable.fail();
        return null;
    }
}
