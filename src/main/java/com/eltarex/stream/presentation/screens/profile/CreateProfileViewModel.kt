package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.profile.NavFlags
import com.eltarex.stream.data.profile.ProfileRepository
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class CreateProfileViewModel @Inject constructor(
    private val profilesStore: UserProfilesStore,
    private val selectedStore: SelectedProfileStore,
    private val profileRepository: ProfileRepository,
    private val navFlags: NavFlags,
) : ViewModel() {

    /** Nome proposto al primo accesso con codice (letto una volta sola), per precompilare il nome. */
    val suggestedName: String? = navFlags.consumeSuggestedProfileName()

    /**
     * Crea il profilo e lo rende quello attivo. Un avatar per bambini crea un profilo kids. Se il
     * server non risponde il profilo resta solo sul dispositivo e il prossimo sync lo carica.
     */
    suspend fun saveNewProfile(name: String, avatarId: String, genres: List<String>): UserProfile {
        val isKids = EltarexProfile.byId(avatarId).isKids
        profileRepository.create(name, avatarId, genres, isKids)?.let { return it }
        val local = UserProfile(
            id = UUID.randomUUID().toString(),
            name = name.trim(),
            avatarCharacterId = avatarId,
            preferredGenres = genres,
            isKids = isKids,
        )
        profilesStore.add(local)
        selectedStore.setUserProfileId(local.id)
        return local
    }
}
