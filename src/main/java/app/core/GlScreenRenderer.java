/*
 * Draws a textured quad to the screen through an ordered chain of GlProgram layers.
 * refreshTextureIds wires the chain: the base texture in glState feeds the first layer, each layer
 * feeds the next, and the last layer's output becomes the texture that drawScreen puts on the
 * quad. addLayer and replaceFirstLayer change the list and initialise each new layer with the
 * stored left, top, right and bottom bounds, which are zero until set. drawScreen sizes the
 * viewport for the chosen scale mode, builds the flip and rotation matrix and issues the GL draw.
 */
package app.core;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Pair;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import app.ui.AppUtils2;

public final class GlScreenRenderer
{
    /**
     * GL state built in the constructor; refreshTextureIds reads the base input texture id from
     * its textureHolder.
     */
    public final GlState glState;
    /**
     * Program state used by drawScreen; refreshTextureIds keeps its textureId pointing at the end
     * of the layer chain.
     */
    public final GlProgramState quad;
    /**
     * Ordered GlProgram layers: index 0 reads the base texture and each later layer reads the
     * output of the layer before it.
     */
    public final ArrayList layers;
    public final AtomicBoolean ready;
    /**
     * Bounds passed to initGl for every layer that is added or swapped in.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;

    public GlScreenRenderer() {
        final GlState glState = new GlState();
        glState.framebufferIds = new int[1];
        final float[] rotationMatrix = new float[16];
        glState.rotationMatrix = rotationMatrix;
        final float[] scaleMatrix = new float[16];
        glState.scaleMatrix = scaleMatrix;
        glState.programId = -1;
        glState.positionHandle = -1;
        glState.texCoordHandle = -1;
        glState.mvpMatrixHandle = -1;
        glState.texMatrixHandle = -1;
        Matrix.setIdentityM(glState.mvpMatrix, 0);
        Matrix.setIdentityM(glState.texMatrix, 0);
        final float[] vertices = QuadGeometry.VERTICES;
        // 80 bytes give room for 20 floats, which is four vertices of five floats each (three
        // position, two texture coordinates), matching the 20-byte stride drawScreen uses. The
        // buffer is rewound after the put so readers start at the first vertex.
        glState.vertexBuffer = ByteBuffer.allocateDirect(80).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) glState.vertexBuffer.put(vertices)).position(0);
        // A rotation of 0 degrees leaves rotationMatrix as the identity.
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, 0.0f, 0.0f, 0.0f, -1.0f);
        final float[] mvpMatrix = glState.mvpMatrix;
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, scaleMatrix, 0, mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, mvpMatrix, 0);
        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.scaleM(scaleMatrix, 0, 1.0f, 1.0f, 1.0f);
        // mvpMatrix is reset before the final product, so it ends as rotation times scale times
        // identity. With a zero-degree rotation and unit scale, that product is the identity.
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, scaleMatrix, 0, mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, mvpMatrix, 0);
        this.glState = glState;
        this.quad = new GlProgramState();
        this.layers = new ArrayList();
        this.ready = new AtomicBoolean(false);
    }

    /**
     * width and height are the view size in pixels. The flips become negative scale factors.
     * Because scaleM and then rotateM post-multiply, each vertex is rotated first, by the given
     * degrees about the negative z axis, and then scaled.
     */
    public final void drawScreen(final int width, final int height, final ScaleMode scaleMode, final int rotation, final boolean flipVertical, final boolean flipHorizontal) {
        final GlProgramState quad = this.quad;
        AppUtils2.checkGlError("drawScreen start");
        final float[] mvpMatrix = quad.mvpMatrix;
        final PointF base = new PointF(1.0f, 1.0f);
        float scaleX;
        if (flipHorizontal) {
            scaleX = -1.0f;
        }
        else {
            scaleX = 1.0f;
        }
        float scaleY;
        if (flipVertical) {
            scaleY = -1.0f;
        }
        else {
            scaleY = 1.0f;
        }
        // base is (1, 1), so each axis scale is just plus or minus one. For example,
        // flipHorizontal alone gives (-1, 1), which mirrors x.
        final PointF scale = new PointF(base.x * scaleX, base.y * scaleY);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.scaleM(mvpMatrix, 0, scale.x, scale.y, 1.0f);
        Matrix.rotateM(mvpMatrix, 0, (float) rotation, 0.0f, 0.0f, -1.0f);
        final int textureWidth = quad.textureWidth;
        final int textureHeight = quad.textureHeight;
        Pair pair;
        if (scaleMode == ScaleMode.NONE) {
            // NONE stretches the quad across the whole view and ignores both aspect ratios.
            pair = new Pair(new Point(0, 0), new Point(width, height));
        }
        else {
            // Fit the texture's aspect ratio into the view, cropping or letterboxing depending on the mode.
            final float textureRatio = (float) textureWidth / textureHeight;
            final float viewRatio = (float) width / height;
            final ScaleMode adjust = ScaleMode.Adjust;
            int offsetX;
            int offsetY;
            int viewportWidth;
            int viewportHeight;
            // All three conditions mean the texture is wider than the view. Adjust fits the full
            // width and letterboxes top and bottom; other modes fill the height and crop the
            // sides. Example: a 1000x500 view (2.0) with a 1920x720 texture (2.67). Adjust gives
            // height 720*1000/1920 = 375 and offsetY (375-500)/-2 = 62. Otherwise width is
            // 1920*500/720 = 1333 and offsetX is -166, so the viewport overhangs both sides.
            if (viewRatio > 1.0f && textureRatio > viewRatio || textureRatio < 1.0f && viewRatio < 1.0f && textureRatio > viewRatio || textureRatio > 1.0f && viewRatio < 1.0f) {
                if (scaleMode == adjust) {
                    // These are int products and divisions; a zero textureWidth or textureHeight
                    // makes them throw ArithmeticException.
                    viewportHeight = textureHeight * width / textureWidth;
                    // Dividing by -2 centres the viewport: a smaller viewport gets a positive
                    // offset, a larger one a negative offset past the view edge.
                    offsetY = (viewportHeight - height) / -2;
                    viewportWidth = width;
                    offsetX = 0;
                }
                else {
                    viewportWidth = textureWidth * height / textureHeight;
                    offsetX = (viewportWidth - width) / -2;
                    viewportHeight = height;
                    offsetY = 0;
                }
            }
            else if ((textureRatio > 1.0f && viewRatio > 1.0f && textureRatio < viewRatio) || (viewRatio < 1.0f && textureRatio < viewRatio) || (textureRatio < 1.0f && viewRatio > 1.0f)) {
                if (scaleMode == adjust) {
                    viewportWidth = textureWidth * height / textureHeight;
                    offsetX = (viewportWidth - width) / -2;
                    viewportHeight = height;
                    offsetY = 0;
                }
                else {
                    viewportHeight = textureHeight * width / textureWidth;
                    offsetY = (viewportHeight - height) / -2;
                    viewportWidth = width;
                    offsetX = 0;
                }
            }
            else {
                // Reached when the ratios are equal, and also whenever either ratio is exactly
                // 1.0, since none of the strict comparisons above then hold; the quad then fills
                // the whole view.
                viewportWidth = width;
                viewportHeight = height;
                offsetX = 0;
                offsetY = 0;
            }
            pair = new Pair(new Point(offsetX, offsetY), new Point(viewportWidth, viewportHeight));
        }
        final Point offset = (Point) pair.first;
        final int x = offset.x;
        final int y = offset.y;
        final Point size = (Point) pair.second;
        // When cropping, the viewport origin can be negative and its size larger than the view;
        // anything outside the framebuffer is not drawn.
        GLES20.glViewport(x, y, size.x, size.y);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT, so both buffers are cleared, colour
        // to opaque black, before drawing.
        GLES20.glClear(16640);
        GLES20.glUseProgram(quad.programId);
        ((Buffer) quad.vertexBuffer).position(0);
        // 5126 is GL_FLOAT. With the buffer at position 0, each 20-byte vertex supplies its first
        // three floats as the position.
        GLES20.glVertexAttribPointer(quad.positionHandle, 3, 5126, false, 20, quad.vertexBuffer);
        GLES20.glEnableVertexAttribArray(quad.positionHandle);
        ((Buffer) quad.vertexBuffer).position(3);
        // The buffer was moved to position 3 to skip the three position floats, so the texture
        // coordinates are the remaining two floats of each vertex.
        GLES20.glVertexAttribPointer(quad.texCoordHandle, 2, 5126, false, 20, quad.vertexBuffer);
        GLES20.glEnableVertexAttribArray(quad.texCoordHandle);
        GLES20.glUniformMatrix4fv(quad.mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(quad.texMatrixHandle, 1, false, quad.texMatrix, 0);
        // The sampler uniform must name the same unit that is activated next: 33989 is GL_TEXTURE0
        // + 5, and 3553 is GL_TEXTURE_2D.
        GLES20.glUniform1i(quad.samplerHandle, 5);
        GLES20.glActiveTexture(33989);
        GLES20.glBindTexture(3553, quad.textureId);
        // Mode 5 is GL_TRIANGLE_STRIP, which draws the four vertices as two triangles.
        GLES20.glDrawArrays(5, 0, 4);
        AppUtils2.checkGlError("drawScreen end");
    }

    /**
     * Rewires the chain after any change to the layer list: each layer's flags field receives its
     * input texture id. Example with three layers: layer 0 gets the base texture, layer 1 gets
     * layer 0's texture, layer 2 gets layer 1's, and the quad gets layer 2's. With no layers the
     * quad shows the base texture directly.
     */
    public final void refreshTextureIds() {
        final ArrayList layers = this.layers;
        final int size = layers.size();
        for (int i = 0; i < size; ++i) {
            int textureId;
            if (i == 0) {
                textureId = ((int[]) this.glState.textureHolder.third)[0];
            }
            else {
                textureId = ((GlProgram) layers.get(i - 1)).getTextureId();
            }
            ((GlProgram) layers.get(i)).flags = textureId;
        }
        int lastTextureId;
        if (layers.isEmpty()) {
            lastTextureId = ((int[]) this.glState.textureHolder.third)[0];
        }
        else {
            lastTextureId = ((GlProgram) AppHelpers2.getFromEnd(layers, 1)).getTextureId();
        }
        this.quad.textureId = lastTextureId;
    }

    /**
     * Swaps in a new first layer but keeps the old one's input texture id and textureHolder, so
     * the slot-0 framebuffer is reused and none is created. The list must not be empty, because
     * get(0) throws otherwise. The old layer is released before the new one is initialised. The
     * holder is assigned after initGl, replacing whatever holder the new layer had.
     */
    public final void replaceFirstLayer(final GlProgram glProgram) {
        final ArrayList layers = this.layers;
        final int flags = ((GlProgram) layers.get(0)).flags;
        final TaskDispatcher textureHolder = ((GlProgram) layers.get(0)).textureHolder;
        ((GlProgram) layers.get(0)).release();
        layers.set(0, glProgram);
        ((GlProgram) layers.get(0)).flags = flags;
        ((GlProgram) layers.get(0)).initGl(this.left, this.top, this.right, this.bottom);
        ((GlProgram) layers.get(0)).textureHolder = textureHolder;
    }

    /**
     * The list change is chosen by DrawableFactory.ordinalOf(1), not by the argument. Cases 2, 3
     * and the empty-list path of case 0 insert the layer, initialise it, build its framebuffer
     * from its textureHolder arrays and rewire the chain. Case 4 releases and clears every layer,
     * case 5 releases and removes the given layer, case 6 removes and releases the first, and case
     * 1 replaces the first. Other ordinals go to MultiTypeHandler.throwUnsupportedOperation.
     */
    public final void addLayer(final GlProgram glProgram) {
        switch (DrawableFactory.ordinalOf(1)) {
            case 1: {
                this.replaceFirstLayer(glProgram);
                return;
            }
            default: {
                MultiTypeHandler.throwUnsupportedOperation();
                return;
            }
            case 2: {
                this.layers.add(glProgram);
                glProgram.initGl(this.left, this.top, this.right, this.bottom);
                final int viewWidth = glProgram.viewWidth;
                final int viewHeight = glProgram.viewHeight;
                final TaskDispatcher textureHolder = glProgram.textureHolder;
                // The framebuffer is created after initGl, using the layer's viewWidth and viewHeight.
                GlBase.createFramebuffer(viewWidth, viewHeight, (int[]) textureHolder.first, (int[]) textureHolder.second, (int[]) textureHolder.third);
                this.refreshTextureIds();
                return;
            }
            case 3: {
                // Inserting at index 0 puts this layer first, so after refreshTextureIds it reads
                // the base texture and the former first layer reads its output.
                this.layers.add(0, glProgram);
                glProgram.initGl(this.left, this.top, this.right, this.bottom);
                final int viewWidth2 = glProgram.viewWidth;
                final int viewHeight2 = glProgram.viewHeight;
                final TaskDispatcher textureHolder2 = glProgram.textureHolder;
                GlBase.createFramebuffer(viewWidth2, viewHeight2, (int[]) textureHolder2.first, (int[]) textureHolder2.second, (int[]) textureHolder2.third);
                this.refreshTextureIds();
                return;
            }
            case 4: {
                // The glProgram argument plays no part here.
                final ArrayList layers = this.layers;
                final int size = layers.size();
                for (int i = 0; i < size; ++i) {
                    ((GlProgram) layers.get(i)).release();
                }
                layers.clear();
                this.refreshTextureIds();
                return;
            }
            case 5: {
                glProgram.release();
                this.layers.remove(glProgram);
                this.refreshTextureIds();
                return;
            }
            // Removing from an empty list throws IndexOutOfBoundsException.
            case 6: {
                ((GlProgram) this.layers.remove(0)).release();
                this.refreshTextureIds();
                return;
            }
            case 0: {
                // replaceFirstLayer needs an existing layer, so an empty list instead gets the
                // layer appended with a new framebuffer.
                if (this.layers.size() > 0) {
                    this.replaceFirstLayer(glProgram);
                }
                else {
                    this.layers.add(glProgram);
                    glProgram.initGl(this.left, this.top, this.right, this.bottom);
                    final int viewWidth3 = glProgram.viewWidth;
                    final int viewHeight3 = glProgram.viewHeight;
                    final TaskDispatcher textureHolder3 = glProgram.textureHolder;
                    GlBase.createFramebuffer(viewWidth3, viewHeight3, (int[]) textureHolder3.first, (int[]) textureHolder3.second, (int[]) textureHolder3.third);
                    this.refreshTextureIds();
                }
                return;
            }
        }
    }
}
