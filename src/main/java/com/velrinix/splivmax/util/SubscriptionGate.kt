/*
 * Decides access from a subscription status. Each capability needs its own flag set to true and
 * the plan not expired, so a null status grants nothing.
 */
package com.velrinix.splivmax.util

import com.velrinix.splivmax.data.model.SubscriptionStatusResponse

/** Reglas de acceso según plan y expiración. */
object SubscriptionGate {

    /**
     * Expired means the explicit flag is set, or the plan is inactive while still carrying an
     * expiry date. A null status counts as not expired.
     */
    fun isPlanExpired(status: SubscriptionStatusResponse?): Boolean =
        status?.planExpirado == true ||
            (status?.planActivo == false && status.planExpira.isNotBlank())

    fun canPlayPremium(status: SubscriptionStatusResponse?): Boolean =
        status?.permiteReproduccion == true && !isPlanExpired(status)

    fun canDownload(status: SubscriptionStatusResponse?): Boolean =
        status?.permiteDescarga == true && !isPlanExpired(status)

    fun canUseOffline(status: SubscriptionStatusResponse?): Boolean =
        status?.permiteOffline == true && !isPlanExpired(status)

    fun hasFullAccess(status: SubscriptionStatusResponse?): Boolean =
        status?.accesoPermitido == true && !isPlanExpired(status)

    fun canUseFavorites(status: SubscriptionStatusResponse?): Boolean = hasFullAccess(status)

    fun canUseSocial(status: SubscriptionStatusResponse?): Boolean = hasFullAccess(status)

    fun expiredMessage(): String = "Tu plan expiró"

    fun lockMessage(): String = "Disponible solo con un plan activo"
}
