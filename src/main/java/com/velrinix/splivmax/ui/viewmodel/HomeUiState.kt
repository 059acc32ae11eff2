/*
 * Holds one immutable snapshot of the home view: its card lists, titled category rows, avatar
 * text, selected tab, and loading, refreshing and error status.
 */
package com.velrinix.splivmax.ui.viewmodel

import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.data.model.ContinueWatchingItem
import com.velrinix.splivmax.data.model.UpcomingContentItem

/**
 * Every property has a default, so a bare constructor call gives an empty, idle state with no
 * error, and copy() can change one field while keeping the rest.
 */
data class HomeUiState(
    val carousel: List<ContentCard> = emptyList(),
    val premieres: List<ContentCard> = emptyList(),
    val upcoming: List<UpcomingContentItem> = emptyList(),
    val continueWatching: List<ContinueWatchingItem> = emptyList(),
    val recommended: List<ContentCard> = emptyList(),
    val movies: List<ContentCard> = emptyList(),
    val series: List<ContentCard> = emptyList(),
    val favorites: List<ContentCard> = emptyList(),
    val categoryRows: List<Pair<String, List<ContentCard>>> = emptyList(),
    val userAvatar: String = "🙂",
    val activeTab: HomeTab = HomeTab.INICIO,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null
)
