/*
 * Runs one of two jobs on a LiveCompositor, chosen by mode. Mode 0 prunes overlay textures,
 * bitmaps and download bookkeeping for guests that have left. Any other mode renders one
 * composited frame: it checks the compositor's state, refreshes the thermal fps cap every 30
 * frames, and makes the EGL context current. It then either drops the pending guest frames on a
 * skipped tick, or lays out tiles with CallTileLayout and draws them through GlCompositor. It
 * swaps buffers only when every tile was drawn without a throwable.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import org.webrtc.EglBase;
import org.webrtc.VideoFrame;

public final class CompositorTask implements Runnable {

    /**
     * Mode 0 selects the overlay cleanup; every other value selects the frame render.
     */
    public final int mode;

    public final LiveCompositor compositor;

    public CompositorTask(LiveCompositor compositor, int i) {
        this.mode = i;
        this.compositor = compositor;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Release overlay resources of guests that are no longer present.
                LiveCompositor target = this.compositor;
                // Guest names from guestNames form the live key set; every overlay cache entry
                // whose key is not in it is dropped below.
                Set<String> activeKeys = CollectionsKt.toHashSet(target.guestNames.values());
                Iterator<Map.Entry<String, Integer>> textureIterator =
                        target.overlayTextures.entrySet().iterator();
                while (textureIterator.hasNext()) {
                    Map.Entry<String, Integer> entry = textureIterator.next();
                    if (!activeKeys.contains(entry.getKey())) {
                        try {
                            int textureId = entry.getValue();
                            // Any throwable from the delete is swallowed, so the map entry is
                            // still removed on the next step.
                            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        } catch (Throwable ignored) {
                        }
                        // Removing through the iterator keeps the entry-set iteration valid while
                        // entries are dropped.
                        textureIterator.remove();
                    }
                }
                // The key set is copied first because entries are removed from overlayBitmaps
                // inside the loop.
                for (String bitmapKey : new java.util.ArrayList<>(target.overlayBitmaps.keySet())) {
                    if (!activeKeys.contains(bitmapKey)) {
                        try {
                            Bitmap bitmap = target.overlayBitmaps.remove(bitmapKey);
                            if (bitmap != null) bitmap.recycle();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                try {
                    // Pending downloads are cut down to keys of guests still present.
                    target.pendingDownloads.retainAll(activeKeys);
                } catch (Throwable ignored) {
                }
                // Iterates over a copy, for the same reason as the bitmap loop.
                for (String failKey : new java.util.ArrayList<>(target.failedDownloads.keySet())) {
                    if (!activeKeys.contains(failKey)) {
                        target.failedDownloads.remove(failKey);
                    }
                }
                break;
            default:
                // Render one composited frame.
                LiveCompositor comp = this.compositor;
                // Nothing is rendered once stopped or before the surface is ready, and no swap
                // happens.
                if (comp.stopped || !comp.surfaceReady) return;
                final EncSurfaceManager surfaceManager = comp.eglState;
                final GlCompositor renderer = comp.renderer;
                if (surfaceManager == null || renderer == null) return;
                final VideoFrameHolder hostTile = comp.latestGuestTile;
                final SurfaceTexture externalSurfaceTexture = comp.surfaceTexture;
                // A frame needs a host source, either a host tile frame or the external
                // SurfaceTexture.
                if (externalSurfaceTexture == null && hostTile == null) return;

                final int texWidth = comp.outputWidth;
                final int texHeight = comp.outputHeight;
                if (texWidth <= 0 || texHeight <= 0) return;
                // The counter is incremented before the test, so the refresh runs on frames 1, 31,
                // 61 and so on, including the very first frame.
                if (++comp.frameCount % 30L == 1L) {
                    // Every 30 frames, refresh the fps cap and the guest tile scale.
                    int cap = 30;
                    try {
                        // If limitByThermal throws, the cap stays at 30.
                        cap = comp.overlayRenderer.limitByThermal(30);
                    } catch (Throwable ignored) {
                    }
                    comp.targetFps = cap;
                    comp.zoomScale = (cap < 15) ? 0.7f : 1.0f; // shrink guest tiles under a low cap
                    LiveDiagnostics.metric("fpsCap", comp.targetFps, 2000L);
                    if (comp.zoomScale < 1.0f) {
                        LiveDiagnostics.event("thermalDownsample",
                                "tileScale=" + comp.zoomScale + " fpsCap=" + comp.targetFps);
                    }
                }
                // Under a low fps cap, only every other frame is drawn.
                boolean drawNow = comp.targetFps >= 16 || (comp.frameCount & 1L) == 1L;
                // Set only after the whole tile loop finishes; the finally block presents the
                // frame only when it is true.
                boolean tilesDrawn = false;
                // The throwable is kept so that logging and the error callback run outside the
                // drawing try block.
                Throwable failure = null;

                try {
                    try {
                        EglBase eglBase = surfaceManager.eglBase;
                        if (eglBase != null) {
                            // The context must be current on this thread before any GL call below.
                            // If making it current fails, the method returns before the swap
                            // block, so no frame is presented.
                            eglBase.makeCurrent();
                        }
                    } catch (Throwable t) {
                        if (!comp.stopped) Log.w("LiveCompositor", "renderTick.makeCurrent: " + t.getMessage());
                        return;
                    }
                    // Record the GL renderer name once.
                    if (LiveDiagnostics.glRenderer == null) {
                        try {
                            LiveDiagnostics.glRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
                        } catch (Throwable ignored) {
                        }
                    }
                    // The external texture is latched only when there is no host tile frame. Its
                    // transform goes into comp.textureMatrix, which the fallback host draw uses.
                    if (hostTile == null && externalSurfaceTexture != null) {
                        try {
                            externalSurfaceTexture.updateTexImage();
                            externalSurfaceTexture.getTransformMatrix(comp.textureMatrix);
                        } catch (Throwable t) {
                            if (!comp.stopped) Log.w("LiveCompositor", "renderTick.updateTexImage: " + t.getMessage());
                        }
                    }
                    // Example with a cap of 12: frame 31 is odd and is drawn, frame 32 takes this
                    // branch.
                    if (!drawNow) {
                        // Skipped frame: release the pending guest frames without drawing.
                        Iterator guestSkip = comp.guestTiles.values().iterator();

                        while (guestSkip.hasNext()) {
                            VideoFrameHolder h2 = (VideoFrameHolder) guestSkip.next();
                            // A holder with no frame is passed over; each acquired frame is
                            // released so it is not kept alive by a skipped tick.
                            VideoFrame f = h2.acquireFrame();
                            if (f == null) {
                                continue;
                            }
                            try {
                                f.release();
                            } catch (Throwable ignored) {
                            }
                        }
                        LiveDiagnostics.metric("glSkip", "thermal-skip-tick", 1000L);
                        // applyThermal runs on the skipped path as well as after a drawn frame;
                        // the early return leaves tilesDrawn false, so nothing is swapped.
                        comp.applyThermal();
                        return;
                    }
                    EglBase eglBase = surfaceManager.eglBase;
                    // Without an attached surface there is nothing to draw into, so the tick ends
                    // without presenting.
                    if (eglBase == null || !eglBase.hasSurface()) {
                        return;
                    }
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    // Clears the colour buffer (GL_COLOR_BUFFER_BIT) to opaque black before the
                    // tiles are drawn.
                    GLES20.glClear(16384);
                    boolean strongOverlay = comp.overlayEnabled;
                    float s = comp.zoomScale;
                    // guestOrder is rebuilt from the current guestTiles keys each frame, so the
                    // layout follows guests joining and leaving.
                    comp.guestOrder.clear();
                    comp.guestOrder.addAll(comp.guestTiles.keySet());
                    List<Tile3> tiles = CallTileLayout.tileRects(texWidth, texHeight, comp.guestOrder, strongOverlay);
                    LiveDiagnostics.metric("grid",
                            "tiles=" + tiles.size() + " guests=" + comp.guestOrder.size(),
                            3000L);
                    // The budget is the tile count minus one, bounded by coerceInt to 0..8, then
                    // raised to at least 2. For example, 1 tile gives 2, 5 tiles give 4, and 12
                    // tiles give 8.
                    comp.toI420Budget =
                            Math.max(2, AppUtils6.coerceInt(tiles.size() - 1, 0, 8));
                    Iterator<Tile3> tileIterator = tiles.iterator();
                    // slot counts tiles in layout order and is used only in the diagnostics
                    // metric.
                    int slot = 0;

                    while (tileIterator.hasNext()) {
                        Tile3 tile = tileIterator.next();
                        boolean host = tile.key.equals("host");
                        RectF tr = tile.dst;

                        if (host) {
                            float x = tr.left;
                            float w = tr.width();
                            float h = tr.height();
                            // GL's origin is bottom-left, so the tile is flipped vertically.
                            float y = (float) texHeight - (tr.top + h);

                            // Example: with texHeight 1280, a tile with top 0 and height 640 gets
                            // y = 1280 - 640 = 640, which is the upper half in GL space.
                            RectF flipped = new RectF(x, y, x + w, y + h);
                            if (hostTile != null) {
                                renderer.drawHostFrame(hostTile, flipped);
                            } else {
                                // Fallback when there is no host tile frame: the external texture
                                // is drawn with the matrix read from the SurfaceTexture.
                                renderer.drawExternalTexture(surfaceManager.textureId, comp.textureMatrix, flipped);
                            }
                        } else {
                            RectF drawTr = tr;

                            // Written as a negation, so any scale below 0.999 shrinks the tile.
                            // Example: s = 0.7 on a 100x100 tile at (0,0) gives a 70x70 rect at
                            // (15,15).
                            if (!(s >= 0.999f)) {
                                // Shrink the guest tile around its centre.
                                float wc = tr.width() * s;
                                float hc = tr.height() * s;

                                float left = tr.left + (tr.width() - wc) * 0.5f;
                                float top = tr.top + (tr.height() - hc) * 0.5f;
                                drawTr = new RectF(left, top, left + wc, top + hc);
                            }

                            float x = drawTr.left;
                            float w = drawTr.width();
                            float h = drawTr.height();
                            float y = (float) texHeight - (drawTr.top + h);

                            RectF flipped = new RectF(x, y, x + w, y + h);
                            // A false result only logs "skip" for this slot; the loop goes on with
                            // the next tile.
                            boolean drew = renderer.drawGuestTile(comp, tile.key, flipped);
                            LiveDiagnostics.metric("tile",
                                    "slot=" + slot + " key=" + tile.key + " " + (drew ? "draw" : "skip"),
                                    2000L);
                        }

                        slot++;
                    }

                    // Reached only when no tile draw threw.
                    tilesDrawn = true;
                    comp.applyThermal();
                } catch (Throwable t) {
                    failure = t;
                }

                try {
                    // After the compositor stops, failures are neither logged nor passed to
                    // errorCallback.
                    if (failure != null && !comp.stopped) {
                        Log.w("LiveCompositor", "renderTick: " + failure.getMessage());
                        try {
                            comp.errorCallback.invoke(failure);
                        } catch (Throwable ignored) {
                        }
                    }
                } finally {
                    // A frame whose tiles were all drawn is presented.
                    if (tilesDrawn && !comp.stopped) {
                        try {
                            // The frame is presented with the current System.nanoTime value as its
                            // timestamp.
                            surfaceManager.swapBuffers(System.nanoTime());
                        } catch (Throwable t) {
                            if (!comp.stopped) {
                                LogHelper.warn("renderTick.swapBuffers: ", t.getMessage(), "LiveCompositor");
                            }
                        }
                    }
                }
                break;
        }
    }
}
