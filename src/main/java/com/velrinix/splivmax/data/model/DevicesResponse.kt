/*
 * Pairs an ok flag with a device list that may be null.
 */
package com.velrinix.splivmax.data.model

data class DevicesResponse(
    val ok: Boolean,
    val devices: List<DeviceDto>? = null
)
