/*
 * Collects the view model's state, rendering each emission through StateCollector.
 */
package com.velrinix.splivmax.ui.detail

internal suspend fun DetailActivity.collectState() {
        viewModel.state.collect(StateCollector(this))
    }
