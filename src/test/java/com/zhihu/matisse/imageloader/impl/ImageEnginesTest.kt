/*
 * Checks under Robolectric that the Glide and Picasso engines each fill a new ImageView with a
 * drawable for an 8x8 thumbnail of a 16x16 temp PNG. The main looper then runs in 20 ms steps,
 * with real 20 ms sleeps between, until a drawable appears or ten seconds pass.
 */
package com.zhihu.matisse.imageloader.impl

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageEnginesTest {

    @Test
    fun glideAndPicassoLoadThumbnail() {
        val file = File.createTempFile("thumb", ".png").apply { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", this) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (engine in listOf(GlideImageEngine(), PicassoImageEngine())) {
            val view = ImageView(activity)
            engine.loadThumbnail(activity, 8, 8, view, Uri.fromFile(file))
            val end = System.currentTimeMillis() + 10000
            while (view.drawable == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
            // The engine's class name labels the failure, showing which engine left the view
            // empty.
            assertNotNull(engine.javaClass.simpleName, view.drawable)
        }
    }
}
