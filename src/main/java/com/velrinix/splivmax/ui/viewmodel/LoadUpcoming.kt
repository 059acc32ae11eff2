/*
 * Fetches upcoming content through the view model's repository and passes the force flag on
 * unchanged.
 */
package com.velrinix.splivmax.ui.viewmodel

suspend fun HomeViewModel.loadUpcoming(force: Boolean) = repo.getUpcoming(force)
