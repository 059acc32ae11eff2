/*
 * Declares the Retrofit interface for the whole remote backend as suspend functions that
 * coroutines call and that return parsed response models. Every endpoint targets the path ".",
 * which resolves against the base URL, so the server picks the handler from the "route" query
 * parameter, not from the path. Each route has a default value, so Kotlin callers leave it out and
 * pass only the body, id or query by name. GET calls send their arguments as query parameters, and
 * POST calls send a typed request object as the body.
 */
package com.velrinix.splivmax.data.remote

import com.velrinix.splivmax.data.model.AvatarsResponse
import com.velrinix.splivmax.data.model.CategoriesResponse
import com.velrinix.splivmax.data.model.CategoryItemsResponse
import com.velrinix.splivmax.data.model.CommentRequest
import com.velrinix.splivmax.data.model.CommentsResponse
import com.velrinix.splivmax.data.model.ContentDetailResponse
import com.velrinix.splivmax.data.model.DeviceRevokeRequest
import com.velrinix.splivmax.data.model.DevicesResponse
import com.velrinix.splivmax.data.model.FavoriteToggleRequest
import com.velrinix.splivmax.data.model.FavoriteToggleResponse
import com.velrinix.splivmax.data.model.FavoritesResponse
import com.velrinix.splivmax.data.model.GenericOkResponse
import com.velrinix.splivmax.data.model.HistoryResponse
import com.velrinix.splivmax.data.model.LikeRequest
import com.velrinix.splivmax.data.model.LikeResponse
import com.velrinix.splivmax.data.model.LoginRequest
import com.velrinix.splivmax.data.model.LoginResponse
import com.velrinix.splivmax.data.model.MoviesResponse
import com.velrinix.splivmax.data.model.NotificationsResponse
import com.velrinix.splivmax.data.model.PasswordChangeRequest
import com.velrinix.splivmax.data.model.PaymentHistoryResponse
import com.velrinix.splivmax.data.model.PaymentMethodsResponse
import com.velrinix.splivmax.data.model.PlansResponse
import com.velrinix.splivmax.data.model.PostCommentResponse
import com.velrinix.splivmax.data.model.ProfileCreateRequest
import com.velrinix.splivmax.data.model.ProfileDeleteRequest
import com.velrinix.splivmax.data.model.ProfileEntryUpdateRequest
import com.velrinix.splivmax.data.model.ProfileResponse
import com.velrinix.splivmax.data.model.ProfileSelectRequest
import com.velrinix.splivmax.data.model.ProfileSelectResponse
import com.velrinix.splivmax.data.model.ProfileUpdateRequest
import com.velrinix.splivmax.data.model.ProgressRequest
import com.velrinix.splivmax.data.model.ReceiptsResponse
import com.velrinix.splivmax.data.model.RecommendResponse
import com.velrinix.splivmax.data.model.RegisterRequest
import com.velrinix.splivmax.data.model.SearchResponse
import com.velrinix.splivmax.data.model.SeriesResponse
import com.velrinix.splivmax.data.model.ShareRequest
import com.velrinix.splivmax.data.model.ShareResponse
import com.velrinix.splivmax.data.model.SimilarResponse
import com.velrinix.splivmax.data.model.StatusResponse
import com.velrinix.splivmax.data.model.SubscriptionRequest
import com.velrinix.splivmax.data.model.SubscriptionRequestResponse
import com.velrinix.splivmax.data.model.SubscriptionStatusResponse
import com.velrinix.splivmax.data.model.SupportSendRequest
import com.velrinix.splivmax.data.model.SupportTicketResponse
import com.velrinix.splivmax.data.model.UpcomingResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Nota:
 * - Todas las llamadas se hacen contra la URL base con query param route
 */
interface SplivmaxApi {

    // ---------- AUTH ----------
    @POST(".")
    suspend fun login(
        @Query("route") route: String = "login",
        @Body body: LoginRequest
    ): LoginResponse

    /**
     * Uses the same response type as login, so callers can treat a successful registration like a
     * sign-in.
     */
    @POST(".")
    suspend fun register(
        @Query("route") route: String = "register",
        @Body body: RegisterRequest
    ): LoginResponse

    // ---------- HOME / CATALOGO ----------
    @GET(".")
    suspend fun movies(
        @Query("route") route: String = "movies"
    ): MoviesResponse

    /**
     * Takes no arguments besides the route, so the series catalogue comes back unfiltered in one
     * response.
     */
    @GET(".")
    suspend fun series(
        @Query("route") route: String = "series"
    ): SeriesResponse

    /**
     * The route has a slash in it, but it is still sent as a query value, so the request path
     * stays ".".
     */
    @GET(".")
    suspend fun upcoming(
        @Query("route") route: String = "content/upcoming"
    ): UpcomingResponse

    /**
     * Returns the category list whose ids are what category expects as its id argument.
     */
    @GET(".")
    suspend fun categories(
        @Query("route") route: String = "categories"
    ): CategoriesResponse

    /**
     * Has no default for id, so callers must name it, for example category(id = "7"), which sends
     * route=category and id=7.
     */
    @GET(".")
    suspend fun category(
        @Query("route") route: String = "category",
        @Query("id") id: String
    ): CategoryItemsResponse

    /**
     * Movies and series share ContentDetailResponse, and only the route value tells the server
     * which kind the id belongs to.
     */
    @GET(".")
    suspend fun movieDetail(
        @Query("route") route: String = "content/movie",
        @Query("id") id: String
    ): ContentDetailResponse

    /**
     * The same id may mean different content here than in movieDetail, because the route, not the
     * id, picks the table.
     */
    @GET(".")
    suspend fun seriesDetail(
        @Query("route") route: String = "content/series",
        @Query("id") id: String
    ): ContentDetailResponse

    /**
     * Retrofit URL-encodes the free text in q, so spaces and accents reach the server intact.
     */
    @GET(".")
    suspend fun search(
        @Query("route") route: String = "ai/search",
        @Query("q") query: String
    ): SearchResponse

    /**
     * Takes no id, so the server must pick recommendations from the caller's session rather than
     * from any request argument.
     */
    @GET(".")
    suspend fun recommend(
        @Query("route") route: String = "ai/recommend"
    ): RecommendResponse

    /**
     * Takes the id of one content item and returns items related to it.
     */
    @GET(".")
    suspend fun similar(
        @Query("route") route: String = "ai/similar",
        @Query("id") id: String
    ): SimilarResponse

    // ---------- PERFIL ----------
    @GET(".")
    suspend fun profile(
        @Query("route") route: String = "profile"
    ): ProfileResponse

    /**
     * Returns the full profile, so callers can show the updated data without calling profile
     * again.
     */
    @POST(".")
    suspend fun updateProfile(
        @Query("route") route: String = "profile/update",
        @Body body: ProfileUpdateRequest
    ): ProfileResponse

    /**
     * Uses the plural "profiles" route, which differs from updateProfile's "profile/update", so it
     * edits one household profile entry rather than the account profile.
     */
    @POST(".")
    suspend fun updateProfileEntry(
        @Query("route") route: String = "profiles/update",
        @Body body: ProfileEntryUpdateRequest
    ): ProfileResponse

    /**
     * Replies with GenericOkResponse, so callers learn only whether it succeeded and get no new
     * profile data.
     */
    @POST(".")
    suspend fun changePassword(
        @Query("route") route: String = "password/change",
        @Body body: PasswordChangeRequest
    ): GenericOkResponse

    /**
     * Lists the avatars a client can choose from when it creates or edits a profile.
     */
    @GET(".")
    suspend fun avatares(
        @Query("route") route: String = "avatares"
    ): AvatarsResponse

    // ---------- PERFILES DEL HOGAR ----------
    @GET(".")
    suspend fun status(
        @Query("route") route: String = "status"
    ): StatusResponse

    /**
     * Returns ProfileResponse, so after a create the caller can redraw its profile list from this
     * reply.
     */
    @POST(".")
    suspend fun createProfile(
        @Query("route") route: String = "profiles/create",
        @Body body: ProfileCreateRequest
    ): ProfileResponse

    /**
     * Is sent as a POST with a body rather than a GET, so the profile to delete travels in
     * ProfileDeleteRequest.
     */
    @POST(".")
    suspend fun deleteProfile(
        @Query("route") route: String = "profiles/delete",
        @Body body: ProfileDeleteRequest
    ): ProfileResponse

    /**
     * Has its own response type, unlike the other profile calls, so selecting a profile can return
     * data the others do not.
     */
    @POST(".")
    suspend fun selectProfile(
        @Query("route") route: String = "profiles/select",
        @Body body: ProfileSelectRequest
    ): ProfileSelectResponse

    // ---------- HISTORIAL / FAVORITOS ----------
    @GET(".")
    suspend fun history(
        @Query("route") route: String = "history"
    ): HistoryResponse

    /**
     * Returns an untyped map, so callers must look up keys by name and cast the values themselves.
     */
    @POST(".")
    suspend fun progress(
        @Query("route") route: String = "progress",
        @Body body: ProgressRequest
    ): Map<String, Any> // Retornamos mapa genérico

    /**
     * Reads the favorites list that toggleFavorite changes.
     */
    @GET(".")
    suspend fun favorites(
        @Query("route") route: String = "favorites"
    ): FavoritesResponse

    /**
     * A single toggle route adds or removes the item, so calling it twice in a row undoes the
     * first call.
     */
    @POST(".")
    suspend fun toggleFavorite(
        @Query("route") route: String = "favorites/toggle",
        @Body body: FavoriteToggleRequest
    ): FavoriteToggleResponse

    // ---------- SUSCRIPCIÓN / PAGOS ----------
    @GET(".")
    suspend fun plans(
        @Query("route") route: String = "plans"
    ): PlansResponse

    /**
     * Reads the current subscription state, which subscriptionRequest can change.
     */
    @GET(".")
    suspend fun subscriptionStatus(
        @Query("route") route: String = "subscription/status"
    ): SubscriptionStatusResponse

    /**
     * Sends the chosen plan in SubscriptionRequest, and the reply has its own type, separate from
     * the status call.
     */
    @POST(".")
    suspend fun subscriptionRequest(
        @Query("route") route: String = "subscription/request",
        @Body body: SubscriptionRequest
    ): SubscriptionRequestResponse

    /**
     * This route and the next two share the "payments/" prefix but are separate GET calls with no
     * arguments.
     */
    @GET(".")
    suspend fun paymentMethods(
        @Query("route") route: String = "payments/methods"
    ): PaymentMethodsResponse

    /**
     * Lists past payments for the caller.
     */
    @GET(".")
    suspend fun paymentHistory(
        @Query("route") route: String = "payments/history"
    ): PaymentHistoryResponse

    /**
     * Lists payment receipts, a separate route from the payment history above.
     */
    @GET(".")
    suspend fun paymentReceipts(
        @Query("route") route: String = "payments/receipts"
    ): ReceiptsResponse

    // ---------- DISPOSITIVOS ----------
    @GET(".")
    suspend fun devices(
        @Query("route") route: String = "devices"
    ): DevicesResponse

    /**
     * Replies with only a generic ok, so callers must call devices again to see the updated list.
     */
    @POST(".")
    suspend fun revokeDevice(
        @Query("route") route: String = "devices/revoke",
        @Body body: DeviceRevokeRequest
    ): GenericOkResponse

    // ---------- NOTIFICACIONES ----------
    @GET(".")
    suspend fun notifications(
        @Query("route") route: String = "notifications"
    ): NotificationsResponse

    /**
     * Takes a plain string map as its body, so the type checks no key names and the caller must
     * supply exactly what the server expects.
     */
    @POST(".")
    suspend fun markNotificationRead(
        @Query("route") route: String = "notifications/read",
        @Body body: Map<String, String>
    ): GenericOkResponse

    // ---------- SOPORTE ----------
    @POST(".")
    suspend fun supportSend(
        @Query("route") route: String = "support/send",
        @Body body: SupportSendRequest
    ): SupportTicketResponse

    @POST(".")
    suspend fun supportFetch(
        @Query("route") route: String = "support/fetch"
    ): SupportTicketResponse

    // ---------- COMENTARIOS Y LIKES ----------
    @POST(".")
    suspend fun postComment(
        @Query("route") route: String = "comments",
        @Body body: CommentRequest
    ): PostCommentResponse

    /**
     * Reuses the "comments" route that postComment sends, and only the HTTP method (GET here, POST
     * there) tells the server to read instead of write.
     */
    @GET(".")
    suspend fun comments(
        @Query("route") route: String = "comments",
        @Query("content_type") contentType: String,
        @Query("content_id") contentId: String
    ): CommentsResponse

    /**
     * Sends the target in LikeRequest and returns LikeResponse.
     */
    @POST(".")
    suspend fun like(
        @Query("route") route: String = "like",
        @Body body: LikeRequest
    ): LikeResponse

    // ---------- COMPARTIR ----------
    @POST(".")
    suspend fun shareContent(
        @Query("route") route: String = "share",
        @Body body: ShareRequest
    ): ShareResponse
}
