/*
 * Runs one of four OpenGlView lifecycle jobs chosen by kind. Kind 0 tears the view down: it stops
 * the render controller, releases d, f and e, and frees the screen renderer's programs and layers.
 * Kind 1 releases d and f and sets d up again. Kind 2 rebuilds e, both GL programs, the textures
 * and the SurfaceTexture, then may start the render loop. Any other kind hands a
 * GlViewToggleRunnable to the executor s.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.view.Surface;

import com.pedro.library.view.OpenGlView;

import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

public final class GlViewTask implements Function0 {
    public final int kind;
    public final OpenGlView view;

    public GlViewTask(OpenGlView openGlView, int kind) {
        this.kind = kind;
        this.view = openGlView;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OpenGlView openGlView = this.view;
        switch (kind) {
            case 0:
                RenderController renderController = openGlView.u;
                // The controller is marked stopped and its job is cancelled before any EGL object
                // is released.
                renderController.running = false;
                Job job = renderController.job;
                if (job != null) {
                    job.cancel(null);
                }
                renderController.ready = false;
                openGlView.d.release();
                openGlView.f.release();
                openGlView.e.release();
                GlScreenRenderer glScreenRenderer = openGlView.c;
                // The renderer is marked not ready before its state, each layer program and the
                // quad program are freed. The layer list is emptied so that a later setup starts
                // with none.
                glScreenRenderer.ready.set(false);
                glScreenRenderer.glState.release();
                Iterator it = glScreenRenderer.layers.iterator();
                while (it.hasNext()) {
                    ((GlProgram) it.next()).release();
                }
                glScreenRenderer.layers.clear();
                GLES20.glDeleteProgram(glScreenRenderer.quad.programId);
                return null;
            case 1:
                // d and f are both released, but only d is set up again, with k, l, no surface and
                // e's eglContext.
                openGlView.d.release();
                openGlView.f.release();
                openGlView.d.setupEgl(openGlView.k, openGlView.l, null, (EGLContext) openGlView.e.eglContext);
                return null;
            case 2:
                // e is recreated on the holder's surface and made current, so the GL calls below
                // act on it.
                openGlView.e.release();
                openGlView.e.setupEgl(2, 2, openGlView.getHolder().getSurface(), null);
                openGlView.e.makeCurrent();
                GlScreenRenderer glScreenRenderer2 = openGlView.c;
                Context context = openGlView.getContext();
                int width = openGlView.k;
                int height = openGlView.l;
                GlState glState = glScreenRenderer2.glState;
                GlProgramState glProgramState = glScreenRenderer2.quad;
                // The renderer bounds and both GL states take the view size. With k 1280 and l
                // 720, left and right become 1280 and top and bottom become 720.
                glScreenRenderer2.left = width;
                glScreenRenderer2.top = height;
                glScreenRenderer2.right = width;
                glScreenRenderer2.bottom = height;
                glState.width = width;
                glState.height = height;
                CryptoUtils.checkGlError("initGl start");
                // Creates a program from two raw resources, then looks up its attribute and
                // uniform locations by name.
                glState.programId = CryptoUtils.createGlProgram(CryptoUtils.readRawResource(2131886121, context), CryptoUtils.readRawResource(2131886087, context));
                glState.positionLocation = GLES20.glGetAttribLocation(glState.programId, "aPosition");
                glState.textureCoordLocation = GLES20.glGetAttribLocation(glState.programId, "aTextureCoord");
                glState.mvpLocation = GLES20.glGetUniformLocation(glState.programId, "uMVPMatrix");
                glState.stLocation = GLES20.glGetUniformLocation(glState.programId, "uSTMatrix");
                glState.stLocation = GLES20.glGetUniformLocation(glState.programId, "uSTMatrix");
                int[] textureIds = glState.textureIds;
                int length = textureIds.length;
                // Generates one texture per slot of textureIds. Each is made active on its own
                // unit in index order, bound, and given the same four parameters.
                GLES20.glGenTextures(length, textureIds, 0);
                for (int index = 0; index < length; index++) {
                    GLES20.glActiveTexture(index + 33984);
                    GLES20.glBindTexture(36197, textureIds[index]);
                    GLES20.glTexParameterf(36197, 10241, 9729.0f);
                    GLES20.glTexParameterf(36197, 10240, 9729.0f);
                    GLES20.glTexParameteri(36197, 10242, 33071);
                    GLES20.glTexParameteri(36197, 10243, 33071);
                }
                // Only the first texture backs the SurfaceTexture. Its buffer matches the view
                // size, and its Surface is kept in glState.
                glState.surfaceTexture = new SurfaceTexture(textureIds[0]);
                glState.surfaceTexture.setDefaultBufferSize(width, height);
                glState.surface = new Surface(glState.surfaceTexture);
                TaskDispatcher taskDispatcher = glState.dispatcher;
                ImageScaler.init(width, height, (int[]) taskDispatcher.first, (int[]) taskDispatcher.second, (int[]) taskDispatcher.third);
                CryptoUtils.checkGlError("initGl end");
                glProgramState.width = width;
                glProgramState.height = height;
                // The quad program samples the first id of the third array that was just passed to
                // ImageScaler.init.
                glProgramState.textureId = ((int[]) glState.dispatcher.third)[0];
                CryptoUtils.checkGlError("initGl start");
                glProgramState.programId = CryptoUtils.createGlProgram(CryptoUtils.readRawResource(2131886121, context), CryptoUtils.readRawResource(2131886120, context));
                glProgramState.positionLocation = GLES20.glGetAttribLocation(glProgramState.programId, "aPosition");
                glProgramState.textureCoordLocation = GLES20.glGetAttribLocation(glProgramState.programId, "aTextureCoord");
                glProgramState.mvpLocation = GLES20.glGetUniformLocation(glProgramState.programId, "uMVPMatrix");
                glProgramState.stLocation = GLES20.glGetUniformLocation(glProgramState.programId, "uSTMatrix");
                glProgramState.samplerLocation = GLES20.glGetUniformLocation(glProgramState.programId, "uSampler");
                CryptoUtils.checkGlError("initGl end");
                // ready is set only after both programs exist. Then d is rebuilt against the new e
                // context, b is set, and the view itself receives frame-available callbacks.
                glScreenRenderer2.ready.set(true);
                openGlView.d.release();
                openGlView.d.setupEgl(openGlView.k, openGlView.l, null, (EGLContext) openGlView.e.eglContext);
                openGlView.b.set(true);
                SurfaceTexture surfaceTexture = openGlView.c.glState.surfaceTexture;
                surfaceTexture.setOnFrameAvailableListener(openGlView);
                RenderController renderController2 = openGlView.u;
                // The loop starts only when the controller is enabled. Its job is kept so that
                // kind 0 can cancel it, and it is given a kind 3 task of this class.
                if (renderController2.enabled) {
                    renderController2.running = true;
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Defaults.defaultFirst;
                    renderController2.job = Intrinsics.launch(BaseOptions.createScope(DispatcherHolder.main), null, null, new RenderLoop(renderController2, new GlViewTask(openGlView, 3), null, 8), 3);
                }
                return null;
            default:
                // Kind 3 and above: when s is null, nothing happens.
                ThreadPoolExecutor threadPoolExecutor = openGlView.s;
                if (threadPoolExecutor != null) {
                    threadPoolExecutor.execute(new GlViewToggleRunnable(openGlView, 1));
                }
                return null;
        }
    }
}
