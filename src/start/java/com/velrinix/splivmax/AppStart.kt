package com.velrinix.splivmax

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import backendstub.Backend
import com.velrinix.splivmax.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start on this machine: Robolectric is its host. Launches SplashActivity against the
 * backend stand-in, follows every activity the app opens, prints each screen's name and writes a
 * picture of the last one to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        private val backend = Backend.start().also { System.setProperty("splivmax.api.baseUrl", it.baseUrl()) }
    }

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Pantalla: ${activity.javaClass.simpleName} (servidor ${backend.baseUrl()})")
        while (true) {
            var next = shadowOf(activity).nextStartedActivity
            // Ten seconds of the app's clock let timed screens (splash, onboarding) move on.
            for (step in 0 until 200) {
                if (next != null) break
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
                next = shadowOf(activity).nextStartedActivity
            }
            if (next == null) break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            println("Pantalla: ${cls.simpleName}")
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Captura de la última pantalla: target/start.png")
    }
}
