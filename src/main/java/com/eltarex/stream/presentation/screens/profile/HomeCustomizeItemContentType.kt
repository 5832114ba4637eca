/*
 * Returns a null content type for every index, after first indexing items.
 */
package com.eltarex.stream.presentation.screens.profile

private class HomeCustomizeItemContentType(
    private val items: List<HomeSectionOption>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
