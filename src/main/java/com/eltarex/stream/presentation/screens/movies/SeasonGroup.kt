/*
 * Groups episode streams under a single season label string.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.EpisodeStream

data class SeasonGroup(val label: String, val episodes: List<EpisodeStream>)
