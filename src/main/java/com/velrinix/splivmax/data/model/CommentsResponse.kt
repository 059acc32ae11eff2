/*
 * Server reply with an ok flag and an optional, nullable comment list.
 */
package com.velrinix.splivmax.data.model

data class CommentsResponse(
    val ok: Boolean,
    val comments: List<CommentDto>? = null
)
