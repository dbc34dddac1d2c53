/*
 * Builds a shape outline into a caller's Path from a ShapeAppearance, using four edge curves and
 * four corner curves. Each curve is made in local coordinates and placed on the bounds by a
 * per-index Matrix. createPath first sets every edge curve with its edge and corner matrices, then
 * appends edge i followed by the corner joining edge i to edge i+1. Corners that overlap an edge
 * go into edgePath, unioned in at the end. The scratch paths, points and curves are fields reused
 * on every call, so one instance must not build two paths at once.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

public class CornerShapePath {

    /**
     * Taken off the gap between an edge's end and the next edge's start to give a corner's leg;
     * the result is floored at 0, so touching points give 0, not a negative length.
     */
    private static final float ARC_POINT_APPROX = 0.001F;

    /**
     * Rebuilt by setupEdge on every createPath; each curve stays in local coordinates until mapped
     * by edgeMatrices at the same index.
     */
    public final EdgeCurve[] edges = new EdgeCurve[4];

    public final Matrix[] edgeMatrices = new Matrix[4];

    public final Matrix[] cornerMatrices = new Matrix[4];

    public final PointF tempPoint = new PointF();

    public final Path edgePath = new Path();

    public final Path boundsPath = new Path();

    public final EdgeCurve tempEdge = new EdgeCurve();

    public final float[] tempPoints = new float[2];

    public final float[] tempPoints2 = new float[2];

    public final Path cornerPath = new Path();

    public final Path intersectPath = new Path();

    public boolean clipEnabled = true;

    /**
     * The shared instance is created the first time InstanceHolder is touched; all its users share
     * its scratch fields.
     */
    public static class InstanceHolder {
        public static final CornerShapePath INSTANCE = new CornerShapePath();
    }

    public CornerShapePath() {
        for (int i = 0; i < 4; i++) {
            edges[i] = new EdgeCurve();
            edgeMatrices[i] = new Matrix();
            cornerMatrices[i] = new Matrix();
        }
    }

    /**
     * The interpolation is passed to every edge and corner treatment, and a non-null callback must
     * be a PathCallback, since both append steps cast it; path is cleared first, so its old
     * contents are lost.
     */
    public void createPath(ShapeAppearance appearance, float interpolation, RectF bounds,
                           ShapeCallback callback, Path path) {
        path.rewind();
        edgePath.rewind();
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);

        final PathParams params = new PathParams(appearance, interpolation, bounds, callback, path);
        // Two loops are needed because addCornerPath for index i reads the start of edge i+1.
        // Every curve and matrix must therefore exist before drawing; corner 0 needs edge 1, which
        // a single loop would not have built yet.
        for (int edgeIndex = 0; edgeIndex < 4; edgeIndex++) {
            setupEdge(params, edgeIndex);
            setupCornerMatrix(edgeIndex);
        }
        for (int edgeIndex = 0; edgeIndex < 4; edgeIndex++) {
            addEdgePath(params, edgeIndex);
            addCornerPath(params, edgeIndex);
        }
        path.close();
        edgePath.close();
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Maps the end of the edge into bounds coordinates and measures its distance from the centre:
     * horizontally for 1 and 3, vertically for 0 and 2. Example: bounds 0..100 by 0..50, index 1,
     * mapped end (100, 10) gives |50 − 100| = 50; tempPoints is overwritten.
     */
    public final float distanceToCenter(RectF bounds, int edgeIndex) {
        tempPoints[0] = edges[edgeIndex].getEndX();
        tempPoints[1] = edges[edgeIndex].getEndY();
        edgeMatrices[edgeIndex].mapPoints(tempPoints);
        float dist;
        if (edgeIndex == 1 || edgeIndex == 3) {
            dist = Math.abs(bounds.centerX() - tempPoints[0]);
        } else {
            dist = Math.abs(bounds.centerY() - tempPoints[1]);
        }
        return dist;
    }

    /**
     * Index 0 takes the top edge with the top-left size, 1 right with top-right, 2 bottom with
     * bottom-right, and 3 left with bottom-left. The treatment receives edges[edgeIndex], a 90
     * angle, the interpolation and the size resolved against bounds; every later step reads that
     * curve.
     */
    public final void setupEdge(PathParams params, int edgeIndex) {
        final ShapeAppearance shapeAppearance = params.shapeAppearance;
        final CornerSize cornerSize;
        switch (edgeIndex) {
            case 1:
                cornerSize = shapeAppearance.topRightCornerSize;
                break;
            case 2:
                cornerSize = shapeAppearance.bottomRightCornerSize;
                break;
            case 3:
                cornerSize = shapeAppearance.bottomLeftCornerSize;
                break;
            default:
                cornerSize = shapeAppearance.topLeftCornerSize;
                break;
        }

        final t.d_2 treatment;
        switch (edgeIndex) {
            case 1:
                treatment = shapeAppearance.rightEdge;
                break;
            case 2:
                treatment = shapeAppearance.bottomEdge;
                break;
            case 3:
                treatment = shapeAppearance.leftEdge;
                break;
            default:
                treatment = shapeAppearance.topEdge;
                break;
        }

        // 边缘参数
        treatment.k(edges[edgeIndex], 90.0F,
                params.interpolation, cornerSize.getSize(params.bounds));

        // 设置矩阵参数
        final float edgeAngle = (edgeIndex + 1) * 90;
        // Moves the local origin to one bounds corner, then rotates by (index+1)×90: index 0 goes
        // to (right, top) at 90, 1 to (right, bottom) at 180, 2 to (left, bottom) at 270 and 3 to
        // (left, top) at 360.
        edgeMatrices[edgeIndex].reset();
        switch (edgeIndex) {
            case 1:
                tempPoint.set(params.bounds.right, params.bounds.bottom);
                break;
            case 2:
                tempPoint.set(params.bounds.left, params.bounds.bottom);
                break;
            case 3:
                tempPoint.set(params.bounds.left, params.bounds.top);
                break;
            default:
                tempPoint.set(params.bounds.right, params.bounds.top);
                break;
        }
        edgeMatrices[edgeIndex].setTranslate(tempPoint.x, tempPoint.y);
        edgeMatrices[edgeIndex].preRotate(edgeAngle);
    }

    public final void setupCornerMatrix(int edgeIndex) {
        tempPoints[0] = edges[edgeIndex].getEndX();
        tempPoints[1] = edges[edgeIndex].getEndY();
        edgeMatrices[edgeIndex].mapPoints(tempPoints);
        final float rotation = (edgeIndex + 1) * 90;
        cornerMatrices[edgeIndex].reset();
        cornerMatrices[edgeIndex].setTranslate(tempPoints[0], tempPoints[1]);
        cornerMatrices[edgeIndex].preRotate(rotation);
    }

    public final void addEdgePath(PathParams params, int edgeIndex) {
        tempPoints[0] = edges[edgeIndex].getStartX();
        tempPoints[1] = edges[edgeIndex].getStartY();
        edgeMatrices[edgeIndex].mapPoints(tempPoints);
        final Path path = params.path;
        // Index 0 opens the contour; later edges draw a straight line from the previous corner's
        // end to their own start.
        if (edgeIndex == 0) {
            path.moveTo(tempPoints[0], tempPoints[1]);
        } else {
            path.lineTo(tempPoints[0], tempPoints[1]);
        }
        edges[edgeIndex].addToPath(edgeMatrices[edgeIndex], path);

        // Clears edge bit edgeIndex and stores the curve's operation list with a copy of its
        // matrix, so the stored entry keeps its values after the next createPath rebuilds the
        // curve and matrix.
        if (params.callback != null) {
            // 记录该边的变换后操作，并清除对应的标志位
            final EdgeCurve edge = edges[edgeIndex];
            final Matrix edgeMatrix = edgeMatrices[edgeIndex];
            final PathCallback callback = (PathCallback) params.callback;
            final BitSet flags = callback.owner.operationFlags;
            flags.set(edgeIndex, false);
            final EdgeCurve.Operation[] operations = callback.owner.edgeOperations;
            edge.addConnectingOperation(edge.endAngle);
            final Matrix matrixCopy = new Matrix(edgeMatrix);
            final ArrayList list = new ArrayList<>(edge.operations);
            operations[edgeIndex] = new TransformedOperation(edge, list, matrixCopy);
        }
    }

    public final void addCornerPath(PathParams params, int edgeIndex) {
        int nextIndex = (edgeIndex + 1) % 4;
        tempPoints[0] = edges[edgeIndex].getEndX();
        tempPoints[1] = edges[edgeIndex].getEndY();
        edgeMatrices[edgeIndex].mapPoints(tempPoints);
        tempPoints2[0] = edges[nextIndex].getStartX();
        tempPoints2[1] = edges[nextIndex].getStartY();
        edgeMatrices[nextIndex].mapPoints(tempPoints2);
        // Example: an edge end at (100, 40) and a next start at (97, 44) are 5 apart, so leg is
        // 4.999.
        final float leg = Math.max((float) Math.hypot(tempPoints[0] - tempPoints2[0],
                tempPoints[1] - tempPoints2[1]) - ARC_POINT_APPROX, 0.0F);
        // distanceToCenter overwrites tempPoints, so leg has to be computed before this call.
        final float otherleg = distanceToCenter(params.bounds, edgeIndex);
        tempEdge.setup(0.0F, 0.0F, 270.0F, 0.0F);
        final CornerTreatment cornerTreatment;
        switch (edgeIndex) {
            case 1:
                cornerTreatment = params.shapeAppearance.topRightCorner;
                break;
            case 2:
                cornerTreatment = params.shapeAppearance.bottomRightCorner;
                break;
            case 3:
                cornerTreatment = params.shapeAppearance.bottomLeftCorner;
                break;
            default:
                cornerTreatment = params.shapeAppearance.topLeftCorner;
                break;
        }
        cornerTreatment.getCornerPath(leg, otherleg, params.interpolation, tempEdge);

        cornerPath.reset();
        tempEdge.addToPath(cornerMatrices[edgeIndex], cornerPath);

        final Path path;
        final Matrix matrix;
        final EdgeCurve temp;
        // With clipping on, a corner overlapping this edge or the next goes into edgePath from its
        // mapped start point; the next edge is only tested if this one shows no overlap. Otherwise
        // the corner goes into the output path. cornerPath only serves this test; the drawn curve
        // is tempEdge through the corner matrix.
        if (clipEnabled && (overlapsEdge(cornerPath, edgeIndex) || overlapsEdge(cornerPath, nextIndex))) {
            cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);

            tempPoints[0] = tempEdge.getStartX();
            tempPoints[1] = tempEdge.getStartY();
            cornerMatrices[edgeIndex].mapPoints(tempPoints);
            edgePath.moveTo(tempPoints[0], tempPoints[1]);
            path = edgePath;
            matrix = cornerMatrices[edgeIndex];
            temp = tempEdge;
        } else {
            path = params.path;
            matrix = cornerMatrices[edgeIndex];
            temp = tempEdge;
        }
        temp.addToPath(matrix, path);

        if (params.callback != null) {
            // 角的标志位位于边之后（索引 + 4）
            final EdgeCurve edge = tempEdge;
            final Matrix cornerMatrix = cornerMatrices[edgeIndex];
            final PathCallback callback = (PathCallback) params.callback;
            final BitSet flags = callback.owner.operationFlags;
            // Corner bits sit after the four edge bits, so corner 2 clears bit 6.
            flags.set(edgeIndex + 4, false);
            final EdgeCurve.Operation[] operations = callback.owner.cornerOperations;
            edge.addConnectingOperation(edge.endAngle);
            final Matrix matrixCopy = new Matrix(cornerMatrix);
            final ArrayList list = new ArrayList<>(edge.operations);
            operations[edgeIndex] = new TransformedOperation(edge, list, matrixCopy);
        }
    }

    /**
     * Adds the mapped edge to intersectPath and replaces path with its intersection with that
     * edge. RectF.isEmpty is true when width or height is zero or less, so a result that is only a
     * line segment counts as no overlap.
     */
    public final boolean overlapsEdge(Path path, int edgeIndex) {
        intersectPath.reset();
        edges[edgeIndex].addToPath(edgeMatrices[edgeIndex], intersectPath);
        final RectF rect = new RectF();
        path.computeBounds(rect, true);
        intersectPath.computeBounds(rect, true);
        path.op(intersectPath, Path.Op.INTERSECT);
        path.computeBounds(rect, true);
        return !rect.isEmpty() || (rect.width() > 1.0F && rect.height() > 1.0F);
    }

    /**
     * Marker with no methods; the append steps treat any non-null value as a PathCallback.
     */
    public interface ShapeCallback {
    }

    public static final class PathParams {
        public final ShapeCallback callback;
        public final ShapeAppearance shapeAppearance;
        public final float interpolation;
        public final RectF bounds;
        public final Path path;

        public PathParams(ShapeAppearance shapeAppearance,
                          float interpolation, RectF bounds,
                          ShapeCallback callback, Path path) {
            this.callback = callback;
            this.shapeAppearance = shapeAppearance;
            this.interpolation = interpolation;
            this.bounds = bounds;
            this.path = path;
        }
    }
}
