/*
 * Stand-in for RootEncoder's OpenGlView (com.pedro.library, served only by JitPack, not by Maven
 * Central): the camera preview surface that the RTMP publisher draws on. No GL renderer or
 * encoder is rebuilt here: it is a plain SurfaceView that keeps the filter handed to it and the
 * render settings. Only the members the app's code calls. Not part of the app's own sources.
 */
package com.pedro.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.core.GlSpriteProgram;
import app.core.RenderController;

public class OpenGlView extends SurfaceView {
    /** Rotation of the preview as the library's lambdas read it. */
    public static int v;

    /** The render loop's settings. */
    public final RenderController u = new RenderController();

    public GlSpriteProgram filter;
    public boolean forceRender;

    public OpenGlView(Context context) {
        super(context);
    }

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(GlSpriteProgram filter) {
        this.filter = filter;
    }

    public void setForceRender(boolean forceRender) {
        this.forceRender = forceRender;
    }
}
