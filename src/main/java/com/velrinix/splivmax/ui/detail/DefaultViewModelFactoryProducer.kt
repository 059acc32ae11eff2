/*
 * Supplies the activity's default view model factory through a no-argument function, reading it on
 * each call.
 */
package com.velrinix.splivmax.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
