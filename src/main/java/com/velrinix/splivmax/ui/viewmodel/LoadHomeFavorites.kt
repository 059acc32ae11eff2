/*
 * Fetches the favorites list from the view model's repository and returns its Resource unchanged,
 * with no refresh flag.
 */
package com.velrinix.splivmax.ui.viewmodel

import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.CoroutineScope

internal class LoadHomeFavorites(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Resource<List<ContentCard>> =
        viewModel.repo.getFavorites()
}
