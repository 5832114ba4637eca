package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.profile.AvatarImages

/**
 * Avatar of a profile character: the server image for [avatarId] when [AvatarImages] has one,
 * otherwise the character's [emoji].
 */
@Composable
fun CrewAvatar(
    avatarId: String,
    emoji: String,
    emojiSize: TextUnit,
    modifier: Modifier = Modifier,
) {
    val urls by AvatarImages.urls.collectAsStateWithLifecycle()
    val url = urls[avatarId]
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (url.isNullOrBlank()) {
            Text(text = emoji, fontSize = emojiSize)
        } else {
            AsyncImage(
                model = url,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize(),
            )
        }
    }
}
