/*
 * Fetches the user's requests when asked and exposes them as a nullable list: null means no load
 * has finished yet.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MyRequestDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyRequestsViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _items = MutableStateFlow<List<MyRequestDto>?>(null)
    val items: StateFlow<List<MyRequestDto>?> = _items

    /**
     * Not called from init, so items stays null until the screen calls it. Each call starts a new
     * request, and the last one to finish sets the value.
     */
    fun load() {
        viewModelScope.launch {
            try {
                _items.value = api.getMyRequests().data
            } catch (e: Throwable) {
                // Any failure gives the same empty list as a successful empty response.
                _items.value = emptyList()
            }
        }
    }
}
