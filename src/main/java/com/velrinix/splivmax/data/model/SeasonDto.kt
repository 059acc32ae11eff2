/*
 * One season with its numero, titulo and EpisodeDto list, which default to zero, empty and empty.
 */
package com.velrinix.splivmax.data.model

data class SeasonDto(
    val numero: Int = 0,
    val titulo: String = "",
    val episodes: List<EpisodeDto> = emptyList()
)
