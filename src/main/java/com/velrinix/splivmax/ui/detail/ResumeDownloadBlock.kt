package com.velrinix.splivmax.ui.detail

import androidx.lifecycle.lifecycleScope

import com.velrinix.splivmax.SplivmaxApp

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that resumes the download of this screen's content in the activity's lifecycle scope. */
internal fun DetailActivity.resumeDownloadBlock(): suspend CoroutineScope.() -> Unit = {
    SplivmaxApp.instance.downloadRepository.resume(contentId, lifecycleScope)
}
