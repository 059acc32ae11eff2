/*
 * Holds one device entry; every field defaults to empty text or false.
 */
package com.velrinix.splivmax.data.model

data class DeviceDto(
    val token: String = "",
    val ip: String = "",
    val ua: String = "",
    val at: String = "",
    val actual: Boolean = false
)
