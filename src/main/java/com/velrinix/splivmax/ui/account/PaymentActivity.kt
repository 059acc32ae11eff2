/*
 * Lets a user request a paid subscription. On creation it starts two lifecycle coroutines, one
 * filling a spinner with paid plans and one filling a radio group with active payment methods,
 * each button tagged with its method id. Picking a method shows its instructions. Picking an image
 * turns it into a downscaled JPEG held as Base64 in proofBase64. Submit maps the spinner position
 * back into plans and the checked button's tag to a method id, then sends plan, method, note and
 * the optional proof to the account repository, closing the screen on success.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.PaymentMethodDto
import com.velrinix.splivmax.data.model.PlanDto
import com.velrinix.splivmax.databinding.ActivityPaymentBinding
import com.velrinix.splivmax.util.Resource
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch

class PaymentActivity : AppCompatActivity() {

    lateinit var binding: ActivityPaymentBinding
    /**
     * Spinner positions line up with this list's indexes because the adapter labels are mapped
     * from it in the same order.
     */
    private var plans = listOf<PlanDto>()
    private var methods = listOf<PaymentMethodDto>()
    var proofBase64: String? = null

    private val pickImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { loadProof(it) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnPickProof.setOnClickListener { pickImage.launch("image/*") }
        binding.btnSubmit.setOnClickListener { submit() }

        loadPlans()
        loadPaymentMethods()
    }

    private fun loadPlans() {
        lifecycleScope.launch {
            val res = SplivmaxApp.instance.contentRepository.getPlans()
            if (res is Resource.Success) {
                // A plan is dropped if its id is "gratis" or if its price is not above zero, so a
                // zero-priced plan with any other id is hidden too.
                plans = res.data.filter { it.id != "gratis" && it.precio > 0 }
                val labels = plans.map { "${it.nombre} — $${it.precio}" }
                binding.planSpinner.adapter = ArrayAdapter(
                    this@PaymentActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    labels
                )
            } else {
                Toast.makeText(this@PaymentActivity, "No se pudieron cargar planes", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadPaymentMethods() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val res = SplivmaxApp.instance.accountRepository.getPaymentMethods()
            when (res) {
                is Resource.Success -> {
                    methods = res.data.filter { it.activo }
                    // Clears any earlier buttons so a repeated load does not duplicate them.
                    binding.methodGroup.removeAllViews()
                    if (methods.isEmpty()) {
                        binding.methodsHint.text = "No hay métodos de pago disponibles"
                        binding.btnSubmit.isEnabled = false
                    } else {
                        binding.methodsHint.text = "Selecciona cómo pagar:"
                        methods.forEachIndexed { index, method ->
                            val rb = RadioButton(this@PaymentActivity).apply {
                                id = View.generateViewId()
                                text = "${method.titulo} — ${method.numero}"
                                setTextColor(getColor(R.color.spliv_text))
                                // Checking the first button by default lets selectedMethodId
                                // return an id without any tap from the user.
                                isChecked = index == 0
                                // The method id stored in the tag is how updateInstructions and
                                // selectedMethodId map a checked button back to its method.
                                tag = method.id
                            }
                            binding.methodGroup.addView(rb)
                        }
                        binding.methodGroup.setOnCheckedChangeListener { _, _ ->
                            updateInstructions()
                        }
                        updateInstructions()
                    }
                }
                is Resource.Error -> {
                    // When the methods cannot be loaded, the error message replaces the hint and
                    // submitting stays disabled.
                    binding.methodsHint.text = res.message
                    binding.btnSubmit.isEnabled = false
                }
                else -> {}
            }
            // Runs after every branch, so the spinner also hides for results that are neither
            // Success nor Error.
            binding.progress.visibility = View.GONE
        }
    }

    private fun updateInstructions() {
        val selectedId = binding.methodGroup.checkedRadioButtonId
        // Finds the method whose id equals the checked button's tag and falls back to the first
        // method when nothing matches.
        val selected = methods.find { method ->
            binding.methodGroup.findViewById<RadioButton>(selectedId)?.tag == method.id
        } ?: methods.firstOrNull()
        // Null or blank instructions hide the text view rather than showing an empty one.
        selected?.instrucciones?.takeIf { it.isNotBlank() }?.let {
            binding.methodInstructions.text = it
            binding.methodInstructions.visibility = View.VISIBLE
        } ?: run {
            binding.methodInstructions.visibility = View.GONE
        }
    }

    private fun selectedMethodId(): String? {
        val id = binding.methodGroup.checkedRadioButtonId
        // View.NO_ID means no button in the group is checked.
        if (id == View.NO_ID) return null
        // If the tag is not a String, the safe cast yields null, which submit treats as no method
        // chosen.
        return (binding.methodGroup.findViewById<RadioButton>(id))?.tag as? String
    }

    private fun loadProof(uri: Uri) {
        // A null stream or an undecodable image makes this do nothing. The return inside use still
        // closes the stream.
        contentResolver.openInputStream(uri)?.use { stream ->
            val bitmap = BitmapFactory.decodeStream(stream) ?: return
            // Downscale so the longest side is at most 1280px
            val scaled = if (bitmap.width > 1280 || bitmap.height > 1280) {
                // Example: a 4000x3000 image gives a ratio of 0.32 and scales to 1280x960. Without
                // coerceAtLeast, a 3000x1 strip would have a zero height.
                val ratio = 1280f / maxOf(bitmap.width, bitmap.height)
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * ratio).toInt().coerceAtLeast(1),
                    (bitmap.height * ratio).toInt().coerceAtLeast(1),
                    true
                )
            } else bitmap

            val out = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, 82, out)
            val bytes = out.toByteArray()
            // An oversized result is rejected without touching proofBase64, so any earlier proof
            // stays in place.
            if (bytes.size > 4_500_000) {
                Toast.makeText(this, "Imagen demasiado grande. Usa otra captura.", Toast.LENGTH_LONG).show()
                return
            }
            proofBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            binding.proofPreview.setImageBitmap(scaled)
            binding.proofPreview.visibility = View.VISIBLE
        }
    }

    private fun submit() {
        if (plans.isEmpty()) return
        // An out-of-range position, including the spinner's -1 for no selection, makes getOrNull
        // return null and submit does nothing.
        val plan = plans.getOrNull(binding.planSpinner.selectedItemPosition) ?: return
        val metodo = selectedMethodId()
        if (metodo == null) {
            Toast.makeText(this, "Selecciona un método de pago", Toast.LENGTH_SHORT).show()
            return
        }
        val nota = binding.inputNota.text?.toString() ?: ""

        binding.progress.visibility = View.VISIBLE
        // Disabling the button keeps a second tap from sending a duplicate request while this one
        // is in flight.
        binding.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            val res = SplivmaxApp.instance.accountRepository.requestSubscription(
                planId = plan.id,
                metodoId = metodo,
                nota = nota,
                comprobanteBase64 = proofBase64
            )
            when (res) {
                is Resource.Success -> {
                    // On success, the data returned by the repository is shown directly as the
                    // message.
                    Toast.makeText(this@PaymentActivity, res.data, Toast.LENGTH_LONG).show()
                    finish()
                }
                is Resource.Error -> {
                    Toast.makeText(this@PaymentActivity, res.message, Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
            binding.progress.visibility = View.GONE
            // Re-enabled after an error so the user can retry. On success, finish has already been
            // requested.
            binding.btnSubmit.isEnabled = true
        }
    }

    companion object {
        /**
         * Builds the explicit intent that callers use to open this screen.
         */
        fun intent(context: Context): Intent =
            Intent(context, PaymentActivity::class.java)
    }
}
