/*
 * Navigation requests a host offers: search tab, account tab, profiles screen.
 */
package com.velrinix.splivmax.ui.main

interface MainNavigator {
    fun navigateToSearch()

    fun navigateToAccount()

    fun navigateToProfiles()
}
