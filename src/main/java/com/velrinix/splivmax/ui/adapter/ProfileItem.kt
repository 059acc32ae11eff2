/*
 * A card is either a stored profile, possibly selected, or a fixed new-profile or kids card.
 */
package com.velrinix.splivmax.ui.adapter

import com.velrinix.splivmax.data.model.ProfileDto

sealed class ProfileItem {
    data class Existing(val profile: ProfileDto, val selected: Boolean = false) : ProfileItem()
    data object New : ProfileItem()
    data object Kids : ProfileItem()
}
