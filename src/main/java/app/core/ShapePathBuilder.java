/*
 * Builds the outline path of a shape inside a bounds rectangle from the four corner and four edge
 * treatments of a ShapeAppearanceModel. A first pass shapes each corner and computes two matrices
 * for it. One matrix places the corner at its bounds corner, and the other places the following
 * edge at the corner's end point. A second pass joins the corners into the output path, fits each
 * edge into the gap to the next corner, and can copy every piece into a SheetController2. Scratch
 * fields are reused across calls, so one instance must not build two paths at once.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;

public final class ShapePathBuilder {
    /**
     * Slots 0 to 3 hold the shaped corner for top-right, bottom-right, bottom-left and top-left in
     * that order.
     */
    public final ArcPathBuilder[] edges = new ArcPathBuilder[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final PointF tmpPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path clipPath = new Path();
    public final ArcPathBuilder tmpEdge = new ArcPathBuilder();
    public final float[] tmpPoints = new float[2];
    public final float[] tmpPoints2 = new float[2];
    public final Path tmpPath = new Path();
    public final Path intersectPath = new Path();
    public final boolean allowClip = true;

    public ShapePathBuilder() {
        for (int i = 0; i < 4; i++) {
            this.edges[i] = new ArcPathBuilder();
            this.edgeMatrices[i] = new Matrix();
            this.cornerMatrices[i] = new Matrix();
        }
    }

    public static ShapePathBuilder getInstance() {
        // The main thread shares one instance, while any other thread gets a fresh one, because
        // buildPath overwrites the scratch fields.
        return Looper.getMainLooper().getThread() == Thread.currentThread() ? SingletonHolder.instance : new ShapePathBuilder();
    }

    public final void buildPath(ShapeAppearanceModel shapeAppearanceModel, float[] cornerSizes, float factor, RectF bounds, DelayWrapper delayWrapper, Path path) {
        // The output path is cleared first, so its old contents are replaced rather than extended.
        path.rewind();
        this.edgePath.rewind();
        this.clipPath.rewind();
        this.clipPath.addRect(bounds, Path.Direction.CW);
        for (int i = 0; i < 4; i++) {
            // A non-null cornerSizes array overrides the model's sizes with fixed values, read in
            // the same top-right, bottom-right, bottom-left, top-left order.
            CornerSize cornerSize = cornerSizes == null ? i != 1 ? i != 2 ? i != 3 ? shapeAppearanceModel.topRightCornerSize : shapeAppearanceModel.topLeftCornerSize : shapeAppearanceModel.bottomLeftCornerSize : shapeAppearanceModel.bottomRightCornerSize : new FixedCornerSize(cornerSizes[i]);
            AppUtils3 corner = i != 1 ? i != 2 ? i != 3 ? shapeAppearanceModel.topRightCorner : shapeAppearanceModel.topLeftCorner : shapeAppearanceModel.bottomLeftCorner : shapeAppearanceModel.bottomRightCorner;
            ArcPathBuilder edge = this.edges[i];
            corner.getClass();
            corner.applyTransform(edge, factor, cornerSize.resolve(bounds));
            int nextIndex = (i + 1) % 4;
            // The rotation is the next index times 90: i=0 gives 90, i=1 gives 180, i=2 gives 270,
            // and i=3 wraps to 0.
            float angle = nextIndex * 90;
            this.edgeMatrices[i].reset();
            PointF pointF = this.tmpPoint;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        pointF.set(bounds.right, bounds.top);
                    } else {
                        pointF.set(bounds.left, bounds.top);
                    }
                } else {
                    pointF.set(bounds.left, bounds.bottom);
                }
            } else {
                pointF.set(bounds.right, bounds.bottom);
            }
            this.edgeMatrices[i].setTranslate(pointF.x, pointF.y);
            this.edgeMatrices[i].preRotate(angle);
            ArcPathBuilder current = this.edges[i];
            float[] points = this.tmpPoints;
            points[0] = current.currentX;
            points[1] = current.currentY;
            this.edgeMatrices[i].mapPoints(points);
            this.cornerMatrices[i].reset();
            // The second matrix sits at the corner's mapped end point with the same rotation,
            // which is where the following edge starts.
            this.cornerMatrices[i].setTranslate(points[0], points[1]);
            this.cornerMatrices[i].preRotate(angle);
        }
        for (int i = 0; i < 4; i++) {
            ArcPathBuilder start = this.edges[i];
            float[] points = this.tmpPoints;
            points[0] = start.startX;
            points[1] = start.startY;
            this.edgeMatrices[i].mapPoints(points);
            // The first corner's start point opens the contour, and each later corner is joined to
            // the previous one by a straight line.
            if (i == 0) {
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[0], points[1]);
            }
            this.edges[i].drawTo(this.edgeMatrices[i], path);
            // When a controller is given, its flag i is cleared and copies of the corner's arcs
            // and matrix are stored, so later reuse of the scratch builder does not change them.
            if (delayWrapper != null) {
                ArcPathBuilder shape = this.edges[i];
                Matrix matrix = this.edgeMatrices[i];
                SheetController2 controller = delayWrapper.owner;
                shape.getClass();
                controller.shapeFlags.set(i, false);
                CanvasDrawable[] edgeShapes = controller.edgeShapes;
                shape.turnTo(shape.endAngle);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList shapeCopy = new ArrayList(shape.arcs);
                edgeShapes[i] = new ShapeGroup(shapeCopy, matrixCopy);
            }
            int next = (i + 1) % 4;
            ArcPathBuilder end = this.edges[i];
            points[0] = end.currentX;
            points[1] = end.currentY;
            this.edgeMatrices[i].mapPoints(points);
            ArcPathBuilder nextStart = this.edges[next];
            float[] nextPoints = this.tmpPoints2;
            nextPoints[0] = nextStart.startX;
            nextPoints[1] = nextStart.startY;
            this.edgeMatrices[next].mapPoints(nextPoints);
            float distance = (float) Math.hypot(points[0] - nextPoints[0], points[1] - nextPoints[1]);
            // The edge length is the gap from this corner's end to the next corner's start, less
            // 0.001 and never below zero; a 40-unit gap gives 39.999.
            float edgeLength = Math.max(distance - 0.001f, 0.0f);
            ArcPathBuilder endAgain = this.edges[i];
            points[0] = endAgain.currentX;
            points[1] = endAgain.currentY;
            this.edgeMatrices[i].mapPoints(points);
            // For i=1 and i=3 the offset is the horizontal distance from the center, otherwise the
            // vertical one; with bounds 100 wide and a corner ending at x=90, i=1 gives 40.
            float centerOffset = (i == 1 || i == 3) ? Math.abs(bounds.centerX() - points[0]) : Math.abs(bounds.centerY() - points[1]);
            this.tmpEdge.reset(0.0f, 0.0f, 270.0f, 0.0f);
            // Edge i runs from corner i to corner i+1, so i=0 uses the right edge, 1 the bottom, 2
            // the left and 3 the top.
            FileTransferUtils edgeTreatment = i != 1 ? i != 2 ? i != 3 ? shapeAppearanceModel.rightEdge : shapeAppearanceModel.topEdge : shapeAppearanceModel.leftEdge : shapeAppearanceModel.bottomEdge;
            edgeTreatment.applyTranslation(edgeLength, centerOffset, factor, this.tmpEdge);
            this.tmpPath.reset();
            this.tmpEdge.drawTo(this.cornerMatrices[i], this.tmpPath);
            // intersectsEdge replaces tmpPath with its intersection in place, so each call in this
            // condition sees the result of the call before it.
            if (this.allowClip && (edgeTreatment.isLegacyKind() || intersectsEdge(this.tmpPath, i) || intersectsEdge(this.tmpPath, next))) {
                this.tmpPath.op(this.tmpPath, this.clipPath, Path.Op.DIFFERENCE);
                points[0] = this.tmpEdge.startX;
                points[1] = this.tmpEdge.startY;
                this.cornerMatrices[i].mapPoints(points);
                // Edges on this branch go into the separate edgePath, which is unioned with the
                // output at the end instead of extending the main contour.
                this.edgePath.moveTo(points[0], points[1]);
                this.tmpEdge.drawTo(this.cornerMatrices[i], this.edgePath);
            } else {
                this.tmpEdge.drawTo(this.cornerMatrices[i], path);
            }
            if (delayWrapper != null) {
                Matrix cornerMatrix = this.cornerMatrices[i];
                SheetController2 cornerController = delayWrapper.owner;
                // Flags for these pieces use slot i+4, that is slots 4 to 7, after the slots of
                // the corner pieces.
                cornerController.shapeFlags.set(i + 4, false);
                CanvasDrawable[] cornerShapes = cornerController.cornerShapes;
                this.tmpEdge.turnTo(this.tmpEdge.endAngle);
                Matrix cornerMatrixCopy = new Matrix(cornerMatrix);
                ArrayList cornerShapeCopy = new ArrayList(this.tmpEdge.arcs);
                cornerShapes[i] = new ShapeGroup(cornerShapeCopy, cornerMatrixCopy);
            }
        }
        path.close();
        this.edgePath.close();
        if (this.edgePath.isEmpty()) {
            return;
        }
        path.op(this.edgePath, Path.Op.UNION);
    }

    /**
     * Draws corner i into a scratch path and intersects the given path with it in place. Returns
     * true when the bounds of that intersection are non-empty.
     */
    public final boolean intersectsEdge(Path path, int i) {
        this.intersectPath.reset();
        this.edges[i].drawTo(this.edgeMatrices[i], this.intersectPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        this.intersectPath.computeBounds(rectF, true);
        path.op(this.intersectPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || rectF.width() > 1.0f && rectF.height() > 1.0f;
    }
}
