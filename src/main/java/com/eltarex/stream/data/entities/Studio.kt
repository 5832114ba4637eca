/*
 * Holds a studio's required name plus nullable slug, logo, logoSvg and domain.
 */
package com.eltarex.stream.data.entities

data class Studio(
    val slug: String?,
    val name: String,
    val logo: String?,
    val logoSvg: String?,
    val domain: String?
)
