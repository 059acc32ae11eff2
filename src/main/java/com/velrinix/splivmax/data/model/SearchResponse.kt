/*
 * Search reply holding an ok flag, then nullable grouped results or nullable error text.
 */
package com.velrinix.splivmax.data.model

data class SearchResponse(
    val ok: Boolean,
    val results: SearchResults? = null,
    val error: String? = null
)
