/*
 * Parses premiere timestamps in several formats and turns them into remaining days, hours and
 * minutes, availability labels and a formatted date. Every public function goes through parseIso.
 * An unparseable string gives a fallback: "Próximamente", "--", the raw input or false.
 */
package com.velrinix.splivmax.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object CountdownUtils {

    data class Countdown(
        val days: Long,
        val hours: Long,
        val minutes: Long
    ) {
        /**
         * Under a minute left also gives all zeros, so isPast is true here while the isPast
         * function below still returns false.
         */
        val isPast: Boolean get() = days <= 0 && hours <= 0 && minutes <= 0
    }

    fun parseIso(iso: String): Long? {
        if (iso.isBlank()) return null
        val patterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )
        // Tries each pattern in turn; the first one that parses wins
        for (pattern in patterns) {
            try {
                // parse reads from the start of the string and can stop before its end, so the
                // first pattern that matches a prefix decides the result.
                val sdf = SimpleDateFormat(pattern, Locale.US).apply { isLenient = true }
                return sdf.parse(iso)?.time
            } catch (_: Throwable) { }
        }
        return null
    }

    fun countdown(iso: String): Countdown? {
        val target = parseIso(iso) ?: return null
        val diff = target - System.currentTimeMillis()
        if (diff <= 0) return Countdown(0, 0, 0)
        // Example: 90,061,000 ms left gives 1 day, 25 h % 24 = 1 h and 1,501 min % 60 = 1 min.
        return Countdown(
            days = TimeUnit.MILLISECONDS.toDays(diff),
            hours = TimeUnit.MILLISECONDS.toHours(diff) % 24,
            minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
        )
    }

    fun availabilityText(iso: String): String {
        val cd = countdown(iso) ?: return "Próximamente"
        return when {
            cd.isPast -> "Ya disponible"
            cd.days > 0 -> "Disponible en ${cd.days} días"
            cd.hours > 0 -> "Disponible en ${cd.hours} h"
            else -> "Disponible en ${cd.minutes} min"
        }
    }

    fun formatPremiereDateTime(iso: String): String {
        val target = parseIso(iso) ?: return iso
        val sdf = SimpleDateFormat("dd/MM/yyyy 'a las' HH:mm", Locale("es", "ES"))
        return "Estrena el ${sdf.format(Date(target))}"
    }

    fun isPast(iso: String): Boolean {
        val target = parseIso(iso) ?: return false
        return target <= System.currentTimeMillis()
    }

    fun formatCountdown(iso: String): String {
        val cd = countdown(iso) ?: return "--"
        if (cd.isPast) return "Ya disponible"
        return "${cd.days}d ${cd.hours}h ${cd.minutes}m"
    }
}
