/*
 * Holds the server's view of the user's plan: its id, name, expiry and remaining days. Gson
 * decodes it from snake_case keys into separate flags for premium, trial, access, download,
 * offline use and playback.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

/**
 * diasRestantes is nullable, so a missing count differs from zero. solicitudPendiente is Any?, so
 * Gson decodes whatever JSON shape arrives as maps, lists or primitives.
 */
data class SubscriptionStatusResponse(

    val ok: Boolean,

    @SerializedName("plan_id")
    val planId: String = "",

    @SerializedName("plan_nombre")
    val planNombre: String = "",

    @SerializedName("plan_expira")
    val planExpira: String = "",

    @SerializedName("plan_activo")
    val planActivo: Boolean = false,

    @SerializedName("dias_restantes")
    val diasRestantes: Int? = null,

    @SerializedName("es_premium")
    val esPremium: Boolean = false,

    @SerializedName("trial_activo")
    val trialActivo: Boolean = false,

    @SerializedName("acceso_permitido")
    val accesoPermitido: Boolean = false,

    @SerializedName("plan_expirado")
    val planExpirado: Boolean = false,

    @SerializedName("permite_descarga")
    val permiteDescarga: Boolean = false,

    @SerializedName("permite_offline")
    val permiteOffline: Boolean = false,

    @SerializedName("permite_reproduccion")
    val permiteReproduccion: Boolean = false,

    @SerializedName("solicitud_pendiente")
    val solicitudPendiente: Any? = null
)
