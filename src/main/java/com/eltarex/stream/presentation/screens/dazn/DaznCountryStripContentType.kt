/*
 * Adapts a per-item contentType function into an index-based lookup over the country list.
 */
package com.eltarex.stream.presentation.screens.dazn

import com.eltarex.stream.data.api.dto.DaznCountryDto

private class DaznCountryStripContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<DaznCountryDto>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
