/*
 * Series listing reply holding an ok flag plus a nullable ContentCard list or nullable error text.
 */
package com.velrinix.splivmax.data.model

data class SeriesResponse(
    val ok: Boolean,
    val series: List<ContentCard>? = null,
    val error: String? = null
)
