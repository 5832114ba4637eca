/*
 * Holds one home section's id, display label and category flag.
 */
package com.eltarex.stream.presentation.screens.profile

data class HomeSectionOption(val id: String, val label: String, val isCategory: Boolean)
