/*
 * Pairs an ok flag with an added flag, which defaults to false.
 */
package com.velrinix.splivmax.data.model

data class FavoriteToggleResponse(
    val ok: Boolean,
    val added: Boolean = false
)
