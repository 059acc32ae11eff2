/*
 * Shows the user's notifications in a list, with four tabs that filter the data on the device.
 * load fetches from the account repository, keeps the full result in allNotifications and renders
 * the subset for the selected tab. Switching tabs re-filters that cached list without fetching
 * again. Tapping an item marks it read and calls load again, so the unread tab and read states
 * refresh. filter depends on the shared fields currentTab and allNotifications.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.NotificationDto
import com.velrinix.splivmax.databinding.ActivityNotificationsBinding
import com.velrinix.splivmax.ui.adapter.NotificationAdapter
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

class NotificationsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNotificationsBinding
    /**
     * Position of the selected tab. filter reads it, so it must be updated before
     * render(filter(...)) runs.
     */
    private var currentTab = 0
    /**
     * Holds the last successful fetch. It stays empty until the first Success and keeps its old
     * contents after an Error.
     */
    private var allNotifications: List<NotificationDto> = emptyList()

    // Tapping a notification marks it as read, then reloads the list
    private val adapter = NotificationAdapter { notification ->
        lifecycleScope.launch {
            SplivmaxApp.instance.accountRepository.markRead(notification.id)
            load()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.notificationsList.layoutManager = LinearLayoutManager(this)
        binding.notificationsList.adapter = adapter

        listOf(
            R.string.notification_tab_all,
            R.string.notification_tab_new,
            R.string.notification_tab_system,
            R.string.notification_tab_promo
        ).forEach { res ->
            binding.notificationTabs.addTab(binding.notificationTabs.newTab().setText(res))
        }
        // The listener is attached after the tabs are added, so the first load comes from the call
        // at the end of onCreate rather than from a tab selection.
        binding.notificationTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to 0, the unfiltered tab.
                currentTab = tab?.position ?: 0
                render(filter(allNotifications))
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        load()
    }

    fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Resource cases other than Success and Error do nothing. The progress bar is hidden
            // after any outcome.
            when (val res = SplivmaxApp.instance.accountRepository.getNotifications()) {
                is Resource.Success -> {
                    allNotifications = res.data
                    render(filter(res.data))
                }
                is Resource.Error -> Toast.makeText(this@NotificationsActivity, res.message, Toast.LENGTH_SHORT).show()
                else -> {}
            }
            binding.progress.visibility = View.GONE
        }
    }

    // Tabs: 0 = all, 1 = unread, 2 = system/premieres, 3 = promotions
    private fun filter(items: List<NotificationDto>) = when (currentTab) {
        1 -> items.filter { !it.leida }
        // Matching is a case-insensitive substring test on tipo, so "Estreno_Nuevo" lands in tab
        // 2. A tipo matching none of these appears only in tabs 0 and 1.
        2 -> items.filter { it.tipo.lowercase().contains("sistema") || it.tipo.lowercase().contains("estreno") }
        3 -> items.filter { it.tipo.lowercase().contains("promo") }
        else -> items
    }

    private fun render(items: List<NotificationDto>) {
        // The empty message depends on the filtered list, so it can show while other tabs still
        // hold items.
        binding.emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(items)
    }

    companion object {
        fun intent(context: Context) = Intent(context, NotificationsActivity::class.java)
    }
}
