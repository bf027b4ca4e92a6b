package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ArcPathBuilder {

    public float currentX, currentY;
    public float currentAngle;
    public float startX, startY;
    public float endAngle;

    public final ArrayList<MatrixPathTransform> segments = new ArrayList<>();
    public final ArrayList arcs = new ArrayList<>();

    public void drawTo(Matrix matrix, Path path) {
        ArrayList<MatrixPathTransform> s = this.segments;
        for (int i = 0, size = s.size(); i < size; i++) {
            s.get(i).transform(matrix, path);
        }
    }

    public void turnTo(float newAngle) {
        if (this.currentAngle == newAngle) return;

        float diff = (newAngle - this.currentAngle + 360) % 360;
        if (diff > 180) return;

        // Eigentliche ArcShadow erzeugen
        ArcShape arc = new ArcShape(this.currentX, this.currentY, this.currentX, this.currentY);
        arc.startAngle = this.currentAngle;
        arc.sweepAngle = diff;
        this.arcs.add(new ArcShadowOperation(arc));
        this.currentAngle = newAngle;
    }

    public void reset(float x, float y, float angle, float sweep) {
        this.startX = x; this.startY = y;
        this.currentX = x; this.currentY = y;
        this.currentAngle = angle;
        this.endAngle = (angle + sweep) % 360.0f;
        this.segments.clear();
        this.arcs.clear();
    }

    public void lineTo(float targetX, float targetY) {
        LinePathOperation line = new LinePathOperation();
        line.endX = targetX;
        line.endY = targetY;
        this.segments.add(line);

        GradientLineDrawer ls = new GradientLineDrawer(line, this.currentX, this.currentY);


        this.turnTo(270.0f + ls.getAngleDegrees());

        this.arcs.add(ls);
        this.currentAngle = ls.getAngleDegrees() + 270.0f;
        this.currentX = targetX;
        this.currentY = targetY;
    }

    public ArcPathBuilder() {
        reset(0.0f, 0.0f, 270.0f, 0.0f);
    }
}
