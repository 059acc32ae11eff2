/*
 * Lists the account's active sessions and lets the user sign out any session except the current
 * one. onCreate sets up the shared host layout and calls load. load fetches devices from the
 * account repository and rebuilds the content container with one card per device. Each card for
 * another device gets a button that passes that device's token to revoke. When the revoke
 * succeeds, load runs again, so the list is rebuilt from fresh data instead of being edited in
 * place. Errors appear as toasts.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivityAccountHostBinding
import com.velrinix.splivmax.util.Resource

import kotlinx.coroutines.launch

class DevicesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAccountHostBinding

    companion object {
        fun intent(context: Context) =
            Intent(context, DevicesActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = "Dispositivos activos"
        binding.toolbar.setNavigationOnClickListener { finish() }
        load()
    }

    /**
     * Called on creation and again after each successful revoke. The progress bar stays visible
     * while the fetch runs.
     */
    private fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val repo = SplivmaxApp.instance.accountRepository
            when (val r = repo.getDevices()) {
                is Resource.Success -> {
                    // Clearing first stops a reload from adding a second copy of every card. It
                    // only happens on success, so a failed reload leaves the previous cards on
                    // screen.
                    binding.contentContainer.removeAllViews()
                    r.data.forEach { d ->
                        val card = MaterialCardView(this@DevicesActivity).apply {
                            setCardBackgroundColor(getColor(R.color.spliv_card))
                            radius = 16f
                            strokeWidth = 1
                            setStrokeColor(getColor(R.color.spliv_border))
                            val lp = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            lp.bottomMargin = 12
                            layoutParams = lp
                        }
                        val inner = LinearLayout(this@DevicesActivity).apply {
                            orientation = LinearLayout.VERTICAL
                            setPadding(20, 20, 20, 20)
                        }
                        inner.addView(TextView(this@DevicesActivity).apply {
                            text = buildString {
                                // Limits the user-agent text to 60 characters. For example, a
                                // 120-character agent shows only its first 60, and shorter strings
                                // appear unchanged.
                                append(d.ua.take(60))
                                if (d.actual) append(" (este dispositivo)")
                            }
                            setTextColor(getColor(R.color.spliv_text))
                            textSize = 15f
                            setTypeface(typeface, Typeface.BOLD)
                        })
                        inner.addView(TextView(this@DevicesActivity).apply {
                            // Second line of the card: the IP, then the at value on its own line,
                            // shown exactly as the repository returns it.
                            text = "IP: ${d.ip}\n${d.at}"
                            setTextColor(getColor(R.color.spliv_muted))
                            textSize = 13f
                            setPadding(0, 8, 0, 0)
                        })
                        card.addView(inner)
                        // The current device cannot sign itself out from this list
                        if (!d.actual) {
                            val btn = MaterialButton(this@DevicesActivity).apply {
                                text = "Cerrar sesión"
                                setOnClickListener {
                                    // Each forEach iteration captures its own d, so each button
                                    // revokes only its own device's token.
                                    revoke(d.token)
                                }
                            }
                            inner.addView(btn)
                        }
                        binding.contentContainer.addView(card)
                    }
                }
                is Resource.Error -> Toast.makeText(this@DevicesActivity, r.message, Toast.LENGTH_SHORT).show()
                else -> {}
            }
            // Hidden after any result, including the ignored else case.
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * Shows no progress bar of its own. The list stays visible during the request, and the reload
     * brings the progress bar back.
     */
    private fun revoke(token: String) {
        lifecycleScope.launch {
            // Only the result type is checked. The success payload is unused, and an error shows a
            // fixed toast instead of the returned message.
            when (SplivmaxApp.instance.accountRepository.revokeDevice(token)) {
                is Resource.Success -> load()
                is Resource.Error -> Toast.makeText(this@DevicesActivity, "Error", Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
    }
}
