/*
 * Movie card list with a total that defaults to zero, or error text.
 */
package com.velrinix.splivmax.data.model

data class MoviesResponse(
    val ok: Boolean,
    val movies: List<ContentCard>? = null,
    val total: Int = 0,
    val error: String? = null
)
