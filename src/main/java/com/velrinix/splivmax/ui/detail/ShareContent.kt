/*
 * Asks the account repository to share the current content. On success it opens a system chooser
 * with a plain-text send intent that embeds the returned data. On error it shows the message as a
 * short toast, and it ignores any other result.
 */
package com.velrinix.splivmax.ui.detail

import android.content.Intent
import android.widget.Toast
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.util.Resource

internal val shareContent: suspend DetailActivity.() -> Unit = {
        when (val r = SplivmaxApp.instance.accountRepository.shareContent(contentType, contentId)) {
            is Resource.Success -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "Mira esto en SPLIVMAX: ${r.data}")
                }
                startActivity(Intent.createChooser(intent, "Compartir"))
            }
            is Resource.Error -> Toast.makeText(this, r.message, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }
