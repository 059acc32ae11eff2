/*
 * Turns failed network calls into user-facing Spanish text. Server error bodies are read as JSON
 * for an "error" or "message" field, and other exceptions map to fixed connection messages.
 */
package com.velrinix.splivmax.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object ApiErrorUtils {

    private val gson = Gson()

    fun parseApiErrorBody(body: String?): String? {
        if (body.isNullOrBlank()) return null
        return try {
            val json = gson.fromJson(body, JsonObject::class.java)
            // "error" wins over "message" when both are present, and a JSON null in either field
            // is skipped.
            when {
                json.has("error") && !json["error"].isJsonNull ->
                    json["error"].asString
                json.has("message") && !json["message"].isJsonNull ->
                    json["message"].asString
                else -> null
            }
        } catch (_: Throwable) {
            // Malformed JSON, a non-object body or a non-string field all end here as null.
            null
        }
    }

    fun parseHttpException(e: HttpException): String? =
        parseApiErrorBody(e.response()?.errorBody()?.string())

    /**
     * The subclasses are checked before IOException because all three extend it.
     */
    fun networkMessage(e: Throwable): String = when (e) {
        is UnknownHostException -> "Sin conexión a internet"
        is SocketTimeoutException -> "El servidor tardó demasiado en responder"
        is SSLException -> "Error de seguridad SSL. Reintenta en unos segundos"
        is IOException -> "Error de conexión"
        else -> "Error de conexión"
    }
}
