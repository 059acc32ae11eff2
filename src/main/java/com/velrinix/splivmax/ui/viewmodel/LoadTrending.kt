/*
 * Fetches the "tendencias" category items through the view model's repository and passes force on
 * unchanged.
 */
package com.velrinix.splivmax.ui.viewmodel

suspend fun HomeViewModel.loadTrending(force: Boolean) = repo.getCategoryItems("tendencias", force)
