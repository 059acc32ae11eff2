/*
 * Hosts the main screen: a bottom navigation bar whose selections swap one fragment container
 * between home, search, plans, downloads and account screens. Each tab switch first clears the
 * fragment back stack, so only the profiles screen, opened through the navigator interface, can be
 * returned to with Back. On every resume a coroutine checks login and subscription status and may
 * replace this activity with the login or subscription screen. Navigating to search or account in
 * code sets the bar's selected item, so it runs the same listener as a tap.
 */
package com.velrinix.splivmax.ui.main

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.google.android.material.navigation.NavigationBarView
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivityMainBinding
import com.velrinix.splivmax.ui.auth.LoginActivity
import com.velrinix.splivmax.ui.downloads.DownloadsFragment
import com.velrinix.splivmax.ui.home.HomeFragment
import com.velrinix.splivmax.ui.plans.PlansFragment
import com.velrinix.splivmax.ui.profile.ProfileFragment
import com.velrinix.splivmax.ui.profiles.ProfilesFragment
import com.velrinix.splivmax.ui.search.SearchFragment
import com.velrinix.splivmax.ui.subscription.SubscriptionActivity
import com.velrinix.splivmax.util.Resource
import com.velrinix.splivmax.util.SubscriptionGate
import com.velrinix.splivmax.util.SubscriptionHelper

import kotlinx.coroutines.launch

/**
 * Implements MainNavigator so code holding that interface can switch tabs or open profiles without
 * knowing about the bottom bar.
 */
class MainActivity : AppCompatActivity(), MainNavigator {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val iconPx = resources.getDimensionPixelSize(R.dimen.nav_icon_size)
        binding.bottomNav.itemIconSize = iconPx
        binding.bottomNav.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED

        // Home is added only on first creation; after recreation the fragment manager restores the
        // shown fragment, and adding home again would replace it.
        if (savedInstanceState == null) showHome()

        // Returning true marks the tapped item as selected; the else branch returns false, so an
        // unknown id leaves the selection unchanged.
        binding.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> showHome()
                R.id.nav_search -> showSearch()
                R.id.nav_plans -> showPlans()
                R.id.nav_downloads -> showDownloads()
                R.id.nav_account -> showAccount()
                else -> false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Send logged-out users to login and users needing a paywall to the subscription screen.
        lifecycleScope.launch {
            // This check runs on every resume, not only on creation, so a logout or an expired
            // subscription takes effect when the user returns.
            if (!SplivmaxApp.instance.authRepository.isLoggedIn()) {
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                finish()
                return@launch
            }
            val status = SplivmaxApp.instance.accountRepository.getSubscriptionStatus()
            // Only a successful status can trigger the paywall; any other result leaves the user
            // on this screen.
            if (status is Resource.Success && SubscriptionHelper.needsPaywall(status.data)) {
                Toast.makeText(
                    this@MainActivity,
                    SubscriptionGate.expiredMessage(),
                    Toast.LENGTH_LONG,
                ).show()
                startActivity(SubscriptionActivity.intent(this@MainActivity))
                finish()
            }
        }
    }

    override fun navigateToSearch() {
        // Setting the selected item fires the item-selected listener, which performs the fragment
        // swap.
        binding.bottomNav.selectedItemId = R.id.nav_search
    }

    override fun navigateToAccount() {
        binding.bottomNav.selectedItemId = R.id.nav_account
    }

    override fun navigateToProfiles() {
        // Unlike the tab methods, this keeps the back stack and pushes an entry, so Back returns
        // to the previous tab screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, ProfilesFragment())
            .addToBackStack("profiles")
            .commit()
    }

    private fun showHome(): Boolean {
        // Pops every back-stack entry at once, dropping a pushed profiles screen before the tab's
        // fragment replaces the container.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, HomeFragment())
            .commit()
        return true
    }

    private fun showSearch(): Boolean {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, SearchFragment())
            .commit()
        return true
    }

    private fun showPlans(): Boolean {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, PlansFragment())
            .commit()
        return true
    }

    private fun showDownloads(): Boolean {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, DownloadsFragment())
            .commit()
        return true
    }

    private fun showAccount(): Boolean {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, ProfileFragment())
            .commit()
        return true
    }
}
