/*
 * Pairs an ok flag with a list of favorite cards that may be null.
 */
package com.velrinix.splivmax.data.model

data class FavoritesResponse(
    val ok: Boolean,
    val favorites: List<ContentCard>? = null
)
