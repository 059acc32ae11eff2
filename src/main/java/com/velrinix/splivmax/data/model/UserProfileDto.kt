package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

// Modelo principal del perfil de usuario
data class UserProfileDto(
    val id: String = "",
    @SerializedName("codigo_publico") val codigoPublico: String = "",
    val nombre: String = "",
    val apellidos: String = "",
    val email: String = "",
    val telefono: String = "",
    @SerializedName("fecha_nacimiento") val fechaNacimiento: String = "",
    val avatar: String = "",

    @SerializedName("plan_id") val planId: String = "",
    @SerializedName("plan_expira") val planExpira: String = "",
    @SerializedName("plan_activo") val planActivo: Boolean = false,
    @SerializedName("plan_nombre") val planNombre: String = "",
    @SerializedName("dias_restantes") val diasRestantes: Int? = null,
    @SerializedName("es_premium") val esPremium: Boolean = false,
    @SerializedName("trial_activo") val trialActivo: Boolean = false,

    @SerializedName("solicitud_pendiente") val solicitudPendiente: Any? = null,

    val perfiles: List<ProfileDto> = emptyList(),
    @SerializedName("active_profile_id") val activeProfileId: String = ""
)
