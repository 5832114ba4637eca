/*
 * Suspend action that builds a profile from the current name, avatar and genre states through the
 * view model, then reports the resulting profile to onProfileCreated.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState
import com.eltarex.stream.data.entities.UserProfile
import kotlinx.coroutines.CoroutineScope

class SaveNewProfileAction2(
    private val vm: CreateProfileViewModel,
    private val onProfileCreated: (UserProfile) -> Unit,
    private val nameState: MutableState<String>,
    private val avatarIdState: MutableState<String>,
    private val genresState: MutableState<Set<String>>,
) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
                // The state values are read at call time rather than captured at construction, and
                // the genre set is turned into a list before saving.
                val profile = vm.saveNewProfile(
                    nameState.value,
                    avatarIdState.value,
                    genresState.value.toList()
                )
                // This runs only if saving completes without throwing.
                onProfileCreated(profile)
    }
}
