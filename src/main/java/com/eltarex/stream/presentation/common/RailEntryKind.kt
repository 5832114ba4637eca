/*
 * The three kinds a RailEntry can take; PRIMARY is the default.
 */
package com.eltarex.stream.presentation.common

enum class RailEntryKind {
    PRIMARY,
    SECONDARY,
    ACCENT,
}
