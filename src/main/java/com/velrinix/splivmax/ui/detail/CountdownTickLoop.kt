package com.velrinix.splivmax.ui.detail

import kotlinx.coroutines.delay

// Refresca cada segundo el contador de estreno, el botón Reproducir y, si es serie, los episodios.
internal suspend fun DetailActivity.runCountdownTicks() {
        // Loops until the calling coroutine is cancelled; each pass re-renders the countdown and
        // Play button, then waits 1000 ms.
        while (true) {
            updatePremiereCountdown()
            updatePlayButtonState()
            val current = viewModel.state.value.content
            // Series episodes are redrawn every tick.
            if (current?.tipo == "series") episodeAdapter.notifyDataSetChanged()
            delay(1000)
        }
    }
