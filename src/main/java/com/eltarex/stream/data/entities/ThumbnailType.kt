/*
 * Two thumbnail kinds, Standard and Long; declaration order fixes each ordinal.
 */
package com.eltarex.stream.data.entities

enum class ThumbnailType { Standard, Long }
