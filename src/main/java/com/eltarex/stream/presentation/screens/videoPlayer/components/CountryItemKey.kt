/*
 * Adapts a key function taking index and country into an index-only key lookup over the list.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.DaznCountryDto

class CountryItemKey(
    private val key: (index: Int, DaznCountryDto) -> Any,
    private val items: List<DaznCountryDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
