/*
 * Wraps a CategoriesScreenViewModel as a (BrowseFilters) -> Any? function, so setFilters can be
 * handed around as a plain callback. The base reference class holds the receiver along with the
 * method name and signature.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.repositories.BrowseFilters
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [CategoriesScreenViewModel.setFilters]. */
private class SetFiltersFunction(receiver: CategoriesScreenViewModel) :
    FunctionReferenceImpl(
        1,
        receiver,
        CategoriesScreenViewModel::class.java,
        "setFilters",
        "setFilters(Lcom/eltarex/stream/data/repositories/BrowseFilters;)V",
        0,
    ),
    (BrowseFilters) -> Any? {
    /**
     * The stored receiver is cast back to the view model. The returned value is whatever
     * setFilters yields, which is Unit per the V in its signature.
     */
    override fun invoke(p1: BrowseFilters): Any? = (receiver as CategoriesScreenViewModel).setFilters(p1)
}
