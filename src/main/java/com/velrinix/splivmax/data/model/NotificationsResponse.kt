/*
 * Wraps a notification list reply; notifications is nullable and defaults to null, so callers must
 * handle its absence.
 */
package com.velrinix.splivmax.data.model

data class NotificationsResponse(
    val ok: Boolean,
    val notifications: List<NotificationDto>? = null
)
