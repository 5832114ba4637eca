package com.eltarex.stream

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the stand-in server, points the app at it, launches
 * EltarexStreamApplication and MainActivity on a TV-sized screen, lets it settle and saves a
 * screenshot to target/screens/start.png. Not part of `mvn test` (no Test suffix):
 * `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    /** The start command runs the stand-in as it is: unpaid. */
    override val paid = false

    @Test
    fun start() {
        launch()
        waitForText("Scegli come accedere")
        compose.waitForIdle()
        scenario!!.onActivity { activity ->
            val root = activity.window.decorView
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            val out = File("target/screens/start.png")
            out.parentFile!!.mkdirs()
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot ${bmp.width}x${bmp.height} -> ${out.absolutePath}")
        }
    }
}
