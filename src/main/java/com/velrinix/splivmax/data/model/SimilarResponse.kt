/*
 * Similar-content reply holding an ok flag and a nullable list of ContentCard items.
 */
package com.velrinix.splivmax.data.model

data class SimilarResponse(
    val ok: Boolean,
    val similar: List<ContentCard>? = null
)
