/*
 * Item-key helpers for the country strip: a lambda yielding no key, and a class returning
 * key(items[index]).
 */
package com.eltarex.stream.presentation.screens.dazn

import com.eltarex.stream.data.api.dto.DaznCountryDto

// Chiave predefinita degli item: nessuna chiave.
private val DaznCountryStripNoKey: (Any?) -> Any? = { null }

private class DaznCountryStripItemKey(
    private val key: (Any) -> Any,
    private val items: List<DaznCountryDto>
) : Function1<Int, Any?> {

    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
