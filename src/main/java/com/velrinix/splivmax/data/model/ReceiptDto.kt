/*
 * One receipt record, where each field has a default: empty strings, and zero for dias.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class ReceiptDto(
    val id: String = "",
    @SerializedName("user_id") val userId: String = "",
    val plan: String = "",
    val emitido: String = "",
    val dias: Int = 0
)
