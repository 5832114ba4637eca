package com.eltarex.stream.data.preferences

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleManager {

    /**
     * Wraps a [Context] with the provided [tag] language/region.
     * An empty [tag] returns [base] unchanged.
     */
    fun wrap(base: Context, tag: String): Context {
        if (tag.isEmpty()) return base
        val locale = Locale.forLanguageTag(tag)
        // Also changes the process-wide default locale, not just the returned context.
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        // Layout direction follows the locale, so right-to-left tags mirror the layout.
        config.setLayoutDirection(locale)
        return base.createConfigurationContext(config)
    }
}
