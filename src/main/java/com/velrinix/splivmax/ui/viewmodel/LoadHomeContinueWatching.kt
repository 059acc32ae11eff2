/*
 * Fetches the continue-watching list from the view model's repository and returns its Resource
 * unchanged. Unlike the category loaders, it takes no refresh flag.
 */
package com.velrinix.splivmax.ui.viewmodel

import com.velrinix.splivmax.data.model.ContinueWatchingItem
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.CoroutineScope

internal class LoadHomeContinueWatching(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Resource<List<ContinueWatchingItem>> =
        viewModel.repo.getContinueWatching()
}
