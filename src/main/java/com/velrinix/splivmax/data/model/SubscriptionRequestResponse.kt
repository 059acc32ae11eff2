/*
 * Reply to a subscription request: ok flags the outcome, and optional keys stay nullable.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class SubscriptionRequestResponse(
    val ok: Boolean,
    @SerializedName("solicitud_id")
    val solicitudId:String?=null,
    val message: String? = null,
    val error: String? = null
)
