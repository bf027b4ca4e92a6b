/*
 * Stand-in for the GL filter of RootEncoder (com.pedro.library, served only by JitPack; R8 had
 * merged it into app.core) that the RTMP publisher installs on its OpenGlView. No GL renderer is
 * rebuilt here: the filter draws nothing. Not part of the app's own sources.
 */
package app.core;

public final class GlSpriteProgram {
}
