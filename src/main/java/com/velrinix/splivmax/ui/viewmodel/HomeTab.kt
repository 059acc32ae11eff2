package com.velrinix.splivmax.ui.viewmodel

// Pestañas de la pantalla de inicio
enum class HomeTab {
    /**
     * Home screen tabs, in display order.
     */
    INICIO,
    PELICULAS,
    SERIES,
    NOVEDADES,
    MI_LISTA
}
