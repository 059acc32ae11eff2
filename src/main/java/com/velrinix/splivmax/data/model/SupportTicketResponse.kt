/*
 * Wraps a support ticket reply: an ok flag and an optional ticket.
 */
package com.velrinix.splivmax.data.model

data class SupportTicketResponse(
    val ok: Boolean,
    val ticket: SupportTicketDto? = null
)
