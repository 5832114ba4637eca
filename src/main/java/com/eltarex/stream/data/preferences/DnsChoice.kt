package com.eltarex.stream.data.preferences

/**
 * label and description are display text only; only the constant name is persisted.
 */
enum class DnsChoice(val label: String, val description: String) {
    /** Default di sistema (il router/ISP). Può essere bloccato dal provider. */
    SYSTEM("Sistema", "DNS del router/ISP — può essere bloccato dal provider"),

    /** Cloudflare DoH — veloce, privacy-friendly, aggira i blocchi DNS. */
    CLOUDFLARE("Cloudflare 1.1.1.1 (consigliato)", "DoH veloce e privacy-friendly, aggira i blocchi DNS"),

    /** Google DoH. */
    GOOGLE("Google 8.8.8.8", "DoH veloce e affidabile"),

    /** Quad9 — blocca domini malevoli. */
    QUAD9("Quad9 9.9.9.9", "DoH con blocking domini malevoli"),

    /** AdGuard DNS — blocca pubblicità e tracker. */
    ADGUARD("AdGuard DNS", "DoH che blocca tracker e pubblicità");

    companion object {
        /**
         * Matches on the constant name, so renaming a constant makes stored choices read as
         * SYSTEM.
         */
        fun fromName(name: String?): DnsChoice =
            entries.firstOrNull { it.name == name } ?: SYSTEM
    }
}
