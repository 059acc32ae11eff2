/*
 * Search hits split into movies and series lists of ContentCard, and either list may be null.
 */
package com.velrinix.splivmax.data.model

data class SearchResults(
    val movies: List<ContentCard>? = null,
    val series: List<ContentCard>? = null
)
