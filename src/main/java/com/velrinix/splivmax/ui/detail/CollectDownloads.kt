/*
 * Collects the download repository's item list, handing each emission to DownloadItemsCollector.
 */
package com.velrinix.splivmax.ui.detail

import com.velrinix.splivmax.SplivmaxApp

internal suspend fun DetailActivity.collectDownloads() {
        SplivmaxApp.instance.downloadRepository.items.collect(DownloadItemsCollector(this))
    }
