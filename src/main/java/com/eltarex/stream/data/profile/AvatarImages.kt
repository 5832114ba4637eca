package com.eltarex.stream.data.profile

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Server-managed map of avatar ids to image URLs that the app can show as a
 * profile avatar.
 *
 * Updated by [AvatarImageStore.refresh].
 */
@StabilityInferred(parameters = 0)
object AvatarImages {
    /** `avatarId -> image URL`. */
    val urls: MutableStateFlow<Map<String, String>> = MutableStateFlow(emptyMap())
}
