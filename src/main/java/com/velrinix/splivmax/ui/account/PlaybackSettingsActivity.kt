/*
 * Shows two switches, autoplay and WiFi-only downloads, and keeps them in step with the app-wide
 * preference stores held by SplivmaxApp.instance. onCreate reuses the shared account host layout
 * and builds a card holding the switches in code. It then reads the current values in a lifecycle
 * coroutine and attaches listeners that write each change back.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivityAccountHostBinding
import kotlinx.coroutines.launch

/** Preferencias de reproducción/descarga del usuario. */
class PlaybackSettingsActivity : AppCompatActivity() {

    companion object {
        fun intent(context: Context) = Intent(context, PlaybackSettingsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAccountHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = "Preferencias de reproducción"
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The card is built in code rather than from XML; its radius and stroke width are in
        // pixels, and it fills the width of contentContainer.
        val card = MaterialCardView(this).apply {
            setCardBackgroundColor(getColor(R.color.spliv_card))
            radius = 16f; strokeWidth = 1; setStrokeColor(getColor(R.color.spliv_border))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val auto = MaterialSwitch(this).apply { text = "Reproducción automática"; setTextColor(getColor(R.color.spliv_text)); setPadding(24, 16, 24, 8) }
        val wifiOnly = MaterialSwitch(this).apply { text = "Descargar solo con WiFi"; setTextColor(getColor(R.color.spliv_text)); setPadding(24, 8, 24, 16) }
        val inner = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(auto); addView(wifiOnly)
        }
        card.addView(inner)
        binding.contentContainer.addView(card)

        // The initial values are read in lifecycleScope, so the reads are cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            auto.isChecked = SplivmaxApp.instance.playbackPrefs.isAutoPlay()
            wifiOnly.isChecked = SplivmaxApp.instance.downloadPrefs.isWifiOnly()
        }
        // Every toggle launches its own write, and the two switches go to separate stores:
        // autoplay goes to playbackPrefs and WiFi-only goes to downloadPrefs.
        auto.setOnCheckedChangeListener { _, v -> lifecycleScope.launch { SplivmaxApp.instance.playbackPrefs.setAutoPlay(v) } }
        wifiOnly.setOnCheckedChangeListener { _, v -> lifecycleScope.launch { SplivmaxApp.instance.downloadPrefs.setWifiOnly(v) } }
    }
}
