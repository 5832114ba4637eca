/*
 * Saves a new profile from the name, avatar id and genre selection held in Compose state, then
 * passes the saved profile to a callback; instances serve as suspend functions that the caller
 * launches.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState
import com.eltarex.stream.data.entities.UserProfile
import kotlinx.coroutines.CoroutineScope

class SaveNewProfileAction(
    private val vm: CreateProfileViewModel,
    private val onProfileCreated: (UserProfile) -> Unit,
    private val nameState: MutableState<String>,
    private val avatarIdState: MutableState<String>,
    private val genresState: MutableState<Set<String>>,
) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
                // The three state values are read when this runs, not when the action is built, so
                // the latest edits are saved; the genre set becomes a list in its iteration order.
                val profile = vm.saveNewProfile(
                    nameState.value,
                    avatarIdState.value,
                    genresState.value.toList()
                )
                // This is reached only after saveNewProfile returns, so a thrown error skips the
                // callback.
                onProfileCreated(profile)
    }
}
