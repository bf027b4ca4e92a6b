/*
 * Holds the viewport rectangle and sets up the GL state of ColorFilterProgram, whose fields initGl
 * reaches by casting this. initGl stores the viewport, fills a direct native-order float buffer
 * with the vertex data and resets both transform matrices to identity. It then compiles a program
 * whose vertex stage multiplies positions by uMVPMatrix and texture coordinates by uSTMatrix, and
 * looks up every attribute and uniform location. All of this issues GLES20 calls and needs a
 * current GL context.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static app.core.GlHelpers.checkGlError;
import static app.core.GlHelpers.createProgram;

public abstract class GlProgram extends GlBase
{
    public int flags;
    public TaskDispatcher textureHolder;
    /**
     * Reads the first entry of the int array stored in textureHolder.third, so textureHolder must
     * be set first.
     */
    public final int getTextureId()
    {
        return ((int[])(textureHolder.third))[0];
    }
    public int viewX;
    public int viewY;
    public int viewWidth;
    public int viewHeight;

    public final void initGl(final int x, final int y, final int width, final int height)
    {
        viewX = x;
        viewY = y;
        viewWidth = width;
        viewHeight = height;
        checkGlError("initGl start");
        /* sets up the vertex buffer, matrices, shader program and its locations */
        final ColorFilterProgram program = (ColorFilterProgram) this;
        final float[] vertices = program.vertexData;
        try
        {
            ((Buffer) (program.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()).put(vertices)).position(0);
            Matrix.setIdentityM(program.mvpMatrix, 0);
            Matrix.setIdentityM(program.stMatrix, 0);
            program.programId = createProgram("\n            attribute vec4 aPosition;\n            attribute vec4 aTextureCoord;\n            uniform mat4 uMVPMatrix;\n            uniform mat4 uSTMatrix;\n            varying vec2 vTextureCoord;\n            void main() {\n                gl_Position = uMVPMatrix * aPosition;\n                vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n            }\n        ",
                ColorFilterProgram.FRAGMENT_SHADER);
            program.positionHandle = GLES20.glGetAttribLocation(program.programId, "aPosition");
            program.textureCoordHandle = GLES20.glGetAttribLocation(program.programId, "aTextureCoord");
            program.mvpMatrixHandle = GLES20.glGetUniformLocation(program.programId, "uMVPMatrix");
            program.stMatrixHandle = GLES20.glGetUniformLocation(program.programId, "uSTMatrix");
            program.samplerHandle = GLES20.glGetUniformLocation(program.programId, "uSampler");
            program.colorMatrixHandle = GLES20.glGetUniformLocation(program.programId, "uColorMat");
            program.colorOffsetHandle = GLES20.glGetUniformLocation(program.programId, "uColorOff");
            program.texelHandle = GLES20.glGetUniformLocation(program.programId, "uTexel");
            program.blurHandle = GLES20.glGetUniformLocation(program.programId, "uBlur");
        }
        catch (final Throwable e)
        {
            // Any failure during setup is caught, and a failed build is marked by programId -1
            // rather than thrown.
            program.programId = -1;
        }
        checkGlError("initGl end");
    }
}
