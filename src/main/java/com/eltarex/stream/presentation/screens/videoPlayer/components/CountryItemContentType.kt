/*
 * Every country row gets a null content type; an out-of-range index still throws.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.DaznCountryDto

class CountryItemContentType(
    private val items: List<DaznCountryDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
