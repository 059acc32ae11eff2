/*
 * Body for requesting a plan subscription. Gson writes each annotated field under its snake_case
 * JSON key, and nota under its own name.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class SubscriptionRequest(
    @SerializedName("plan_id")
    val planId: String,

    @SerializedName("metodo_id")
    val metodoId: String,

    val nota: String = "",

    @SerializedName("comprobante_base64")
    val comprobanteBase64: String? = null
)
