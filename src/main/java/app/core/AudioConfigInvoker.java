/*
 * Adapts a two-argument callback: both arguments are unboxed as Integers and passed, after the
 * stored index, to AudioConfigUtil.b, whose result is returned.
 */
package app.core;

import androidx.camera.video.internal.config.AudioConfigUtil;

public final class AudioConfigInvoker implements ResultCallback4 {
    public final int index;

    public AudioConfigInvoker(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return AudioConfigUtil.b(this.index, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
    }
}
