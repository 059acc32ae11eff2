/*
 * Body for sending a support message; ticketId is sent under the ticket_id key.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class SupportSendRequest(
    @SerializedName("ticket_id")
    val ticketId: String = "",
    val texto: String,
)
