package com.velrinix.splivmax

import com.velrinix.splivmax.ui.splash.SplashActivity
import org.junit.Test
import org.robolectric.Shadows.shadowOf


class SmokeTest : AppTest() {
    @Test fun first() {
        val a = launch(SplashActivity::class.java)
        await { shadowOf(a).nextStartedActivity?.also { println("NEXT " + it.component) } != null }
    }
    @Test fun second() {
        val a = launch(SplashActivity::class.java)
        await { shadowOf(a).nextStartedActivity?.also { println("NEXT " + it.component) } != null }
    }
}
