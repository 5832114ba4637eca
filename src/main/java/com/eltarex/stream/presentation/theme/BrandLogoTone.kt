package com.eltarex.stream.presentation.theme

/**
 * Tonalità del logo di un provider. Usata per scegliere contrasti e sfondi:
 *
 *  - [LIGHT] → logo BIANCO/chiaro su sfondo scuro. Es. Netflix, Disney+, Prime, HBO, Paramount+
 *  - [DARK] → logo NERO/scuro su sfondo chiaro.
 *  - [MIXED] → logo multicolore. Es. MUBI
 */
enum class BrandLogoTone { LIGHT, DARK, MIXED }
