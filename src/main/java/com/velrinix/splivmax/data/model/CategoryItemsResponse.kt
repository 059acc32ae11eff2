/*
 * Server reply with a category's content cards, or optional error text.
 */
package com.velrinix.splivmax.data.model

data class CategoryItemsResponse(
    val ok: Boolean,
    val category: String? = null,
    val items: List<ContentCard>? = null,
    val error: String? = null
)
