package com.velrinix.splivmax.data.model

/** Categoría de contenido devuelta por el servidor. */
data class CategoryDto(
    val id: String = "",
    val nombre: String = "",
    val icono: String = ""
)
