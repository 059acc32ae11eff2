/*
 * Wraps the remote API calls for catalog, history, favorites, plans, status, search and detail,
 * turning each response into a Resource.Success or Resource.Error with a user-facing message and
 * logging thrown failures through AppLogger. Movies, series and recommendations are held in
 * nullable in-memory lists, filled on the first successful fetch and reused until forceRefresh or
 * invalidateCache. Categories and details are cached in maps by key. The continue-watching list
 * depends on the movie and series caches and loads them first when absent, so history entries can
 * be matched to cards.
 */
package com.velrinix.splivmax.data.repository

import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.data.model.ContentDetail
import com.velrinix.splivmax.data.model.ContinueWatchingItem
import com.velrinix.splivmax.data.model.FavoriteToggleRequest
import com.velrinix.splivmax.data.model.PlanDto
import com.velrinix.splivmax.data.model.StatusResponse
import com.velrinix.splivmax.data.model.UpcomingContentItem
import com.velrinix.splivmax.data.remote.SplivmaxApi
import com.velrinix.splivmax.util.AppLogger
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ContentRepository(
    private val api: SplivmaxApi
) {
    /**
     * Serializes the check-then-fetch sequence of getMovies, getSeries and getRecommendations, so
     * concurrent callers wait for one request and then find the filled cache.
     */
    private val cacheMutex = Mutex()
    /**
     * Null means not yet loaded; an empty list from a successful response still counts as loaded.
     */
    private var moviesCache: List<ContentCard>? = null
    private var seriesCache: List<ContentCard>? = null
    private var recommendCache: List<ContentCard>? = null
    /**
     * Keyed by category id; an entry is written only on a successful response, so a failed id is
     * fetched again on the next call.
     */
    private val categoryCache = mutableMapOf<String, List<ContentCard>>()
    /**
     * Keyed by "type:id", e.g. "series:42", so a movie and a series with the same id get separate
     * entries.
     */
    private val detailCache = mutableMapOf<String, ContentDetail>()

    /**
     * The return inside withLock leaves through the inline lambda, and the lock is still released.
     */
    suspend fun getMovies(forceRefresh: Boolean = false): Resource<List<ContentCard>> = cacheMutex.withLock {
        if (!forceRefresh && moviesCache != null) return Resource.Success(moviesCache!!)
        return fetchMovies()
    }

    /**
     * Sets moviesCache only when the response is ok with a non-null list; a failed or thrown call
     * keeps the previous cache and yields an error.
     */
    private suspend fun fetchMovies(): Resource<List<ContentCard>> = runCatching {
        val res = api.movies()
        if (res.ok && res.movies != null) {
            moviesCache = res.movies
            Resource.Success(res.movies)
        } else Resource.Error("No se pudieron cargar películas")
    }.getOrElse {
        AppLogger.e("Movies failed", it)
        Resource.Error("Error de conexión")
    }

    suspend fun getSeries(forceRefresh: Boolean = false): Resource<List<ContentCard>> = cacheMutex.withLock {
        if (!forceRefresh && seriesCache != null) return Resource.Success(seriesCache!!)
        return fetchSeries()
    }

    private suspend fun fetchSeries(): Resource<List<ContentCard>> = runCatching {
        val res = api.series()
        if (res.ok && res.series != null) {
            // Every series card is retagged with tipo "series", which lets getContinueWatching
            // match history entries by content type.
            val list = res.series.map { it.copy(tipo = "series") }
            seriesCache = list
            Resource.Success(list)
        } else Resource.Error("No se pudieron cargar series")
    }.getOrElse {
        AppLogger.e("Series failed", it)
        Resource.Error("Error de conexión")
    }

    suspend fun getRecommendations(forceRefresh: Boolean = false): Resource<List<ContentCard>> = cacheMutex.withLock {
        if (!forceRefresh && recommendCache != null) return Resource.Success(recommendCache!!)
        return runCatching {
            val res = api.recommend()
            if (res.ok && res.recommendations != null) {
                recommendCache = res.recommendations
                Resource.Success(res.recommendations)
            } else Resource.Error("Sin recomendaciones")
        }.getOrElse {
            AppLogger.e("Recommend failed", it)
            Resource.Error("Error de conexión")
        }
    }

    /**
     * Each category id is cached on its own; forceRefresh refetches just that id.
     */
    suspend fun getCategoryItems(categoryId: String, forceRefresh: Boolean = false): Resource<List<ContentCard>> {
        if (!forceRefresh) categoryCache[categoryId]?.let { return Resource.Success(it) }
        return runCatching {
            val res = api.category(id = categoryId)
            if (res.ok && res.items != null) {
                categoryCache[categoryId] = res.items
                Resource.Success(res.items)
            } else Resource.Error("Categoría vacía")
        }.getOrElse {
            AppLogger.e("Category $categoryId failed", it)
            Resource.Error("Error de conexión")
        }
    }

    /**
     * A missing, failed or empty history gives an empty success, as does any thrown exception, so
     * callers never get an error from this method.
     */
    suspend fun getContinueWatching(): Resource<List<ContinueWatchingItem>> = runCatching {
        val histRes = api.history()
        if (!histRes.ok || histRes.history.isNullOrEmpty()) {
            return Resource.Success(emptyList())
        }
        // History entries carry only ids, so the catalog lists must be present to turn them into
        // cards; if loading fails, the lists stay null and the entries go unmatched.
        ensureCatalogLoaded()
        val allContent = (moviesCache ?: emptyList()) + (seriesCache ?: emptyList())
        // Sorts entries newest first by updated, drops those with no card matching both id and
        // type, and caps the result at 12. For example, 15 entries with 2 unmatched leave 13,
        // trimmed to the 12 most recent.
        val items = histRes.history
            .sortedByDescending { it.updated }
            .mapNotNull { entry ->
                val card = allContent.find { it.id == entry.contentId && it.tipo == entry.contentType }
                card?.let {
                    ContinueWatchingItem(
                        card = it,
                        position = entry.position,
                        duration = entry.duration,
                        episodeId = entry.episodeId
                    )
                }
            }
            .take(12)
        Resource.Success(items)
    }.getOrElse {
        AppLogger.e("History failed", it)
        Resource.Success(emptyList())
    }

    /**
     * A thrown exception is reported as a sign-in prompt, not a connection error; an ok response
     * with no list gives an empty list.
     */
    suspend fun getFavorites(): Resource<List<ContentCard>> = try {
        val res = api.favorites()
        if (res.ok) Resource.Success(res.favorites ?: emptyList())
        else Resource.Error("No se pudo cargar Mi lista")
    } catch (e: Exception) {
        AppLogger.e("Favorites failed", e)
        Resource.Error("Inicia sesión para ver tu lista")
    }

    suspend fun toggleFavorite(contentType: String, contentId: String): Resource<Boolean> = try {
        val res = api.toggleFavorite(
            body = FavoriteToggleRequest(contentType = contentType, contentId = contentId)
        )
        // res.added comes from the server and tells the caller whether the item is now in the
        // list.
        if (res.ok) Resource.Success(res.added)
        else Resource.Error("No se pudo actualizar Mi lista")
    } catch (e: Exception) {
        AppLogger.e("Favorite toggle failed", e)
        Resource.Error("Error de conexión")
    }

    /**
     * Errors and missing data both give an empty success, so the similar row just stays empty.
     */
    suspend fun getSimilar(movieId: String): Resource<List<ContentCard>> = runCatching {
        val res = api.similar(id = movieId)
        if (res.ok && res.similar != null) Resource.Success(res.similar)
        else Resource.Success(emptyList())
    }.getOrElse {
        AppLogger.e("Similar failed", it)
        Resource.Success(emptyList())
    }

    suspend fun getPlatformStatus(): Resource<StatusResponse> = runCatching {
        val res = api.status()
        // The whole status response is passed through when ok.
        if (res.ok) Resource.Success(res)
        else Resource.Error("Servicio no disponible")
    }.getOrElse {
        AppLogger.e("Status failed", it)
        Resource.Error("Error de conexión")
    }

    suspend fun getPlans(): Resource<List<PlanDto>> = try {
        val res = api.plans()
        if (res.ok && res.plans != null) {
            // Plans with a negative precio are dropped; prices 0, 9.99 and -1 keep the first two.
            Resource.Success(res.plans.filter { it.precio >= 0 })
        } else {
            Resource.Error("No se pudieron cargar planes")
        }
    } catch (e: Exception) {
        AppLogger.e("Plans failed", e)
        Resource.Error("Error de conexión")
    }

    suspend fun getUpcoming(forceRefresh: Boolean = false): Resource<List<UpcomingContentItem>> = runCatching {
        val res = api.upcoming()
        if (res.ok && res.upcoming != null) {
            Resource.Success(res.upcoming)
        } else {
            Resource.Success(emptyList())
        }
    }.getOrElse {
        AppLogger.e("Upcoming failed", it)
        Resource.Success(emptyList())
    }

    /**
     * A cached detail is returned whatever its age; only invalidateCache clears it.
     */
    suspend fun getDetail(id: String, type: String): Resource<ContentDetail> {
        val key = "$type:$id"
        detailCache[key]?.let { return Resource.Success(it) }
        return runCatching {
            // Any type other than "series" is fetched as a movie.
            val res = if (type == "series") api.seriesDetail(id = id) else api.movieDetail(id = id)
            if (res.ok && res.content != null) {
                detailCache[key] = res.content
                Resource.Success(res.content)
            } else Resource.Error("Contenido no encontrado")
        }.getOrElse {
            AppLogger.e("Detail failed", it)
            Resource.Error("Error de conexión")
        }
    }

    suspend fun search(query: String): Resource<List<ContentCard>> = runCatching {
        // The query is trimmed before sending.
        val q = query.trim()
        val res = api.search(query = q)
        if (res.ok && res.results != null) {
            // Movies come first, then series retagged as "series" to match the catalog cards; if
            // both are null, the result is an empty success.
            val all = (res.results.movies ?: emptyList()) +
                (res.results.series?.map { it.copy(tipo = "series") } ?: emptyList())
            Resource.Success(all)
        } else Resource.Error("Sin resultados")
    }.getOrElse {
        AppLogger.e("Search failed", it)
        Resource.Error("Error de conexión")
    }

    /**
     * Uses the unlocked fetch helpers and ignores their results, because only the filled cache
     * fields are needed.
     */
    private suspend fun ensureCatalogLoaded() {
        if (moviesCache == null) fetchMovies()
        if (seriesCache == null) fetchSeries()
    }

    /**
     * Clears all five caches, so the next call to each cached getter goes to the network.
     */
    fun invalidateCache() {
        moviesCache = null
        seriesCache = null
        recommendCache = null
        categoryCache.clear()
        detailCache.clear()
    }
}
