/*
 * Loads the user's IPTV lines from the API into a UI state flow and keeps the locally stored
 * selected line consistent with them. refresh sets Loading, fetches, may overwrite the stored
 * selection with the backend's preferred line, then publishes Ready with whatever the store holds.
 * selectLine writes the store and patches an existing Ready state. Messages go through a channel
 * read as a flow, so each one is delivered once to one collector.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MyIptvLineDto
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MyLinesViewModel @Inject constructor(
    private val api: EltarexApi,
    private val lineStore: SelectedIptvLineStore,
) : ViewModel() {

    private val _state = MutableStateFlow<MyLinesUiState>(MyLinesUiState.Loading)
    val state: StateFlow<MyLinesUiState> = _state.asStateFlow()

    /**
     * trySend never suspends, so when the buffer is full a message is dropped instead of blocking
     * refresh or selectLine.
     */
    private val _events = Channel<String>(Channel.BUFFERED)
    val events: Flow<String> = _events.receiveAsFlow()

    /**
     * Starts as null until the store emits, and stays subscribed for 5 seconds after the last
     * collector leaves, so a brief gap does not restart it.
     */
    val selectedLineId: StateFlow<Int?> = lineStore.selectedLineId
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            _state.value = MyLinesUiState.Loading
            try {
                val resp = api.getMyIptvLines()
                // Both cases map to NoLines, and returning here leaves the stored selection
                // untouched.
                if (!resp.hasIptv || resp.lines.isEmpty()) {
                    _state.value = MyLinesUiState.NoLines
                    return@launch
                }

                // Auto-fallback: se non c'è una linea selezionata, o non esiste più o è scaduta,
                // switch trasparente alla preferita del backend.
                val currentSelected = lineStore.get()
                val currentLine = resp.lines.firstOrNull { it.lineId == currentSelected }
                val needsFallback = currentSelected == null || currentLine == null || !currentLine.isUsable
                // Without a preferred id, or if the preferred line is missing or unusable, the
                // stored selection is kept as it is.
                if (needsFallback && resp.preferredLineId != null) {
                    val preferred = resp.lines.firstOrNull { it.lineId == resp.preferredLineId }
                    if (preferred != null && preferred.isUsable) {
                        lineStore.set(preferred.lineId)
                        // A first-time selection, where nothing was stored, switches silently.
                        if (currentSelected != null && currentLine == null) {
                            _events.trySend("La tua lista non è più disponibile. Sono passato a \"${preferred.label}\".")
                        } else if (currentLine != null && !currentLine.isUsable) {
                            _events.trySend("La lista \"${currentLine.label}\" è scaduta. Sono passato a \"${preferred.label}\".")
                        }
                    }
                }

                // Reads the store again so Ready carries the selection after any fallback write.
                val sel = lineStore.get()
                _state.value = MyLinesUiState.Ready(
                    lines = resp.lines,
                    selectedLineId = sel,
                    preferredLineId = resp.preferredLineId,
                )
            } catch (e: Exception) {
                // Any exception becomes Error, with a default text when the exception has no
                // message.
                _state.value = MyLinesUiState.Error("Impossibile caricare le liste: ${e.message ?: "errore di rete"}")
            }
        }
    }

    fun selectLine(line: MyIptvLineDto) {
        viewModelScope.launch {
            // The store is written and the message sent even when the state is not Ready. The list
            // then shows the new line only after the next refresh.
            lineStore.set(line.lineId)
            _events.trySend("Ora stai usando \"${line.label}\".")
            val current = _state.value
            if (current is MyLinesUiState.Ready) {
                _state.value = current.copy(selectedLineId = line.lineId)
            }
        }
    }
}
