/*
 * Lists the user's receipts fetched from the account repository. onCreate binds the shared host
 * layout and calls load. load shows the progress bar, awaits getReceipts in a lifecycle coroutine
 * and rebuilds contentContainer with one TextView per receipt through addLine.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.R
import com.velrinix.splivmax.databinding.ActivityAccountHostBinding
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

/** Historial de comprobantes del usuario. */
class ReceiptsActivity : AppCompatActivity() {

    companion object {
        fun intent(context: Context) = Intent(context, ReceiptsActivity::class.java)
    }

    /**
     * Assigned in onCreate before load runs; load and addLine both depend on it.
     */
    private lateinit var binding: ActivityAccountHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = "Mis comprobantes"
        binding.toolbar.setNavigationOnClickListener { finish() }
        load()
    }

    private fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            when (val res = SplivmaxApp.instance.accountRepository.getReceipts()) {
                is Resource.Success -> {
                    // The container is cleared only on success, so an error keeps whatever was
                    // shown before.
                    binding.contentContainer.removeAllViews()
                    if (res.data.isEmpty()) {
                        addLine("Aún no tienes comprobantes emitidos.")
                    } else {
                        res.data.forEach { r ->
                            addLine("📄 ${r.plan}\nDías: ${r.dias}\n${r.emitido}")
                        }
                    }
                }
                is Resource.Error -> Toast.makeText(this@ReceiptsActivity, res.message, Toast.LENGTH_SHORT).show()
                else -> {}
            }
            // Reached after every branch, including errors and the other Resource states that the
            // else ignores, so the progress bar is always hidden once the call returns.
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * Each entry gets 24 px of bottom padding to separate it from the next, and its text size of
     * 15 is in sp.
     */
    private fun addLine(text: String) {
        TextView(this).apply {
            this.text = text
            setTextColor(getColor(R.color.spliv_text))
            textSize = 15f
            setPadding(0, 0, 0, 24)
        }.also { binding.contentContainer.addView(it) }
    }
}
