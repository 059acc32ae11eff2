/*
 * Fetches the home screen's recent row from the view model's repository under the category key
 * "recientes", passing on the constructor's forceRefresh flag.
 */
package com.velrinix.splivmax.ui.viewmodel

import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.CoroutineScope

internal class LoadHomeRecent(
    private val viewModel: HomeViewModel,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Resource<List<ContentCard>> =
        viewModel.repo.getCategoryItems("recientes", forceRefresh)
}
