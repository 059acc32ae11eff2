/*
 * Holds two fixed external links and opens each one with a plain view intent, letting the system
 * choose the app that handles it, without needing an instance.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.net.Uri

class ContactActivity {
    companion object {
        private const val WHATSAPP_URL = "https://wa.me/15550100000"
        private const val WEB_URL = "https://streaming.example"

        fun openWhatsApp(context: Context) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(WHATSAPP_URL)))
        }

        fun openWeb(context: Context) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL)))
        }
    }
}
