package com.velrinix.splivmax.ui.viewmodel

// ── public loaders (delegates) ──────────────────────────────────────────────

suspend fun HomeViewModel.loadSeries(force: Boolean) = repo.getSeries(force)
