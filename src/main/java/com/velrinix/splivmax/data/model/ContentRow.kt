/*
 * Groups content cards under one titled row with an id and optional icon.
 */
package com.velrinix.splivmax.data.model

data class ContentRow(
    val id: String,
    val title: String,
    val icon: String = "",
    val items: List<ContentCard>
)
