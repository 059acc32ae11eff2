/*
 * Wraps a detail request's result: an ok flag, plus optional content or error.
 */
package com.velrinix.splivmax.data.model

data class ContentDetailResponse(
    val ok: Boolean,
    val content: ContentDetail? = null,
    val error: String? = null
)
