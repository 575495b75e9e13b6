/*
 * Turns a CollageLayout cell from unit coordinates into view pixels and answers a collage view's
 * geometry questions about it: its bounding box and centre, whether a point is inside, and an
 * inset, rounded outline. outer marks the edges that lie on the view border. It is worked out once
 * from the unit coordinates, where exact 0 and 1 compare reliably.
 */
package photo.editor.scarycamera.CustomCollage;

import android.graphics.Path;
import android.graphics.RectF;

import pieces.PieceMath;

/**
 * One cell of the collage in view pixels: four corners, left-top first, clockwise.
 */
public class PieceArea {

    final float[] points = new float[8];
    /** Per edge (from corner i to i + 1): whether it lies on the outer border of the view. */
    final boolean[] outer = new boolean[4];

    PieceArea(float[] unit, float width, float height) {
        for (int i = 0; i < 8; i += 2) {
            points[i] = unit[i] * width;
            points[i + 1] = unit[i + 1] * height;
        }
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            // An edge is outer when both of its ends share x = 0 or 1, or share y = 0 or 1. A
            // slanted cut line never qualifies.
            outer[i] = unit[2 * i] == unit[2 * j] && (unit[2 * i] == 0 || unit[2 * i] == 1)
                    || unit[2 * i + 1] == unit[2 * j + 1] && (unit[2 * i + 1] == 0 || unit[2 * i + 1] == 1);
        }
    }

    public float centerX() {
        return corners().centerX();
    }

    public float centerY() {
        return corners().centerY();
    }

    /** The rectangle around the cell. */
    public RectF corners() {
        return PieceMath.toRect(points);
    }

    boolean contains(float x, float y) {
        for (int i = 0; i < 4; i++) {
            int n = (i + 1) % 4;
            float ex = points[2 * n] - points[2 * i], ey = points[2 * n + 1] - points[2 * i + 1];
            // Uses the cross product of each edge with the point. With corners running clockwise
            // on screen (y pointing down), an inside point never falls on the negative side, and
            // points on an edge count as inside. The test assumes a convex cell, which straight
            // cuts of the square always give.
            if (ex * (y - points[2 * i + 1]) - ey * (x - points[2 * i]) < 0) {
                return false;
            }
        }
        return true;
    }

    /** The cell moved in by padding on every edge, with its corners rounded by radius. */
    Path path(float padding, float radius) {
        float[] in = new float[8];
        for (int i = 0; i < 4; i++) {
            // the corner where the moved-in edges before and after it meet
            int p = (i + 3) % 4, n = (i + 1) % 4;
            // d1 and d2 are the unit directions of the edges coming into and going out of corner
            // i.
            float[] d1 = unit(points, p, i), d2 = unit(points, i, n);
            // (-dy, dx) is the edge's normal pointing into a clockwise cell, so a and b are points
            // on the two edges moved inwards by padding.
            float ax = points[2 * p] - d1[1] * padding, ay = points[2 * p + 1] + d1[0] * padding;
            float bx = points[2 * i] - d2[1] * padding, by = points[2 * i + 1] + d2[0] * padding;
            float cross = d1[0] * d2[1] - d1[1] * d2[0];
            // Intersects the two moved edges, with t as the distance along the first from a.
            // Parallel edges (cross 0) fall back to a. For a 100x100 square with padding 5, corner
            // 0 comes out at (5, 5).
            float t = cross == 0 ? 0 : ((bx - ax) * d2[1] - (by - ay) * d2[0]) / cross;
            in[2 * i] = ax + d1[0] * t;
            in[2 * i + 1] = ay + d1[1] * t;
        }
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            int p = (i + 3) % 4, n = (i + 1) % 4;
            // The radius is capped at half the shorter adjoining edge so that two rounded corners
            // on one edge never overlap: a radius of 20 on a 30 px edge becomes 15.
            float r = Math.min(radius, Math.min(length(in, p, i), length(in, i, n)) / 2);
            float[] d1 = unit(in, i, p), d2 = unit(in, i, n);
            float x = in[2 * i], y = in[2 * i + 1];
            if (i == 0) {
                // Each corner starts r back along the incoming edge and curves, with the corner as
                // control point, to r along the outgoing edge. lineTo draws the straight run
                // between corners.
                path.moveTo(x + d1[0] * r, y + d1[1] * r);
            } else {
                path.lineTo(x + d1[0] * r, y + d1[1] * r);
            }
            path.quadTo(x, y, x + d2[0] * r, y + d2[1] * r);
        }
        path.close();
        return path;
    }

    private static float length(float[] pts, int a, int b) {
        return (float) Math.hypot(pts[2 * b] - pts[2 * a], pts[2 * b + 1] - pts[2 * a + 1]);
    }

    private static float[] unit(float[] pts, int a, int b) {
        // The 1e-6 floor keeps the division finite when two corners coincide.
        float l = Math.max(length(pts, a, b), 1e-6f);
        return new float[]{(pts[2 * b] - pts[2 * a]) / l, (pts[2 * b + 1] - pts[2 * a + 1]) / l};
    }
}
