/*
 * Fetches the "drama" category items for the home screen from the view model's repository, passing
 * on the forceRefresh flag set at construction.
 */
package com.velrinix.splivmax.ui.viewmodel

import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.CoroutineScope

internal class LoadHomeDrama(
    private val viewModel: HomeViewModel,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Resource<List<ContentCard>> =
        viewModel.repo.getCategoryItems("drama", forceRefresh)
}
