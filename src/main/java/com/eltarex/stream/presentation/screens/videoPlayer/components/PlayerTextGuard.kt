package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.net.Uri
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

/**
 * Policy dei sottotitoli del player, senza UI.
 *
 *  1. [sideloadConfig] / [onMediaApplied]: costruiscono il sottotitolo esterno e
 *     impostano i parametri di selezione del testo per il nuovo media.
 *  2. [onTracks]: tratta automatica dietro un gate una volta per sessione.
 *  3. [onUserSideload] / [onUserEmbedded] / [onUserToggle]: ricordano le scelte
 *     esplicite dell'utente.
 */
class PlayerTextGuard {
    // Gate una volta per sessione: azzerato da [onMediaApplied], acceso dalla tratta
    // automatica e dalle scelte esplicite dell'utente.
    private var autoChecked = false
    // Sottotitoli spenti esplicitamente dall'utente; sopravvive a [onMediaApplied].
    private var userOff = false
    // Lingua embedded scelta dall'utente nel menu.
    private var userEmbeddedLang: String? = null
    // Lingua del sottotitolo esterno scelto dall'utente.
    private var sideloadLang: String? = null
    // Media con sottotitolo esterno ancora da selezionare in [onTracks].
    private var pendingSideload = false

    /**
     * Configurazione del sottotitolo esterno con la [sideloadLang] corrente; senza
     * lingua scelta usa `"und"`.
     */
    fun sideloadConfig(uri: String, mime: String): MediaItem.SubtitleConfiguration =
        MediaItem.SubtitleConfiguration.Builder(Uri.parse(uri))
            .setId(SIDELOAD_SUB_ID)
            .setMimeType(mime)
            .setLanguage(sideloadLang ?: "und")
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()

    /** L'utente sceglie un sub esterno: riattiva i sub e dimentica la lingua embedded. */
    fun onUserSideload(lang: String) {
        // Nothing is reselected now; the language reaches the player through the next
        // sideloadConfig and onMediaApplied.
        sideloadLang = lang
        userOff = false
        userEmbeddedLang = null
    }

    /** L'utente sceglie una traccia embedded nel menu. */
    fun onUserEmbedded(lang: String) {
        userOff = false
        userEmbeddedLang = lang
        // With the gate closed, onTracks does not reselect in this session; the language is
        // matched again after the next onMediaApplied.
        autoChecked = true
    }

    /**
     * Toggle esplicito: persiste attraverso [onMediaApplied] (vedi [userOff]) e chiude
     * il gate automatico. Allo spegnimento dimentica anche [userEmbeddedLang].
     */
    fun onUserToggle(enabled: Boolean) {
        userOff = !enabled
        autoChecked = true
        if (!enabled) userEmbeddedLang = null
    }

    /**
     * Nuovo media: rimette [autoChecked] a false ("nuovo media, ricontrolla") e imposta
     * i parametri di selezione del testo.
     */
    fun onMediaApplied(player: Player, hasSideload: Boolean) {
        autoChecked = false
        // pendingSideload is checked before the gate, so the sideload is picked as soon as its
        // group shows up.
        pendingSideload = hasSideload
        val tsp = player.trackSelectionParameters
        val seeded = if (hasSideload) {
            tsp.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                // Gli override del media precedente non devono vincere sul sideload.
                .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                .setPreferredTextLanguage(sideloadLang)
                // Il sideload senza lingua scelta è taggato "und".
                .setSelectUndeterminedTextLanguage(true)
        } else {
            // Without a sideload, text stays disabled only if the user turned it off, and no
            // sideload language preference carries over.
            tsp.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, userOff)
                .setPreferredTextLanguage(null)
                .setSelectUndeterminedTextLanguage(false)
        }
        // buildUpon starts from the current parameters, so audio and video settings are kept.
        player.trackSelectionParameters = seeded.build()
    }

    /**
     * Tratta automatica, una volta per sessione: seleziona il sideload in attesa, la
     * lingua embedded scelta dall'utente, oppure decide se tenere i sub dello stream.
     * Restituisce true se i sottotitoli restano attivi.
     */
    fun onTracks(player: Player, tracks: Tracks, title: String): Boolean {
        val text = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
        // With no text groups yet, the gate stays open and a later tracks update retries.
        if (text.isEmpty()) return false

        if (pendingSideload) {
            // If the sideload group is not listed yet, pendingSideload stays set and the next
            // update tries again.
            val sidegroup = text.firstOrNull { it.isSideload() } ?: return false
            pendingSideload = false
            autoChecked = true // select() riattiva il tipo testo
            // Index 0: the first track of the sideload group is the one forced.
            select(player, sidegroup, 0)
            Log.d(SUBS_TAG, "sub scelto dal menu attivo: lingua=$sideloadLang")
            return true
        }

        // Decisione già presa per questa sessione: non si tocca nulla.
        if (autoChecked) return false

        // Toggle esplicito: utente = padrone, nessuna tratta automatica.
        if (userOff) {
            autoChecked = true
            return false
        }

        // Lingua embedded scelta dall'utente nel menu.
        val intended = userEmbeddedLang
        // If no embedded track has that language, this falls through to the stream-subs decision
        // below.
        if (intended != null) {
            text.forEach { group ->
                if (group.isSideload()) return@forEach
                for (index in 0 until group.length) {
                    val track = group.getTrackFormat(index)
                    // Exact string match: a stored "en" does not match a track tagged "eng".
                    if (track.language == intended) {
                        autoChecked = true // decisione presa per questa sessione
                        select(player, group, index)
                        return true
                    }
                }
            }
        }
        // Si decide solo quando lo stream ha già selezionato una traccia di testo;
        // altrimenti si riprova al prossimo aggiornamento delle tracce.
        if (text.isEmpty()) return false
        if (text.none { it.isSelected }) return false
        autoChecked = true // decisione presa per questa sessione

        // Keeping means leaving the stream's own selection as it is; nothing is written to the
        // player.
        if (keepStreamSubs(tracks, title)) {
            Log.d(SUBS_TAG, "sub dello stream tenuti (audio straniero o titolo SUB)")
            return true
        }
        Log.d(SUBS_TAG, "sub dello stream spenti: non richiesti")
        // The disable persists in the parameters until select() or onMediaApplied turns text back
        // on.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            .build()
        return false
    }

    private fun Tracks.Group.isSideload(): Boolean =
        (0 until length).any {
            // Matches on suffix, so an id carrying a prefix before SIDELOAD_SUB_ID still counts.
            getTrackFormat(it).id?.endsWith(SIDELOAD_SUB_ID) == true
        }
    private fun select(player: Player, group: Tracks.Group, index: Int) {
        // Every earlier text override is replaced by this single one, so only one text track ends
        // up forced.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            // Nessun override di testo precedente deve sopravvivere.
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            // Riattiva il tipo testo se era spento.
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .setOverrideForType(
                TrackSelectionOverride(group.mediaTrackGroup, listOf(index))
            )
            .build()
    }

    /**
     * Tiene i sub dello stream se il titolo è marcato (SUB/ENG/JAP...) oppure se l'audio
     * selezionato ha una lingua nota diversa dall'italiano.
     */
    private fun keepStreamSubs(tracks: Tracks, title: String): Boolean {
        // Un titolo marcato (SUB/ENG/JAP...) vince sempre.
        if (FOREIGN_TITLE.containsMatchIn(title)) return true

        // Only the first selected audio group is considered.
        val audio = tracks.groups
            .firstOrNull { it.type == C.TRACK_TYPE_AUDIO && it.isSelected }
            ?: return false
        // La lingua della traccia effettivamente selezionata.
        val lang = (0 until audio.length)
            .firstOrNull { audio.isTrackSelected(it) }
            ?.let { audio.getTrackFormat(it).language }
            ?.lowercase()
            .orEmpty()
        // Audio senza lingua, "und" o italiano ("it", "ita", ...): i sub non servono.
        return lang.isNotBlank() && lang != "und" && !lang.startsWith("it")
    }
}
