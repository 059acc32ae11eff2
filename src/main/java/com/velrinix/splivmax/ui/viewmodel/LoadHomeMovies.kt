/*
 * Fetches movies through the repository's own getMovies call rather than a category key, passing
 * on the constructor's forceRefresh flag.
 */
package com.velrinix.splivmax.ui.viewmodel

import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.CoroutineScope

internal class LoadHomeMovies(
    private val viewModel: HomeViewModel,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Resource<List<ContentCard>> =
        viewModel.repo.getMovies(forceRefresh)
}
