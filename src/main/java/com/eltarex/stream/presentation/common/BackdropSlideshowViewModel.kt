/*
 * Fetches backdrops for optional type, platform and recency filters and publishes them in shuffled
 * order through a state flow. load turns its arguments into a key and skips the call when the key
 * matches the last one. Otherwise it cancels any request still running before starting a new one,
 * so only the latest filters can set the list.
 */
package com.eltarex.stream.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.BackdropDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BackdropSlideshowViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _backdrops = MutableStateFlow<List<BackdropDto>>(emptyList())
    val backdrops: StateFlow<List<BackdropDto>> = _backdrops.asStateFlow()

    /**
     * Every real key starts with "t=", so this initial value never matches and the first load
     * always runs.
     */
    private var lastLoadedKey: String = "__UNINIT__"

    private var loadJob: Job? = null

    fun load(type: String? = null, platform: String? = null, count: Int = 8, recent: Boolean = false) {
        // For example, load("movie") gives "t=movie|p=_|c=8|r=false".
        val key = "t=${type ?: "_"}|p=${platform ?: "_"}|c=$count|r=$recent"
        if (key == lastLoadedKey) return
        // The key is stored before the request finishes, so a failed load with the same arguments
        // is not retried.
        lastLoadedKey = key

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            runCatching {
                api.getBackdrops(count, type, platform, if (recent) 1 else null)
            }.fold(
                onSuccess = { _backdrops.value = it.data.shuffled() },
                onFailure = { if (it !is CancellationException) _backdrops.value = emptyList() },
            )
        }
    }
}
