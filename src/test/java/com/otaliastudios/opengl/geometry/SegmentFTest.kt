/*
 * Checks SegmentF's length, its intersection test and the sign of its orientation on small
 * coordinates.
 */
package com.otaliastudios.opengl.geometry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SegmentFTest {

    @Test
    fun length() {
        // Right triangle with sides 3 and 4: sqrt(9 + 16) = 5.
        assertEquals(5f, SegmentF(0f, 0f, 3f, 4f).length)
    }

    @Test
    fun intersection() {
        val diagonal = SegmentF(0f, 0f, 2f, 2f)
        assertTrue(diagonal.intersects(SegmentF(0f, 2f, 2f, 0f)))
        // Parallel horizontal segments never meet.
        assertFalse(SegmentF(0f, 0f, 2f, 0f).intersects(SegmentF(0f, 1f, 2f, 1f)))
        // Touching only at the shared endpoint (2,2) does not count as an intersection.
        assertFalse(diagonal.intersects(SegmentF(2f, 2f, 3f, 0f)))
        assertFalse(SegmentF(0f, 0f, 1f, 0f).intersects(SegmentF(1f, 0f, 2f, 0f)))
        // End-to-start contact on one line is false, but an overlap of 1 to 2 on the same line is
        // true.
        assertTrue(SegmentF(0f, 0f, 2f, 0f).intersects(SegmentF(1f, 0f, 3f, 0f)))
    }

    @Test
    fun orientation() {
        val s = SegmentF(0f, 0f, 1f, 0f)
        // Positive for a point left of the direction (0,0) to (1,0), negative to the right, and 0
        // on the line even past its end.
        assertEquals(1, s.orientation(0f, 1f))
        assertEquals(-1, s.orientation(0f, -1f))
        assertEquals(0, s.orientation(5f, 0f))
    }
}
