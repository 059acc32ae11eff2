/*
 * Fetches the "terror" category items through the view model's repository and passes force on
 * unchanged.
 */
package com.velrinix.splivmax.ui.viewmodel

suspend fun HomeViewModel.loadTerror(force: Boolean) = repo.getCategoryItems("terror", force)
