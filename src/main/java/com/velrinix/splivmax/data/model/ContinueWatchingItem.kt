package com.velrinix.splivmax.data.model

/**
 * A "continue watching" entry: a card plus where the user left off.
 * [progressPercent] derives from [position] and [duration] and is clamped 0..100;
 * a missing duration yields 0.
 */
data class ContinueWatchingItem(
    val card: ContentCard,
    val position: Float = 0f,
    val duration: Float = 0f,
    val episodeId: String? = null
) {
    fun progressPercent(): Int {
        // A zero or negative duration returns 0 before dividing, so an unknown length never yields
        // NaN or infinity.
        if (duration <= 0f) return 0
        val p = (position / duration) * 100f
        // Truncates rather than rounds, e.g. 59.9 of 60 gives 99; positions past the end clamp to
        // 100.
        return p.toInt().coerceIn(0, 100)
    }
}
