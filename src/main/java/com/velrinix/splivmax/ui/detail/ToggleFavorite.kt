/*
 * Toggles the current content in the favorites list through the repository and toasts whether it
 * was added or removed, or toasts the error message; other results do nothing.
 */
package com.velrinix.splivmax.ui.detail

import android.widget.Toast
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.util.Resource

internal val toggleFavorite: suspend DetailActivity.() -> Unit = {
        when (val r = SplivmaxApp.instance.contentRepository.toggleFavorite(contentType, contentId)) {
            is Resource.Success -> Toast.makeText(this, if (r.data) "Añadido a Mi lista" else "Eliminado de Mi lista", Toast.LENGTH_SHORT).show()
            is Resource.Error -> Toast.makeText(this, r.message, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }
