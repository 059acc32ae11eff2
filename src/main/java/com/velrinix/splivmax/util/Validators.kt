/*
 * Form checks that return a Spanish error message for the first failed rule, or null when the
 * input is valid.
 */
package com.velrinix.splivmax.util

import android.util.Patterns

object Validators {

    fun validateEmail(email: String): String? {
        return when {
            email.isBlank() -> "Ingresa tu correo"
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Correo electrónico inválido"
            else -> null
        }
    }

    fun validatePassword(password: String): String? {
        return when {
            password.isBlank() -> "Ingresa tu contraseña"
            // Length counts raw characters, so surrounding spaces count toward the six.
            password.length < 6 -> "La contraseña debe tener al menos 6 caracteres"
            else -> null
        }
    }

    fun validateNombre(nombre: String): String? {
        return when {
            nombre.isBlank() -> "Ingresa tu nombre"
            nombre.length < 2 -> "El nombre debe tener al menos 2 caracteres"
            else -> null
        }
    }

    /**
     * The email is checked first, so a password error appears only once the email passes.
     */
    fun validateLogin(email: String, password: String): String? =
        validateEmail(email) ?: validatePassword(password)
}
