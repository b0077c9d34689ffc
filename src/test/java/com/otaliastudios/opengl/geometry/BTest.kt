package com.otaliastudios.opengl.geometry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BTest {

    @Test
    fun length() {
        assertEquals(5f, b(0f, 0f, 3f, 4f).length)
    }

    @Test
    fun intersection() {
        val diagonal = b(0f, 0f, 2f, 2f)
        assertTrue(diagonal.f(b(0f, 2f, 2f, 0f)))
        assertFalse(b(0f, 0f, 2f, 0f).f(b(0f, 1f, 2f, 1f)))
        assertFalse(diagonal.f(b(2f, 2f, 3f, 0f)))
        assertFalse(b(0f, 0f, 1f, 0f).f(b(1f, 0f, 2f, 0f)))
        assertTrue(b(0f, 0f, 2f, 0f).f(b(1f, 0f, 3f, 0f)))
    }

    @Test
    fun side() {
        val s = b(0f, 0f, 1f, 0f)
        assertEquals(1, s.g(0f, 1f))
        assertEquals(-1, s.g(0f, -1f))
        assertEquals(0, s.g(5f, 0f))
    }
}
