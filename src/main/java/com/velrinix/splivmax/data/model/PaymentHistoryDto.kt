/*
 * Describes one past payment read from JSON; plan_id, metodo_id and tiene_comprobante map to
 * camelCase fields, and defaults are empty strings or false.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class PaymentHistoryDto(
    val id: String = "",
    val estado: String = "",
    @SerializedName("plan_id") val planId: String = "",
    @SerializedName("metodo_id") val metodoId: String = "",
    val nota: String = "",
    val creado: String = "",
    @SerializedName("tiene_comprobante") val tieneComprobante: Boolean = false
)
