/*
 * Stand-in for the render loop settings of RootEncoder's OpenGlView (com.pedro.library, served
 * only by JitPack; R8 had merged it into app.core): whether rendering is forced and at which
 * frame rate. Not part of the app's own sources.
 */
package app.core;

public final class RenderController {
    public boolean enabled;
    public long frameRate;
}
