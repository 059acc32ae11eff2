/*
 * Support ticket with its message thread; every field has a default.
 */
package com.velrinix.splivmax.data.model

data class SupportTicketDto(
    val id: String = "",
    val estado: String = "",
    val modo: String = "",
    val messages: List<SupportMessageDto> = emptyList()
)
