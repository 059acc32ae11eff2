/*
 * Calls SplivmaxApi for comments, likes, dislikes and watch progress, and turns each response into
 * Resource.Success or Resource.Error with a Spanish message for the user. A response with ok false
 * gives a generic "could not" message. A thrown failure is logged through AppLogger. For posting
 * and rating, that failure is reported as a prompt to sign in, and for loading comments as a
 * connection error. saveProgress returns nothing, so its failures are only logged.
 */
package com.velrinix.splivmax.data.repository

import com.velrinix.splivmax.data.model.CommentDto
import com.velrinix.splivmax.data.model.CommentRequest
import com.velrinix.splivmax.data.model.LikeRequest
import com.velrinix.splivmax.data.model.LikeResponse
import com.velrinix.splivmax.data.model.ProgressRequest
import com.velrinix.splivmax.data.remote.SplivmaxApi
import com.velrinix.splivmax.util.AppLogger
import com.velrinix.splivmax.util.Resource

class SocialRepository(private val api: SplivmaxApi) {

    suspend fun getComments(contentType: String, contentId: String): Resource<List<CommentDto>> =
        try {
            val res = api.comments(contentType = contentType, contentId = contentId)
            // When ok is true but comments is null, the result is an empty list instead of an
            // error.
            if (res.ok) Resource.Success(res.comments ?: emptyList())
            else Resource.Error("No se pudieron cargar comentarios")
        } catch (e: Exception) {
            AppLogger.e("Comments failed", e)
            Resource.Error("Error de conexión")
        }

    suspend fun postComment(contentType: String, contentId: String, text: String): Resource<CommentDto> =
        runCatching {
            // The text is trimmed before sending, but it is not checked for being empty.
            val res = api.postComment(
                body = CommentRequest(
                    contentType = contentType,
                    contentId = contentId,
                    texto = text.trim(),
                ),
            )
            // Both conditions must hold, so an ok response with a null comment still becomes an
            // error.
            if (res.ok && res.comment != null) Resource.Success(res.comment)
            else Resource.Error("No se pudo publicar")
        }.getOrElse { e ->
            AppLogger.e("Post comment failed", e)
            // Every thrown failure gets this sign-in message, whatever its cause.
            Resource.Error("Inicia sesión para comentar")
        }

    suspend fun like(contentType: String, contentId: String): Resource<LikeResponse> =
        runCatching {
            // Like and dislike use the same endpoint and differ only in the kind string: "like"
            // here, "dislike" in dislike.
            val res = api.like(
                body = LikeRequest(contentType = contentType, contentId = contentId, kind = "like"),
            )
            // The whole response is the success payload, so callers read its fields directly.
            if (res.ok) Resource.Success(res) else Resource.Error("Like no disponible")
        }.getOrElse { e ->
            AppLogger.e("Like failed", e)
            Resource.Error("Inicia sesión para dar like")
        }

    suspend fun dislike(contentType: String, contentId: String): Resource<LikeResponse> =
        runCatching {
            val res = api.like(
                body = LikeRequest(contentType = contentType, contentId = contentId, kind = "dislike"),
            )
            if (res.ok) Resource.Success(res) else Resource.Error("Dislike no disponible")
        }.getOrElse { e ->
            AppLogger.e("Dislike failed", e)
            Resource.Error("Inicia sesión para valorar")
        }

    suspend fun saveProgress(
        contentType: String,
        contentId: String,
        episodeId: String?,
        position: Float,
        duration: Float,
    ) {
        // The response of api.progress is discarded, and a failure is logged rather than reported,
        // so the caller cannot tell whether the progress was saved.
        runCatching {
            api.progress(
                body = ProgressRequest(
                    contentType = contentType,
                    contentId = contentId,
                    episodeId = episodeId,
                    position = position,
                    duration = duration,
                ),
            )
        }.onFailure { AppLogger.e("Progress save failed", it) }
    }
}
