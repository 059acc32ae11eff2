/*
 * Access checks for the current user, taken from either a subscription status or a profile.
 */
package com.velrinix.splivmax.util

import com.velrinix.splivmax.data.model.SubscriptionStatusResponse
import com.velrinix.splivmax.data.model.UserProfileDto

/** Define si el usuario tiene acceso según su suscripción. */
object SubscriptionHelper {

    fun hasAccess(status: SubscriptionStatusResponse?): Boolean =
        SubscriptionGate.hasFullAccess(status)

    /**
     * The rules apply in order. An inactive plan with an expiry date denies, and an active trial
     * or premium grants. Otherwise any active plan other than "gratis" grants.
     */
    fun hasAccess(profile: UserProfileDto?): Boolean {
        if (profile == null) return false
        if (profile.planExpira.isNotBlank() && !profile.planActivo) return false
        if (profile.planActivo && (profile.trialActivo || profile.esPremium)) return true
        return profile.planActivo && profile.planId != "gratis"
    }

    fun isPremium(status: SubscriptionStatusResponse?): Boolean =
        status?.esPremium == true && status.planActivo

    fun trialDaysLeft(status: SubscriptionStatusResponse?): Int? = status?.diasRestantes

    /**
     * A null status shows no paywall, even though hasAccess(null) is false.
     */
    fun needsPaywall(status: SubscriptionStatusResponse?): Boolean =
        status != null && (!status.accesoPermitido || SubscriptionGate.isPlanExpired(status))
}
