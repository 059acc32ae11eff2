/*
 * Server reply with an ok flag and an optional, nullable avatar list.
 */
package com.velrinix.splivmax.data.model

data class AvatarsResponse(
    val ok: Boolean,
    val avatares: List<AvatarDto>? = null
)
