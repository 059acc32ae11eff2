/*
 * Pairs a success flag with a history list that is null when absent.
 */
package com.velrinix.splivmax.data.model

data class HistoryResponse(
    val ok: Boolean,
    val history: List<HistoryEntry>? = null
)
