/*
 * Shows a launch screen with an animated gradient logo, then routes the user to the right starting
 * screen. The platform status request runs at the same time as a fixed 2.2 second pause. A
 * maintenance flag only produces a toast and never stops navigation. Routes are checked in a set
 * order: onboarding, then offline use with downloads, then login, then the subscription check.
 * Every route ends in go(), which closes the splash.
 */
package com.velrinix.splivmax.ui.splash

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.widget.Toast
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivitySplashBinding
import com.velrinix.splivmax.ui.auth.LoginActivity
import com.velrinix.splivmax.ui.main.MainActivity
import com.velrinix.splivmax.ui.offline.OfflineMainActivity
import com.velrinix.splivmax.ui.onboarding.OnboardingActivity
import com.velrinix.splivmax.ui.subscription.SubscriptionActivity
import com.velrinix.splivmax.util.NetworkUtils
import com.velrinix.splivmax.util.Resource
import com.velrinix.splivmax.util.SubscriptionGate
import com.velrinix.splivmax.util.SubscriptionHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * SplashActivity mejorada:
 *  - Muestra el status de mantenimiento de la plataforma
 *  - Primera vez: lleva al OnboardingActivity
 *  - Ya visto + sin conexión: funciona sin conexión si hay descargas completadas
 *  - Ya visto + sin sesión: va a LoginActivity
 *
 * Soporta: arranque sin internet + usuario sin conexión con contenido descargado.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before applyLogoGradient and animateLogo run, since both read views
     * from it.
     */
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyLogoGradient()
        animateLogo()

        lifecycleScope.launch {
            // This toast is only a notice: the flow continues, and connectivity is checked again
            // after the delay.
            if (!NetworkUtils.isOnline(this@SplashActivity)) {
                Toast.makeText(
                    this@SplashActivity,
                    "No se puede cargar contenido. Verifica tu conexión.",
                    Toast.LENGTH_LONG
                ).show()
            }
            // Verificar estado de la plataforma en paralelo
            val statusDef = async {
                // Because the request starts before the delay, the total wait is about max(2200
                // ms, fetch time). For example, a 500 ms fetch gives 2200 ms, and a 3000 ms fetch
                // gives about 3000 ms.
                SplivmaxApp.instance.contentRepository.getPlatformStatus()
            }

            delay(2200L)

            // Si el servidor reporta mantenimiento, mostrar aviso
            val status = statusDef.await()
            // Only a successful result with maintenance set shows the toast. Errors and normal
            // status fall through to routing unchanged.
            if (status is Resource.Success && status.data.maintenance) {
                Toast.makeText(
                    this@SplashActivity,
                    "SPLIVMAX en mantenimiento.",
                    Toast.LENGTH_LONG
                ).show()
            }

            val app            = SplivmaxApp.instance
            val onboardingPrefs = app.onboardingPrefs

            // ── Primera vez → Onboarding ──────────────────────────────────────
            if (!onboardingPrefs.isCompleted()) {
                go(OnboardingActivity::class.java)
                return@launch
            }

            val auth = app.authRepository
            val repo = app.downloadRepository
            val cached = app.subscriptionCache.get()
            // Measured after the delay, so it can differ from the check at the start.
            val offline = !NetworkUtils.isOnline(this@SplashActivity)

            // ── Sin red: descargas + suscripción con acceso offline → sin login ──
            if (offline && repo.hasCompletedDownloads() &&
                SubscriptionGate.canUseOffline(cached)
            ) {
                // This branch comes before the session check, so an offline user with completed
                // downloads and a cached subscription that allows offline use never sees login.
                go(OfflineMainActivity::class.java)
                return@launch
            }

            // ── Sin sesión → Login ────────────────────────────────────────────
            if (!auth.isLoggedIn()) {
                go(LoginActivity::class.java)
                return@launch
            }

            // ── Con sesión: verificar membresía antes de entrar a MainActivity ──
            // (suscripción expirada → solo necesita pagar, NO vuelve a login)
            val accountRepository = SplivmaxApp.instance.accountRepository
            val sub = accountRepository.getSubscriptionStatus()
            // Only a successful result decides between the paywall and the main screen. Any other
            // result falls through to the checks below.
            if (sub is Resource.Success) {
                if (SubscriptionHelper.needsPaywall(sub.data)) {
                    go(SubscriptionActivity::class.java)
                } else {
                    go(MainActivity::class.java)
                }
                return@launch
            }
            // Si no se pudo verificar pero hay sesión, entramos a Main
            if (auth.isLoggedIn()) {
                go(MainActivity::class.java)
                return@launch
            }
            // ── Sin sesión + descargas (fallback si la verificación no respondió) ──
            if (repo.hasCompletedDownloads() && SubscriptionGate.canUseOffline(cached)) {
                go(OfflineMainActivity::class.java)
                return@launch
            }
            // Default route when no earlier branch returned.
            go(LoginActivity::class.java)
        }
    }

    private fun applyLogoGradient() {
        // Posted so the text is measured after the view is laid out. measureText gives the text
        // width in pixels, and the gradient runs diagonally from (0,0) to (width, textSize). CLAMP
        // repeats the end colors beyond that box.
        binding.logoText.post {
            val w = binding.logoText.paint.measureText(binding.logoText.text.toString())
            binding.logoText.paint.shader = LinearGradient(
                0f, 0f, w, binding.logoText.textSize,
                intArrayOf(0xFFE50914.toInt(), 0xFF9B4DFF.toInt()),
                null, Shader.TileMode.CLAMP
            )
            // Changing the paint's shader does not redraw the view on its own, so invalidate
            // forces the gradient to appear.
            binding.logoText.invalidate()
        }
    }

    private fun animateLogo() {
        // The fade runs 0 to 1 over 800 ms. The scale animators below start at the same time,
        // overshoot to 1.05 and settle at 1 over 900 ms.
        ObjectAnimator.ofFloat(binding.logoText, "alpha", 0f, 1f).apply {
            duration = 800; interpolator = AccelerateDecelerateInterpolator(); start()
        }
        ObjectAnimator.ofFloat(binding.logoText, "scaleX", 0.85f, 1.05f, 1f).apply {
            duration = 900; start()
        }
        ObjectAnimator.ofFloat(binding.logoText, "scaleY", 0.85f, 1.05f, 1f).apply {
            duration = 900; start()
        }
        // The creator text starts fading at 600 ms and reaches 0.45 alpha at 1300 ms.
        binding.creatorText.animate()
            .alpha(0.45f).setStartDelay(600).setDuration(700).start()
    }

    /**
     * Finishing the splash keeps it off the back stack, so Back from the target screen does not
     * return here. Each caller returns right after, so only one activity starts.
     */
    private fun go(target: Class<*>) {
        startActivity(Intent(this, target))
        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }
}
