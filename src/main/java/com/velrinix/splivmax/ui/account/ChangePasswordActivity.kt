/*
 * Builds a password-change form at runtime inside the shared account host layout. onCreate adds
 * three masked text fields and then an update button to the content container. Tapping the button
 * calls save, which shows the progress bar, sends the three field values to the account repository
 * from a lifecycle-bound coroutine, and reacts to the result. On success it shows the returned
 * message and closes the screen. On error it shows the error message and keeps the form open. The
 * field references are lateinit, and onCreate assigns them before the button exists, so save never
 * reads them before they are set.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivityAccountHostBinding
import com.velrinix.splivmax.util.Resource

import kotlinx.coroutines.launch

class ChangePasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAccountHostBinding
    private lateinit var inputCurrent: TextInputEditText
    private lateinit var inputNew: TextInputEditText
    private lateinit var inputConfirm: TextInputEditText

    companion object {
        /**
         * Callers start this screen through this intent, which carries no extras.
         */
        fun intent(context: Context) =
            Intent(context, ChangePasswordActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = "Cambiar contraseña"
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Fields are added in call order, so the container shows current, new and confirm, with
        // the button added last below them.
        inputCurrent = addField("Contraseña actual", password = true)
        inputNew = addField("Nueva contraseña", password = true)
        inputConfirm = addField("Confirmar contraseña", password = true)
        val btn = MaterialButton(this).apply {
            text = "Actualizar contraseña"
            setOnClickListener { save() }
        }
        binding.contentContainer.addView(btn)
    }

    /**
     * Wraps each edit text in a TextInputLayout so the hint floats and password fields get a
     * reveal toggle. It returns the inner edit text because save reads from that.
     */
    private fun addField(hint: String, password: Boolean = false): TextInputEditText {
        val til = TextInputLayout(this).apply {
            this.hint = hint
            if (password) endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }
        val et = TextInputEditText(this).apply {
            // The text class combined with the password variation masks the typed characters.
            // Non-password fields keep the default input type.
            if (password) inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        til.addView(et)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.bottomMargin = 16
        til.layoutParams = lp
        binding.contentContainer.addView(til)
        return et
    }

    private fun save() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val repo = SplivmaxApp.instance.accountRepository
            // Null text becomes an empty string, so the repository always gets three non-null
            // strings. Nothing is checked here: the values are passed exactly as typed, including
            // whether new and confirm match.
            when (val r = repo.changePassword(
                inputCurrent.text?.toString() ?: "",
                inputNew.text?.toString() ?: "",
                inputConfirm.text?.toString() ?: ""
            )) {
                is Resource.Success -> {
                    Toast.makeText(this@ChangePasswordActivity, r.data, Toast.LENGTH_SHORT).show()
                    finish()
                }
                is Resource.Error -> Toast.makeText(this@ChangePasswordActivity, r.message, Toast.LENGTH_SHORT).show()
                else -> {}
            }
            // Runs after every branch, so the progress bar hides on success, error or any other
            // result. On success finish has already been requested, but the view is still there to
            // update.
            binding.progress.visibility = View.GONE
        }
    }
}
