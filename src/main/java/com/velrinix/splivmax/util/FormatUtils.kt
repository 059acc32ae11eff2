/*
 * Formats byte counts as human-readable sizes and builds a download progress line.
 */
package com.velrinix.splivmax.util

import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

object FormatUtils {

    fun formatBytes(bytes: Long): String {
        if (bytes <= 0) return "0 MB"
        val unit = 1024.0
        if (bytes < unit) return "$bytes B"
        // The exponent is the base-1024 power, capped at 4 (T). For example, 1,536 bytes gives exp
        // 1 and "1.5 KB".
        val exp = (ln(bytes.toDouble()) / ln(unit)).toInt().coerceAtMost(4)
        val pre = "KMGTPE"[exp - 1]
        return String.format(Locale.US, "%.1f %sB", bytes / unit.pow(exp.toDouble()), pre)
    }

    fun formatProgress(downloaded: Long, total: Long, percent: Int): String {
        val dl = formatBytes(downloaded)
        val tot = if (total > 0) formatBytes(total) else "?"
        return "$dl / $tot · $percent%"
    }
}
