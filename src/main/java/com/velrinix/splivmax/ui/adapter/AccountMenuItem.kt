/*
 * A value-compared menu title paired with the drawable resource id that AccountMenuAdapter shows.
 */
package com.velrinix.splivmax.ui.adapter

data class AccountMenuItem(
    val title: String,
    val iconRes: Int
)
