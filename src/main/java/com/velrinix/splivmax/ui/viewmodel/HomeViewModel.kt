/*
 * Builds the home screen state. On creation it reads the user's avatar when logged in, then starts
 * every content row request at once in the view model scope, waits for all of them, and publishes
 * a single complete HomeUiState through the read-only state flow. Any result that is not a success
 * becomes an empty list, so one failing row leaves the others intact. setTab changes only the
 * active tab, and a reload keeps that tab.
 */
package com.velrinix.splivmax.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.repository.AuthRepository
import com.velrinix.splivmax.data.repository.ContentRepository
import com.velrinix.splivmax.util.NetworkUtils
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    internal val repo: ContentRepository = SplivmaxApp.instance.contentRepository
    private val authRepo: AuthRepository = SplivmaxApp.instance.authRepository

    /**
     * Starts with isLoading true because init calls loadHome right away.
     */
    private val _state = MutableStateFlow(HomeUiState(isLoading = true))
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    init { loadHome() }

    fun setTab(tab: HomeTab) {
        _state.value = _state.value.copy(activeTab = tab)
    }

    fun loadHome(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            // A full loading state appears only on a plain load while the carousel is empty. With
            // forceRefresh true, isRefreshing is true and isLoading is false. A second plain load
            // with a filled carousel sets both flags false. Any earlier error is cleared.
            _state.value = _state.value.copy(isLoading = !forceRefresh && _state.value.carousel.isEmpty(), isRefreshing = forceRefresh, error = null)

            // Load avatar if logged in
            var avatar = "🙂"
            // The profile is fetched before the content requests start. The default avatar stays
            // when the fetch fails or returns a blank avatar.
            val loggedIn = authRepo.isLoggedIn()
            if (loggedIn) {
                val p = authRepo.fetchProfile()
                if (p is Resource.Success) {
                    p.data.avatar.let { if (it.isNotBlank()) avatar = it }
                }
            }

            // Fire all requests simultaneously
            val vm = this@HomeViewModel
            // Continue watching and favorites are requested only when logged in. Otherwise the
            // deferred is null, and the awaits below turn it into an empty list.
            val continueDef  = if (loggedIn) async { LoadHomeContinueWatching(vm)(this) } else null
            val trendingDef  = async { loadTrending(forceRefresh) }
            val recentDef    = async { LoadHomeRecent(vm, forceRefresh)(this) }
            val recDef       = async { LoadHomeRecommendations(vm, forceRefresh)(this) }
            val moviesDef    = async { LoadHomeMovies(vm, forceRefresh)(this) }
            val seriesDef    = async { loadSeries(forceRefresh) }
            val favDef       = if (loggedIn) async { LoadHomeFavorites(vm)(this) } else null
            val infantilDef  = async { LoadHomeInfantil(vm, forceRefresh)(this) }
            val terrorDef    = async { loadTerror(forceRefresh) }
            val comediaDef   = async { LoadHomeComedia(vm, forceRefresh)(this) }
            val accionDef    = async { LoadHomeAccion(vm, forceRefresh)(this) }
            val dramaDef     = async { LoadHomeDrama(vm, forceRefresh)(this) }
            val upcomingDef  = async { loadUpcoming(forceRefresh) }

            // Collect in order; the UI is updated once everything has arrived
            val trending  = (trendingDef.await() as? Resource.Success)?.data ?: emptyList()
            // All requests already run concurrently, so the order of these awaits does not change
            // the total wait, which equals the slowest request.
            val recent    = (recentDef.await()  as? Resource.Success)?.data ?: emptyList()
            val rec       = (recDef.await()     as? Resource.Success)?.data ?: emptyList()
            val movies    = (moviesDef.await()  as? Resource.Success)?.data ?: emptyList()
            val series    = (seriesDef.await()  as? Resource.Success)?.data ?: emptyList()
            val cw        = (continueDef?.await() as? Resource.Success)?.data ?: emptyList()
            val favs      = (favDef?.await()    as? Resource.Success)?.data ?: emptyList()
            val upcoming  = (upcomingDef.await() as? Resource.Success)?.data ?: emptyList()
            val infantil  = (infantilDef.await() as? Resource.Success)?.data ?: emptyList()
            val terror    = (terrorDef.await()   as? Resource.Success)?.data ?: emptyList()
            val comedia   = (comediaDef.await()  as? Resource.Success)?.data ?: emptyList()
            val accion    = (accionDef.await()   as? Resource.Success)?.data ?: emptyList()
            val drama     = (dramaDef.await()    as? Resource.Success)?.data ?: emptyList()

            // Rows with no items are dropped. The rows that remain keep this fixed order.
            val categories = listOf(
                "Infantil" to infantil,
                "Terror" to terror,
                "Comedia" to comedia,
                "Acción" to accion,
                "Drama" to drama,
                "Series" to series,
                "Estrenos" to recent,
            ).filter { it.second.isNotEmpty() }

            // distinctBy keeps the first item for each id, so trending wins over recommendations
            // and movies. For example, 3 trending and 4 recommended items with one shared id give
            // 6 distinct items, and only the first 5 are kept.
            val carousel = (trending + rec + movies).distinctBy { it.id }.take(5)

            val hasAnyContent = carousel.isNotEmpty() || movies.isNotEmpty() || series.isNotEmpty()
            // A message is set only when the carousel, movies and series are all empty. The
            // device's connectivity decides which of the two messages is shown.
            val errorMessage = when {
                hasAnyContent -> null
                !NetworkUtils.isOnline(SplivmaxApp.instance) -> "Sin conexión a internet. Activa WiFi o datos móviles."
                else -> "No se pudo conectar con SPLIVMAX. Verifica tu conexión e inténtalo de nuevo."
            }

            // The whole state is replaced rather than copied, so fields not listed here go back to
            // their defaults. activeTab is read at this point so a tab chosen during loading is
            // kept.
            _state.value = HomeUiState(
                carousel          = carousel,
                premieres         = recent,
                upcoming          = upcoming,
                continueWatching  = cw,
                recommended       = rec,
                movies            = movies,
                series            = series,
                favorites         = favs,
                categoryRows      = categories,
                userAvatar        = avatar,
                activeTab         = _state.value.activeTab,
                isLoading         = false,
                isRefreshing      = false,
                error             = errorMessage,
            )
        }
    }

    /**
     * The factory ignores modelClass and builds a HomeViewModel with no arguments, because its
     * repositories come from SplivmaxApp.instance.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = HomeViewModel() as T
    }
}
