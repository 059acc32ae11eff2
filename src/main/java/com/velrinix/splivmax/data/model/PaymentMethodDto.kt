/*
 * Describes one payment method; activo defaults to true, while the other fields default to empty
 * strings.
 */
package com.velrinix.splivmax.data.model

data class PaymentMethodDto(
    val id: String = "",
    val titulo: String = "",
    val instrucciones: String = "",
    val numero: String = "",
    val activo: Boolean = true
)
