/*
 * Upcoming list reply: an ok flag and an optional list of items.
 */
package com.velrinix.splivmax.data.model

data class UpcomingResponse(
    val ok: Boolean,
    val upcoming: List<UpcomingContentItem>? = null
)
