/*
 * Shows the account's payment requests and invoices as cards and reloads both lists each time the
 * screen resumes. load() fetches payment history and then receipts from the app's account
 * repository inside lifecycleScope, clears both containers and refills them. Each record goes
 * through buildCard, which inflates item_payment_record into a styled MaterialCardView. formatDate
 * shortens timestamps for the subtitles. The toolbar closes the screen and the send-payment button
 * opens PaymentActivity.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivityPaymentsInvoicesBinding
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

class PaymentsInvoicesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaymentsInvoicesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentsInvoicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnSendPayment.setOnClickListener {
            startActivity(PaymentActivity.intent(this))
        }

        load()
    }

    override fun onResume() {
        super.onResume()
        // On first start, onCreate and onResume both call load, so two fetches run. Each one
        // clears the containers before adding cards, so the containers hold one set of cards.
        load()
    }

    private fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val paymentsResult = SplivmaxApp.instance.accountRepository.getPaymentHistory()
            // The second request starts only after the first returns, because both calls run one
            // after the other in the same coroutine.
            val invoicesResult = SplivmaxApp.instance.accountRepository.getReceipts()

            // Clearing waits until both results arrive, so old cards stay visible during a reload
            // and repeated loads do not stack duplicates.
            binding.historyContainer.removeAllViews()
            binding.receiptsContainer.removeAllViews()

            // A list counts only if it is a success with at least one item, so an error and an
            // empty list both count as nothing.
            val hasPayments = (paymentsResult is Resource.Success && paymentsResult.data.isNotEmpty())
            val hasInvoices = (invoicesResult is Resource.Success && invoicesResult.data.isNotEmpty())

            // Solicitudes de pago.
            if (paymentsResult is Resource.Success) {
                paymentsResult.data.forEach { p ->
                    val isActive = p.estado == "activo" || p.estado == "aprobado"
                    val isRejected = p.estado == "rechazado"
                    val color = when {
                        isActive -> R.color.spliv_success
                        isRejected -> R.color.spliv_primary
                        else -> R.color.spliv_warning
                    }
                    val title = "Solicitud · " + p.estado.replaceFirstChar { it.uppercase() }
                    val sub = "Plan: " + p.planId + " · " + formatDate(p.creado)
                    // The newline is added only when a note was already written, so a card with a
                    // proof but no note starts with the proof line. With neither, the body is
                    // empty.
                    val body = buildString {
                        if (p.nota.isNotBlank()) append(p.nota)
                        if (p.tieneComprobante) {
                            if (isNotEmpty()) append("\n")
                            append("✓ Comprobante adjunto")
                        }
                    }
                    binding.historyContainer.addView(
                        buildCard(title, sub, body, color)
                    )
                }
            }

            // Facturas (receipts): se muestran por separado y solo si existen.
            if (invoicesResult is Resource.Success) {
                invoicesResult.data.forEach { inv ->
                    binding.receiptsContainer.addView(
                        buildCard(
                            title       = "Factura · " + inv.plan,
                            subtitle    = formatDate(inv.emitido),
                            body        = "Días incluidos: " + inv.dias,
                            accentColor = R.color.spliv_accent
                        )
                    )
                }
            }

            // The empty view stays visible only when neither list produced a card.
            binding.emptyPayments.visibility =
                if (hasPayments || hasInvoices) View.GONE else View.VISIBLE
            // The toast appears only when both calls fail and shows the payments error text. A
            // single failure is silent.
            if (paymentsResult is Resource.Error && invoicesResult is Resource.Error) {
                Toast.makeText(this@PaymentsInvoicesActivity, paymentsResult.message, Toast.LENGTH_SHORT).show()
            }
            binding.progress.visibility = View.GONE
        }
    }

    private fun buildCard(title: String, subtitle: String, body: String, accentColor: Int): View {
        val card = MaterialCardView(this)
        // bottomMargin is set in raw pixels, so the gap between cards varies with screen density.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { bottomMargin = 12 }
        card.layoutParams = lp
        card.radius = 16f
        card.setCardBackgroundColor(getColor(R.color.spliv_card))
        card.strokeColor = getColor(R.color.spliv_border)
        card.strokeWidth = 1

        // The piece is inflated against the card for layout params but not attached. It is
        // attached explicitly with addView below.
        val piece = LayoutInflater.from(this).inflate(R.layout.item_payment_record, card, false)
        val titleView = piece.findViewById<TextView>(R.id.recordTitle)
        val subtitleView = piece.findViewById<TextView>(R.id.recordSubtitle)
        val bodyView = piece.findViewById<TextView>(R.id.recordBody)
        val accent = piece.findViewById<View>(R.id.recordAccent)

        titleView.text = title
        subtitleView.text = subtitle
        bodyView.text = body
        accent.setBackgroundColor(getColor(accentColor))
        card.addView(piece)
        return card
    }

    /**
     * For example, "2026-07-12T10:30:00.000Z" is cut to its first 16 characters and becomes
     * "2026/07/12 10:30". Shorter input is kept whole, with only the replacements applied.
     */
    private fun formatDate(iso: String): String {
        // Acepta "2026-07-12 10:30" o "2026-07-12T10:30:00.000Z" y formatea corto.
        return iso.take(16).replace("T", " ").replace("-", "/")
    }

    companion object {
        /**
         * Builds the launch Intent, so callers do not name the class directly.
         */
        fun intent(context: Context): Intent = Intent(context, PaymentsInvoicesActivity::class.java)
    }
}
