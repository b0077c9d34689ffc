/*
 * A 2D line segment from (ix, iy) to (jx, jy), with a lazily computed length and a crossing test.
 * intersects first rejects segments whose bounding boxes are apart. It then runs orientation tests
 * in both directions, and finally excludes collinear end-to-end pairs and pairs that share an
 * endpoint.
 */
package com.otaliastudios.opengl.geometry

import android.graphics.PointF

open class SegmentF(val ix: Float, val iy: Float, val jx: Float, val jy: Float) {

    constructor(start: PointF, end: PointF): this(start.x, start.y, end.x, end.y)

    /**
     * Euclidean distance computed once on first use; for (0,0)-(3,4) it is 5.
     */
    val length by lazy {
        Math.sqrt((Math.pow((ix - jx).toDouble(), 2.0).toFloat() + Math.pow((iy - jy).toDouble(), 2.0).toFloat()).toDouble()).toFloat()
    }

    open fun intersects(other: SegmentF): Boolean {
        val r1xmin = Math.min(ix, jx)
        val r1xmax = Math.max(ix, jx)
        val r2xmin = Math.min(other.ix, other.jx)
        val r2xmax = Math.max(other.ix, other.jx)
        if (r1xmin > r2xmax) return false
        if (r1xmax < r2xmin) return false

        val r1ymin = Math.min(iy, jy)
        val r1ymax = Math.max(iy, jy)
        val r2ymin = Math.min(other.iy, other.jy)
        val r2ymax = Math.max(other.iy, other.jy)
        if (r1ymin > r2ymax) return false
        if (r1ymax < r2ymin) return false

        val side1 = orientation(other.ix, other.iy)
        val side2 = orientation(other.jx, other.jy)
        // Both ends of other strictly on one side of this line means no crossing; a zero means an
        // end lies on the line and the test goes on.
        if (side1 > 0 && side2 > 0) return false
        if (side1 < 0 && side2 < 0) return false

        val otherSide1 = other.orientation(ix, iy)
        val otherSide2 = other.orientation(jx, jy)
        if (otherSide1 > 0 && otherSide2 > 0) return false
        if (otherSide1 < 0 && otherSide2 < 0) return false

        // some points are on a line: avoid consecutive lines to intersect
        if (side1 == 0 && side2 == 0 && otherSide1 == 0 && otherSide2 == 0) {
            // Collinear segments whose boxes touch only at a corner meet end to end, as
            // (0,0)-(1,1) and (1,1)-(2,2) do; overlapping collinear segments reach the true below.
            if (r1xmin == r2xmax && r1ymin == r2ymax) return false
            if (r1xmin == r2xmax && r1ymax == r2ymin) return false
            if (r1xmax == r2xmin && r1ymin == r2ymax) return false
            if (r1xmax == r2xmin && r1ymax == r2ymin) return false
            return true
        }
        // or lines have common ends
        if (ix == other.ix && iy == other.iy) return false
        if (jx == other.jx && jy == other.jy) return false
        if (ix == other.jx && iy == other.jy) return false
        if (jx == other.ix && jy == other.iy) return false

        return true
    }

    /**
     * Gives the sign of the cross product of (j − i) and (p − j): for segment (0,0)-(1,0) and
     * point (0,1) it gives 1·1 − 0·1 = 1, the opposite side gives −1 and a collinear point gives
     * 0.
     */
    fun orientation(x: Float, y: Float): Int {
        return Math.signum((jx - ix) * (y - jy) - (jy - iy) * (x - jx)).toInt()
    }

}
