package com.eltarex.stream.data.profile

import androidx.compose.runtime.internal.StabilityInferred
import com.eltarex.stream.data.api.EltarexApi
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Loads the system avatar image URLs from the API and publishes them globally
 * through [AvatarImages], then loads the app branding into [AppBrand].
 * Failed requests leave the current values untouched.
 */
@Singleton
@StabilityInferred(parameters = 0)
class AvatarImageStore @Inject constructor(
    private val api: EltarexApi,
) {
    /** Fetches the latest system avatar image set and branding, updating [AvatarImages] and [AppBrand]. */
    suspend fun refresh() {
        // Each request fails on its own, so a failed avatar fetch still lets branding load and
        // keeps the old map.
        api.runCatching { getSystemAvatars() }.getOrNull()?.let {
            // Replaces the whole map, so ids the server no longer returns disappear.
            AvatarImages.urls.value = it.avatars
        }
        // App branding (splash screen and logo); blank values are stored as null.
        api.runCatching { getAppBrand() }.getOrNull()?.let {
            AppBrand.splash.value = it.splash?.takeIf { s -> s.isNotBlank() }
            AppBrand.logo.value = it.logo?.takeIf { l -> l.isNotBlank() }
        }
    }
}
