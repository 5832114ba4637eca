/*
 * Replaces lastSections with the list, the value that emitSections and emitSectionsOnError later
 * emit.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.repositories.HomeSection

internal fun HomeScreeViewModel.storeSections(list : List<HomeSection>) {
    lastSections = list
}
