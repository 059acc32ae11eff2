/*
 * Shows an animated welcome screen that leads to LoginActivity. The logo text gets a two-color
 * gradient, and the views scale and fade in one after another. Both the button and an 8-second
 * lifecycle-scoped timer call finishToLogin, which stores completion, starts login and finishes.
 */
package com.velrinix.splivmax.ui.onboarding

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivityOnboardingBinding
import com.velrinix.splivmax.ui.auth.LoginActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Welcome screen with gradient logo, welcome message and loader.
 *
 * Marks onboarding as completed when the user taps the login button
 * or the timer ends.
 */
class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        applyLogoGradient()
        animateIn()
        
        // Tap "Login" to skip the countdown and go immediately
        binding.btnGoLogin.setOnClickListener { finishToLogin() }
        
        // Auto-advance after 8 seconds
        lifecycleScope.launch {
            delay(8_000)
            // The isFinishing check keeps the timer from opening login a second time once finish
            // has been called. Because the coroutine runs in lifecycleScope, it is cancelled if
            // the activity is destroyed first.
            if (!isFinishing) finishToLogin()
        }
    }

    private fun applyLogoGradient() {
        // Posting waits until the text is laid out. The gradient runs from (0, 0) to the measured
        // text width and textSize, and CLAMP repeats the end colors beyond that span.
        binding.logoText.post {
            val paint = binding.logoText.paint
            val width = paint.measureText(binding.logoText.text.toString())
            val textSize = binding.logoText.textSize
            val shader = LinearGradient(
                0f, 0f, width, textSize,
                intArrayOf(0xFFE50914.toInt(), 0xFF9B4DFF.toInt()),
                null,
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
        }
    }

    private fun animateIn() {
        val views = listOf<View>(
            binding.logoText,
            binding.loader,
            binding.welcomeTitle,
            binding.welcomeBody,
            binding.btnGoLogin,
            binding.footerText
        )
        // Each view starts at 0.92 scale and grows over 700 ms, with starts staggered by 180 ms.
        // The sixth view (index 5) therefore starts at 900 ms and ends at 1600 ms.
        views.forEachIndexed { index, v ->
            v.scaleX = 0.92f
            v.scaleY = 0.92f
            v.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay((index * 180L))
                .setDuration(700L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }

        // This runs alongside the staggered animation on the same logoText scale. It overshoots to
        // 1.05, then settles at 1.0 over 900 ms.
        ObjectAnimator.ofFloat(binding.logoText, "scaleX", 0.85f, 1.05f, 1.0f).apply {
            duration = 900L
            start()
        }
        ObjectAnimator.ofFloat(binding.logoText, "scaleY", 0.85f, 1.05f, 1.0f).apply {
            duration = 900L
            start()
        }
    }

    private fun finishToLogin() {
        // setCompleted runs before startActivity and finish in the same coroutine, so login opens
        // only after it returns.
        lifecycleScope.launch {
            SplivmaxApp.instance.onboardingPrefs.setCompleted()
            val intent = Intent(this@OnboardingActivity, LoginActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
