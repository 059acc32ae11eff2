package com.velrinix.splivmax

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import backendstub.Backend
import com.velrinix.splivmax.data.local.onboardingStore
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/** Base of the app tests: the backend stand-in on loopback, the app as SplivmaxApp builds it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: SplivmaxApp get() = SplivmaxApp.instance

    @Before
    fun resetSession() {
        runBlocking {
            app.sessionManager.clearSession()
            app.onboardingStore.edit { it.clear() }
        }
    }

    /**
     * Ends each test with the main looper drained: a DataStore edit called from a main coroutine
     * runs its transform on the main looper, and one left there when the test ends would block
     * every later edit (the next test's session reset included).
     */
    @After
    fun drainMainLooper() {
        var quiet = 0
        repeat(100) {
            if (quiet == 3) return
            Thread.sleep(20)
            if (shadowOf(Looper.getMainLooper()).isIdle) quiet++ else { quiet = 0; ShadowLooper.idleMainLooper() }
        }
    }

    /** Runs the main looper (advancing its clock) until [cond] holds, while IO threads finish. */
    fun await(timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** Registers and logs in a new user through the app's own AuthRepository. */
    fun signUp(email: String = "u${System.nanoTime()}@test.mx", password: String = "secreto1"): String {
        runBlocking { app.authRepository.register("Ana", email, password, "🙂") }
        return email
    }

    /** Test-only: makes the user paid by changing the backend stand-in's state directly. */
    fun pay(email: String, days: Long = 30) {
        backend.users[email]!!.apply { planId = "premium"; planNombre = "Premium"; planExpira = LocalDateTime.now().plusDays(days) }
    }

    /** Waits for the next activity [from] starts and checks it is [cls]. */
    fun nextStarted(from: Activity, cls: Class<out Activity>): Intent {
        var next: Intent? = null
        await { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        assertEquals(cls.name, next!!.component?.className)
        return next!!
    }

    fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun View.shown(): Boolean = isVisible

    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            if (!::backend.isInitialized) backend = Backend.start()
            System.setProperty("splivmax.api.baseUrl", backend.baseUrl())
        }
    }
}
