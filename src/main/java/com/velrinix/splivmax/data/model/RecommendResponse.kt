/*
 * Recommendation reply, where recommendations is a nullable list of ContentCard that defaults to
 * null.
 */
package com.velrinix.splivmax.data.model

data class RecommendResponse(
    val ok: Boolean,
    val recommendations: List<ContentCard>? = null
)
