/*
 * Finds the first download whose content id matches the activity's, or null when none matches, and
 * passes it on to update the download status.
 */
package com.velrinix.splivmax.ui.detail

import com.velrinix.splivmax.data.local.LocalDownload
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadItemsCollector(private val activity: DetailActivity) : FlowCollector<List<LocalDownload>> {
        override suspend fun emit(items: List<LocalDownload>) {
            val mine = items.find { it.contentId == activity.contentId }
            activity.updateDownloadStatus(mine)
        }
    }
