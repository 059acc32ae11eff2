/*
 * Result of a rating: the thumb state, "none" by default, plus like and dislike counts.
 */
package com.velrinix.splivmax.data.model

data class LikeResponse(
    val ok: Boolean,
    val thumb: String = "none",
    val likes: Int = 0,
    val dislikes: Int = 0
)
