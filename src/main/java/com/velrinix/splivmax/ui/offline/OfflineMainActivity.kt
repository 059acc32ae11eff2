/*
 * Hosts the downloads screen in an activity of its own. The toolbar is titled with the
 * downloaded_section string, and DownloadsFragment is created with newInstance(true) inside
 * offlineContainer. Other screens open it through intent(context).
 */
package com.velrinix.splivmax.ui.offline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velrinix.splivmax.R
import com.velrinix.splivmax.databinding.ActivityOfflineBinding
import com.velrinix.splivmax.ui.downloads.DownloadsFragment

/** Standalone host for [DownloadsFragment] in offline mode.
 *  Toolbar arrow closes this activity. */
class OfflineMainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOfflineBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOfflineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = getString(R.string.downloaded_section)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the existing one, and replacing it again would discard that instance's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.offlineContainer, DownloadsFragment.newInstance(true))
                .commit()
        }
    }

    companion object {
        fun intent(context: Context): Intent = Intent(context, OfflineMainActivity::class.java)
    }
}
