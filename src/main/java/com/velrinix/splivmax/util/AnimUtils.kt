/*
 * Small reusable view animations: a fade-and-grow entrance and a short squeeze-and-bounce for
 * presses.
 */
package com.velrinix.splivmax.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

object AnimUtils {

    fun fadeScaleIn(view: View, delayMs: Long = 0L) {
        view.alpha = 0f
        view.scaleX = 0.92f
        view.scaleY = 0.92f
        view.animate().alpha(1f).scaleX(1f).scaleY(1f)
            .setStartDelay(delayMs).setDuration(400).start()
    }

    fun buttonPress(view: View) {
        AnimatorSet().apply {
            // Both axes run together through keyframes 1 → 0.94 → 1.02 → 1 over 280 ms, so the
            // view dips, overshoots slightly and settles.
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.94f, 1.02f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.94f, 1.02f, 1f)
            )
            duration = 280
            interpolator = OvershootInterpolator()
        }.start()
    }
}
