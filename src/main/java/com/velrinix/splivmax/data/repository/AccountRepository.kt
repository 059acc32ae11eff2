/*
 * Wraps each account call on SplivmaxApi in a Resource result, so callers get either data or a
 * Spanish message for the user. A response whose ok flag is false becomes Resource.Error, and so
 * does any exception from the call. When present, the server's message or error text is used;
 * otherwise a fixed string is. Two calls also write shared app state: a good subscription status
 * goes into the app-wide subscription cache, which is read back when a later status call throws,
 * and a selected profile is stored as the active profile in the session manager.
 */
package com.velrinix.splivmax.data.repository

import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.DeviceDto
import com.velrinix.splivmax.data.model.DeviceRevokeRequest
import com.velrinix.splivmax.data.model.NotificationDto
import com.velrinix.splivmax.data.model.PasswordChangeRequest
import com.velrinix.splivmax.data.model.PaymentHistoryDto
import com.velrinix.splivmax.data.model.PaymentMethodDto
import com.velrinix.splivmax.data.model.ProfileCreateRequest
import com.velrinix.splivmax.data.model.ProfileDeleteRequest
import com.velrinix.splivmax.data.model.ProfileDto
import com.velrinix.splivmax.data.model.ProfileEntryUpdateRequest
import com.velrinix.splivmax.data.model.ProfileSelectRequest
import com.velrinix.splivmax.data.model.ProfileUpdateRequest
import com.velrinix.splivmax.data.model.ReceiptDto
import com.velrinix.splivmax.data.model.ShareRequest
import com.velrinix.splivmax.data.model.SubscriptionRequest
import com.velrinix.splivmax.data.model.SubscriptionStatusResponse
import com.velrinix.splivmax.data.model.SupportSendRequest
import com.velrinix.splivmax.data.model.SupportTicketDto
import com.velrinix.splivmax.data.model.UserProfileDto
import com.velrinix.splivmax.data.remote.SplivmaxApi
import com.velrinix.splivmax.util.AppLogger
import com.velrinix.splivmax.util.Resource

/**
 * Keeps no state of its own beyond the API; every method is a single suspend request that can be
 * called in any order.
 */
class AccountRepository(private val api: SplivmaxApi) {

    /**
     * Returns the server status when ok, the cached status when the call throws and a cache entry
     * exists, and an error otherwise.
     */
    suspend fun getSubscriptionStatus(): Resource<SubscriptionStatusResponse> {
        return try {
            val res = api.subscriptionStatus()
            // A reply with ok false gives an error at once, without falling back to the cache;
            // only a thrown exception reaches the cached value.
            if (!res.ok) return Resource.Error("No se pudo verificar suscripción")
            // Only replies with ok true are cached, so the offline fallback never serves a status
            // the server flagged as failed.
            SplivmaxApp.instance.subscriptionCache.save(res)
            Resource.Success(res)
        } catch (e: Throwable) {
            AppLogger.e("subscription/status", e)
            // Offline: fall back to the last cached status if there is one
            SplivmaxApp.instance.subscriptionCache.get()
                ?.let { Resource.Success(it) }
                ?: Resource.Error("Error de conexión")
        }
    }

    suspend fun requestSubscription(
        planId: String,
        metodoId: String,
        nota: String,
        comprobanteBase64: String?
    ): Resource<String> = try {
        val res = api.subscriptionRequest(
            body = SubscriptionRequest(
                planId,
                metodoId,
                nota,
                comprobanteBase64
            )
        )
        // On success only message is read; on failure message is preferred over error, then the
        // fixed text.
        if (res.ok) Resource.Success(res.message ?: "Solicitud enviada")
        else Resource.Error(res.message ?: res.error ?: "Error al enviar solicitud")
    } catch (e: Throwable) {
        AppLogger.e("subscription/request", e)
        Resource.Error("Error de conexión")
    }

    suspend fun getPaymentMethods(): Resource<List<PaymentMethodDto>> = try {
        val res = api.paymentMethods()
        // A missing methods list counts as a failure here, unlike receipts and history, where a
        // null list becomes an empty success.
        if (res.ok && res.methods != null) Resource.Success(res.methods)
        else Resource.Error("No hay métodos de pago")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun getReceipts(): Resource<List<ReceiptDto>> = try {
        val res = api.paymentReceipts()
        // A null receipts field with ok true gives Success(emptyList()), so the caller can't tell
        // "none" from "field absent".
        if (res.ok) Resource.Success(res.receipts ?: emptyList())
        else Resource.Error("No se pudieron cargar comprobantes")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun getPaymentHistory(): Resource<List<PaymentHistoryDto>> = try {
        val res = api.paymentHistory()
        if (res.ok) Resource.Success(res.history ?: emptyList())
        else Resource.Error("No se pudo cargar el historial")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    /**
     * The pin is optional and sent as null when omitted; the server decides whether the profile
     * needs it.
     */
    suspend fun selectProfile(profileId: String, pin: String? = null): Resource<ProfileDto> = try {
        val res = api.selectProfile(body = ProfileSelectRequest(profileId, pin))
        if (!res.ok || res.profile == null) {
            // The server's message wins over the error code; for example, ok false with message
            // null and error "pin" yields "PIN incorrecto".
            Resource.Error(res.message ?: mapProfileError(res.error))
        } else {
            val p = res.profile
            // The active profile in the session is changed only after the server confirms and
            // returns the profile, so a wrong PIN leaves the current profile in place.
            SplivmaxApp.instance.sessionManager.saveActiveProfile(p.id, p.nombre, p.avatar)
            Resource.Success(p)
        }
    } catch (e: Throwable) {
        AppLogger.e("profiles/select", e)
        Resource.Error("Error de conexión")
    }

    /**
     * Maps the error codes handled here to user text; null or any other code gives the generic
     * profile-change message.
     */
    private fun mapProfileError(error: String?): String = when (error) {
        "pin" -> "PIN incorrecto"
        "not_found" -> "Perfil no encontrado"
        else -> "No se pudo cambiar de perfil"
    }

    suspend fun updateProfile(body: ProfileUpdateRequest): Resource<UserProfileDto> = try {
        val res = api.updateProfile(body = body)
        // Failure text uses only the error field, with no fallback to message.
        if (res.ok && res.profile != null) Resource.Success(res.profile)
        else Resource.Error(res.error ?: "No se pudo actualizar")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun changePassword(current: String, newPass: String, confirm: String): Resource<String> = try {
        val res = api.changePassword(body = PasswordChangeRequest(current, newPass, confirm))
        // Unlike the profile-entry calls below, message is tried before error when building the
        // failure text.
        if (res.ok) Resource.Success(res.message ?: "Contraseña actualizada")
        else Resource.Error(res.message ?: res.error ?: "Error")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun getNotifications(): Resource<List<NotificationDto>> = try {
        val res = api.notifications()
        if (res.ok) Resource.Success(res.notifications ?: emptyList())
        else Resource.Error("No se pudieron cargar notificaciones")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun markRead(id: String): Resource<Unit> = try {
        // The response is not inspected; any reply that doesn't throw is reported as success.
        api.markNotificationRead(body = mapOf("id" to id))
        Resource.Success(Unit)
    } catch (e: Throwable) {
        Resource.Error("Error")
    }

    suspend fun getDevices(): Resource<List<DeviceDto>> = try {
        val res = api.devices()
        if (res.ok) Resource.Success(res.devices ?: emptyList())
        else Resource.Error("No se pudieron cargar dispositivos")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun revokeDevice(token: String): Resource<Unit> = try {
        // As with markRead, success means only that the request didn't throw; the reply body is
        // ignored.
        api.revokeDevice(body = DeviceRevokeRequest(token))
        Resource.Success(Unit)
    } catch (e: Throwable) {
        Resource.Error("Error al cerrar sesión")
    }

    suspend fun fetchSupportTicket(): Resource<SupportTicketDto> = try {
        val res = api.supportFetch()
        // Success needs both ok and a ticket; a missing ticket is treated the same as a server
        // failure.
        if (res.ok && res.ticket != null) Resource.Success(res.ticket)
        else Resource.Error("No se pudo abrir soporte")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun sendSupportMessage(ticketId: String, text: String): Resource<SupportTicketDto> = try {
        val res = api.supportSend(body = SupportSendRequest(ticketId, text))
        if (res.ok && res.ticket != null) Resource.Success(res.ticket)
        else Resource.Error("No se pudo enviar mensaje")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun shareContent(type: String, id: String): Resource<String> = try {
        val res = api.shareContent(body = ShareRequest(type, id))
        // A null, empty or whitespace-only url counts as failure even when ok is true.
        if (res.ok && !res.url.isNullOrBlank()) Resource.Success(res.url)
        else Resource.Error("No se pudo compartir")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun createProfile(body: ProfileCreateRequest): Resource<UserProfileDto> = try {
        val res = api.createProfile(body = body)
        // Failure text prefers error over message, the reverse of changePassword and
        // requestSubscription.
        if (res.ok && res.profile != null) Resource.Success(res.profile)
        else Resource.Error(res.error ?: res.message ?: "No se pudo crear perfil")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun updateProfileEntry(body: ProfileEntryUpdateRequest): Resource<UserProfileDto> = try {
        val res = api.updateProfileEntry(body = body)
        if (res.ok && res.profile != null) Resource.Success(res.profile)
        else Resource.Error(res.error ?: res.message ?: "No se pudo actualizar perfil")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }

    suspend fun deleteProfile(profileId: String): Resource<UserProfileDto> = try {
        // The result on success is the profile data from the reply, and it must be non-null for
        // the delete to count as successful.
        val res = api.deleteProfile(body = ProfileDeleteRequest(profileId))
        if (res.ok && res.profile != null) Resource.Success(res.profile)
        else Resource.Error(res.error ?: res.message ?: "No se pudo eliminar perfil")
    } catch (e: Throwable) {
        Resource.Error("Error de conexión")
    }
}
