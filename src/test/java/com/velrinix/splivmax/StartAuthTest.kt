/*
 * Robolectric tests for start-up routing, sign-in, registration, sign-out and the paywall rule.
 * Most tests launch an activity and check which activity it starts next with nextStarted. Toasts
 * serve as the visible error text. One test calls SubscriptionHelper.needsPaywall directly, and
 * the last checks that fetchProfile with an unknown token ends the session.
 */
package com.velrinix.splivmax

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.data.model.SubscriptionStatusResponse
import com.velrinix.splivmax.data.model.UserDto
import com.velrinix.splivmax.ui.auth.LoginActivity
import com.velrinix.splivmax.ui.auth.RegisterActivity
import com.velrinix.splivmax.ui.main.MainActivity
import com.velrinix.splivmax.ui.onboarding.OnboardingActivity
import com.velrinix.splivmax.ui.splash.SplashActivity
import com.velrinix.splivmax.ui.subscription.SubscriptionActivity
import com.velrinix.splivmax.util.Resource
import com.velrinix.splivmax.util.SubscriptionHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class StartAuthTest : AppTest() {

    /**
     * Marks onboarding done so splash skips it.
     */
    private fun completeOnboarding() = runBlocking { app.onboardingPrefs.setCompleted() }

    /**
     * toString turns the CharSequence into a String so it compares equal to literals; the result
     * is null when there is no toast.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun firstRunShowsOnboardingOnceThenLogin() {
        // On first run, splash starts onboarding, which is then launched from what nextStarted
        // returned for that start.
        val onboarding = launch(OnboardingActivity::class.java, nextStarted(launch(SplashActivity::class.java), OnboardingActivity::class.java))
        val tapped = SystemClock.uptimeMillis()
        onboarding.findViewById<View>(R.id.btnGoLogin).performClick()
        nextStarted(onboarding, LoginActivity::class.java)
        // Under 5 s of clock time passed, below the 8 s named in the message, so the start of
        // login came from the tap.
        assertTrue("the tap, not the 8 s timer", SystemClock.uptimeMillis() - tapped < 5_000)
        // A second splash goes straight to login, so onboarding is shown only once.
        nextStarted(launch(SplashActivity::class.java), LoginActivity::class.java)
    }

    @Test
    fun splashSendsUnpaidToPaywallAndPaidToMain() {
        completeOnboarding()
        val email = signUp()
        // Signed up but unpaid goes to the paywall; after pay, splash goes to main.
        nextStarted(launch(SplashActivity::class.java), SubscriptionActivity::class.java)
        pay(email)
        nextStarted(launch(SplashActivity::class.java), MainActivity::class.java)
    }

    @Test
    fun mainSendsUnpaidUserToPaywall() {
        signUp()
        val main = launch(MainActivity::class.java)
        nextStarted(main, SubscriptionActivity::class.java)
        assertEquals("Tu plan expiró", toast())
        // The main screen also finishes itself when it sends the user away.
        assertTrue(main.isFinishing)
    }

    @Test
    fun needsPaywallRules() {
        // Defaults: planActivo follows acceso, there is no expiry date, and the plan is not
        // expired.
        fun status(acceso: Boolean, activo: Boolean = acceso, expira: String = "", expirado: Boolean = false) =
            SubscriptionStatusResponse(ok = true, accesoPermitido = acceso, planActivo = activo, planExpira = expira, planExpirado = expirado)
        // No status at all does not demand the paywall.
        assertFalse(SubscriptionHelper.needsPaywall(null))
        // Denied access demands the paywall.
        assertTrue(SubscriptionHelper.needsPaywall(status(false)))
        // Access with an expiry far ahead does not.
        assertFalse(SubscriptionHelper.needsPaywall(status(true, expira = "2099-01-01T00:00:00")))
        // Access with the expired flag set still demands the paywall.
        assertTrue(SubscriptionHelper.needsPaywall(status(true, expirado = true)))
        // So does access with an inactive plan and a past expiry.
        assertTrue(SubscriptionHelper.needsPaywall(status(true, activo = false, expira = "2020-01-01T00:00:00")))
    }

    @Test
    fun loginOpensMain() {
        val email = signUp()
        // Logging out first means isLoggedIn can only turn true through the form.
        runBlocking { app.authRepository.logout() }
        val login = launch(LoginActivity::class.java)
        login.type(R.id.inputEmail, email)
        login.type(R.id.inputPassword, "secreto1")
        login.findViewById<View>(R.id.btnLogin).performClick()
        nextStarted(login, MainActivity::class.java)
        assertTrue(login.isFinishing)
        assertTrue(runBlocking { app.authRepository.isLoggedIn() })
    }

    @Test
    fun loginShowsWrongPasswordAndEmptyField() {
        val email = signUp()
        runBlocking { app.authRepository.logout() }
        val login = launch(LoginActivity::class.java)
        val button = login.findViewById<View>(R.id.btnLogin)
        login.type(R.id.inputEmail, email)
        login.type(R.id.inputPassword, "otraClave")
        button.performClick()
        await { toast() == "Correo o contraseña incorrectos" }
        // The button is enabled again after the failed attempt.
        assertTrue(button.isEnabled)
        // The validator answers before any request: the stand-in would say "Completa todos los campos".
        login.type(R.id.inputPassword, "")
        button.performClick()
        await { toast() == "Ingresa tu contraseña" }
        assertFalse(login.findViewById<View>(R.id.progress).shown())
        assertFalse(runBlocking { app.authRepository.isLoggedIn() })
    }

    @Test
    fun registerWithPickedAvatar() {
        val register = launch(RegisterActivity::class.java)
        val grid = register.findViewById<RecyclerView>(R.id.avatarList)
        // Position 2 of the avatar list is the one checked as 🍿 at the end.
        await { grid.findViewHolderForAdapterPosition(2) != null }
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // nanoTime keeps the address unique between runs.
        val email = "r${System.nanoTime()}@test.mx"
        register.type(R.id.inputNombre, "Bruno")
        register.type(R.id.inputEmail, email)
        register.type(R.id.inputPassword, "secreto1")
        register.findViewById<View>(R.id.btnRegister).performClick()
        nextStarted(register, MainActivity::class.java)
        assertEquals("🍿", backend.users[email]!!.avatar)

        // The same email a second time must be refused with the duplicate toast.
        val again = launch(RegisterActivity::class.java)
        again.type(R.id.inputNombre, "Otra")
        again.type(R.id.inputEmail, email)
        again.type(R.id.inputPassword, "secreto2")
        again.findViewById<View>(R.id.btnRegister).performClick()
        await { toast() == "Ese correo ya está registrado" }
    }

    @Test
    fun logoutFromAccountTab() {
        val email = signUp()
        pay(email)
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.nav_account).performClick()
        // Waiting for the name Ana shows the account tab has loaded before logout is tapped.
        await { main.findViewById<TextView?>(R.id.profileName)?.text == "Ana" }
        main.findViewById<View>(R.id.btnLogout).performClick()
        nextStarted(main, LoginActivity::class.java)
        assertTrue(main.isFinishing)
        assertFalse(runBlocking { app.authRepository.isLoggedIn() })
    }

    @Test
    fun unknownTokenOnProfileClearsSession() {
        runBlocking {
            // The backend does not know this token, so fetchProfile must fail with "Sesión
            // expirada" and drop the saved session.
            app.sessionManager.saveSession("desconocido", UserDto(id = "1", nombre = "Ana"))
            val res = app.authRepository.fetchProfile()
            assertEquals("Sesión expirada", (res as Resource.Error).message)
            assertFalse(app.authRepository.isLoggedIn())
        }
    }
}
