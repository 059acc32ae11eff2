/*
 * Builds a help screen where four category cards, the send button and the search field's editor
 * action each open an inline message form for a topic. Submitting that form posts the text through
 * the account repository. When the screen is created it also fetches a support ticket in the
 * background and keeps its id, and every later message carries that id. The form container is
 * rebuilt on each topic change and hidden after a successful send.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivityHelpCenterBinding
import com.velrinix.splivmax.util.Resource

import kotlinx.coroutines.launch

class SupportActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHelpCenterBinding
    /**
     * Starts empty and is replaced only when fetchSupportTicket returns Success. It is passed
     * unchanged to every sendSupportMessage call.
     */
    private var ticketId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Each Triple holds a title string resource, a description text and an icon drawable,
        // destructured in that order by the loop below.
        val categories = listOf(
            Triple(R.string.help_playback, "Problemas al reproducir video, calidad o audio.", android.R.drawable.ic_media_play),
            Triple(R.string.help_downloads, "Descargas pausadas, WiFi o almacenamiento.", R.drawable.ic_nav_download),
            Triple(R.string.help_payments, "Planes, pagos y comprobantes.", android.R.drawable.ic_menu_agenda),
            Triple(R.string.help_account, "Perfil, contraseña y dispositivos.", android.R.drawable.ic_menu_myplaces),
        )
        for ((titleRes, desc, icon) in categories) {
            // Clicking a card copies its title into the search field and opens the form with that
            // same title as topic.
            val card = MaterialCardView(this).apply {
                setCardBackgroundColor(getColor(R.color.spliv_card))
                radius = 16f
                strokeWidth = 1
                strokeColor = getColor(R.color.spliv_border)
                // The raw ints here are pixels, because LayoutParams and setPadding take pixel
                // values, not dp.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { bottomMargin = 12 }
                setOnClickListener {
                    binding.searchInput.setText(getString(titleRes))
                    showChat(getString(titleRes))
                }
            }
            // The row holds three children in order: the icon, a text column, then a chevron.
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(20, 20, 20, 20)
                gravity = Gravity.CENTER_VERTICAL
            }
            row.addView(ImageView(this).apply {
                setImageResource(icon)
                layoutParams = LinearLayout.LayoutParams(48, 48).apply { marginEnd = 16 }
                setColorFilter(getColor(R.color.spliv_accent))
            })
            row.addView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                // A width of 0 with weight 1 makes this column take all the width left over after
                // the icon and chevron.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                addView(TextView(this@SupportActivity).apply {
                    text = getString(titleRes)
                    setTextColor(getColor(R.color.spliv_text))
                    textSize = 16f
                    setTypeface(typeface, Typeface.BOLD)
                })
                addView(TextView(this@SupportActivity).apply {
                    text = desc
                    setTextColor(getColor(R.color.spliv_muted))
                    textSize = 13f
                })
            })
            row.addView(TextView(this).apply {
                text = "›"
                setTextColor(getColor(R.color.spliv_muted))
                textSize = 22f
            })
            card.addView(row)
            binding.categoriesContainer.addView(card)
        }

        binding.btnSendRequest.setOnClickListener {
            // Null or blank search text falls back to a fixed general topic, so this button always
            // opens the form.
            showChat(binding.searchInput.text?.toString().orEmpty().ifBlank { "Consulta general" })
        }
        // Returns true to consume the action even when the query is blank; in that case no form
        // opens.
        binding.searchInput.setOnEditorActionListener { _, _, _ ->
            val q = binding.searchInput.text?.toString().orEmpty()
            if (q.isNotBlank()) showChat(q)
            true
        }

        loadTicket()
    }

    /**
     * Clearing the container first ensures only one form exists at a time. The input created here
     * is captured by the button's click closure, which reads it when the button is tapped.
     */
    private fun showChat(topic: String) {
        binding.chatContainer.visibility = View.VISIBLE
        binding.chatContainer.removeAllViews()
        binding.chatContainer.addView(TextView(this).apply {
            text = "Tema: $topic"
            setTextColor(getColor(R.color.spliv_muted))
            setPadding(0, 0, 0, 12)
        })
        val input = TextInputEditText(this).apply {
            hint = "Describe tu problema..."
            setTextColor(getColor(R.color.spliv_text))
        }
        binding.chatContainer.addView(input)
        binding.chatContainer.addView(MaterialButton(this).apply {
            text = "Enviar"
            setOnClickListener {
                val msg = input.text?.toString().orEmpty()
                // Blank messages are ignored. Otherwise the topic is prefixed in brackets, e.g.
                // topic "Pagos" and text "no carga" are sent as "[Pagos] no carga".
                if (msg.isNotBlank()) sendMsg("[$topic] $msg")
            }
        })
    }

    private fun loadTicket() {
        // The progress view is shown here and hidden after the fetch whatever its result. A
        // non-Success result leaves ticketId unchanged.
        binding.progress.visibility = View.VISIBLE
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            when (val r = SplivmaxApp.instance.accountRepository.fetchSupportTicket()) {
                is Resource.Success -> ticketId = r.data.id
                else -> {}
            }
            binding.progress.visibility = View.GONE
        }
    }

    private fun sendMsg(text: String) {
        lifecycleScope.launch {
            // On Success a toast is shown and the form is hidden. On Error only a toast is shown,
            // so the typed text stays for another try. Any other Resource variant is ignored.
            when (SplivmaxApp.instance.accountRepository.sendSupportMessage(ticketId, text)) {
                is Resource.Success -> {
                    Toast.makeText(this@SupportActivity, "Solicitud enviada", Toast.LENGTH_SHORT).show()
                    binding.chatContainer.visibility = View.GONE
                }
                is Resource.Error -> Toast.makeText(this@SupportActivity, "Error al enviar", Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras.
         */
        fun intent(context: Context) =
            Intent(context, SupportActivity::class.java)
    }
}
