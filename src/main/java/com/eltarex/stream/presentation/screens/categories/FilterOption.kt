/*
 * Pairs a label for display with the typed value that a filter choice stands for.
 */
package com.eltarex.stream.presentation.screens.categories

data class FilterOption<T>(val label: String, val value: T)
