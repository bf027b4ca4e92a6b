/*
 * Pans a zoomed image in response to touch events, using one of two behaviors picked by the mode
 * given at construction. Both behaviors first pass every event to the scale and gesture detectors,
 * then read and update the mutable state objects the caller supplies, so that state lasts across
 * events and is shared with anyone else holding those objects. In mode 0, a one-finger move shifts
 * the view's translation by raw screen deltas while the scale is above 1.01, bounded by how far
 * the scaled image overhangs the view, and the parent is asked not to intercept. In any other
 * mode, a one-finger drag translates a copy of a base matrix and sets it as the image matrix.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import java.io.Serializable;

import me.velrator.friendstime.PhotoViewerActivity;

/**
 * The fields are final, but the objects they hold are changed on every event, so the caller must
 * build one set of state objects per image and keep them for the life of the listener.
 */
public final class PhotoTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final Object firstState;
    public final Object secondState;
    public final Object thirdState;
    public final Serializable modeState;
    public final ImageView imageView;

    // Mode 0: states are scale, last raw X, last raw Y (MutableFloat) and a BooleanHolder.
    // Any other mode: states are base Matrix, current Matrix, start PointF and an SerializableInt.
    public PhotoTouchListener(
            ScaleGestureDetector scaleDetector,
            GestureDetector gestureDetector,
            Object firstState,
            Object secondState,
            Object thirdState,
            Serializable modeState,
            ImageView imageView,
            int mode
    ) {
        this.mode = mode;
        this.scaleDetector = scaleDetector;
        this.gestureDetector = gestureDetector;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.modeState = modeState;
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each state object is cast to the type its mode expects, so passing the other mode's
        // objects throws ClassCastException on the first event.
        if (mode == 0) {
            MutableFloat scale = (MutableFloat) firstState;
            MutableFloat lastXRef = (MutableFloat) secondState;
            MutableFloat lastYRef = (MutableFloat) thirdState;
            BooleanHolder ignoreMoveUntilPoint = (BooleanHolder) modeState;

            int FACTOR = PhotoViewerActivity.ZERO;

            // 1) Siempre pasamos eventos a los detectores
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            // 2) Solo cuando estamos en zoom
            boolean handledByPinch = scale.value > 1.01f;

            // The zoom check runs once, before the switch and after the detectors have seen the
            // event, using the threshold 1.01, so a scale of 1.005 still counts as not zoomed.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastXRef.value = event.getRawX();
                    lastYRef.value = event.getRawY();
                    // Each new gesture clears the skip flag left by an earlier two-finger touch.
                    ignoreMoveUntilPoint.value = false;
                    // Si ya estamos zoom, bloqueamos scroll padre
                    if (handledByPinch) {
                        ViewParent parent = v.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // segundo dedo detectado → siempre bloqueamos scroll
                    ignoreMoveUntilPoint.value = true;
                    // The skip flag makes the next one-finger move only record a new last
                    // position, so the image does not jump by the distance between a lifted
                    // finger's old point and the remaining finger.
                    ViewParent pDown = v.getParent();
                    if (pDown != null) {
                        pDown.requestDisallowInterceptTouchEvent(true);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (handledByPinch && event.getPointerCount() == 1) {
                        if (!ignoreMoveUntilPoint.value) {
                            float dx = event.getRawX() - lastXRef.value;
                            float dy = event.getRawY() - lastYRef.value;

                            imageView.setTranslationX(imageView.getTranslationX() + dx);
                            imageView.setTranslationY(imageView.getTranslationY() + dy);

                            // For example, at scale 1.5 and a width of 600, maxDx = 0.5 * 600 / 2
                            // = 150, and the translation is passed to AppUtils6.coerceFloat with
                            // bounds -150 and 150.
                            float maxDx = (scale.value - 1f) * imageView.getWidth() / 2f;
                            float maxDy = (scale.value - 1f) * imageView.getHeight() / 2f;

                            imageView.setTranslationX(AppUtils6.coerceFloat(
                                    imageView.getTranslationX(), -maxDx, maxDx));

                            imageView.setTranslationY(AppUtils6.coerceFloat(
                                    imageView.getTranslationY(), -maxDy, maxDy));

                        }

                        // The last position is re-based on every one-finger move while zoomed,
                        // whether or not the move was skipped.
                        ignoreMoveUntilPoint.value = false;
                        lastXRef.value = event.getRawX();
                        lastYRef.value = event.getRawY();

                        // Mientras seamos pan, que el padre no intercepte
                        ViewParent pMove = v.getParent();
                        if (pMove != null) {
                            pMove.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // While zoomed, the disallow request from down or move stays in place after
                    // the finger lifts, and the parent gets events back only once the scale is at
                    // or below 1.01.
                    if (!handledByPinch) {
                        // Ya no estamos zoom → devolvemos el touch al padre
                        ViewParent pEnd = v.getParent();
                        if (pEnd != null) {
                            pEnd.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    break;
            }

            // 3) Return correcto: si se manejó por scaleDetector o por nuestro pan,
            //    no dejamos pasar al padre.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN
                    || handledByPinch
                    || scaleDetector.isInProgress();
        } else {
            Matrix baseMatrix = (Matrix) firstState;
            Matrix tempMatrix = (Matrix) secondState;
            PointF startPoint = (PointF) thirdState;
            SerializableInt touchMode = (SerializableInt) modeState;

            // The drag state lives in the shared touch-mode holder, so it survives between calls.
            int NONE = 0;
            int DRAG = 1;
            int ZOOM = 2;

            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The current matrix becomes the base, and the touch point is stored, so a
                    // drag is always measured from where this gesture began.
                    baseMatrix.set(tempMatrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode.value = DRAG;
                    break;

                // Entering ZOOM stops the drag branch below from running, and this branch never
                // changes the matrix itself while zooming.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() >= 2) {
                        touchMode.value = ZOOM;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // For example, a start of (100,100) and a move to (130,90) give
                    // postTranslate(30,-10) on a fresh copy of the base, so the offsets never add
                    // up across moves.
                    if (touchMode.value == DRAG && !scaleDetector.isInProgress()) {
                        float dx = event.getX() - startPoint.x;
                        float dy = event.getY() - startPoint.y;
                        tempMatrix.set(baseMatrix);
                        tempMatrix.postTranslate(dx, dy);
                        imageView.setImageMatrix(tempMatrix);
                    }
                    break;

                // Lifting one of two fingers sets NONE, so dragging does not resume until a new
                // ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    touchMode.value = NONE;
                    break;
            }

            // Every event is consumed in this mode, so the view keeps the whole gesture.
            return true;
        }
    }
}
