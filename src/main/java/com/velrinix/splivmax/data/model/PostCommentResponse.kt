/*
 * Models a comment post reply: a success flag plus an optional comment and error text.
 */
package com.velrinix.splivmax.data.model

data class PostCommentResponse(
    val ok: Boolean,
    val comment: CommentDto? = null,
    val error: String? = null,
)
