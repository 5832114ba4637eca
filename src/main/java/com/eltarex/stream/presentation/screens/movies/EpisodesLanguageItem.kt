/*
 * Renders one language pill in a lazy list, marking the entry equal to currentLang as selected and
 * making a click on that entry do nothing. When leftTarget is "lang", the selected pill carries
 * leftFR, so a request on that requester reaches it. Each focus gain stores in leftFocusedFirst
 * whether this pill is the top entry of the first kind.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

/** Pill lingua: bloccata sulla corrente; click ignorato sulla corrente + focus-entry sx + aggiornamento di `leftFocusedFirst`. */
@Composable
internal fun LazyItemScope.EpisodesLanguageItem(
    index: Int,
    langs: List<String>,
    currentLang: String,
    onLangSelected: (String) -> Unit,
    leftTarget: String,
    leftFR: FocusRequester,
    firstKind: String,
    leftFocusedFirst: MutableState<Boolean>,
) {
    // index must lie within langs, or this lookup throws.
    val l = langs[index]
    val cur = l == currentLang
    // The remember keys rebuild the click lambda only when selection, callback or label change;
    // the selected pill's click is a no-op.
    val click = remember(cur, onLangSelected, l) { { if (!cur) onLangSelected(l) } }
    EpisodesLangPill(
        label = l,
        selected = cur,
        onClick = click,
        modifier = Modifier
            .fillMaxWidth()
            .then(if (cur && leftTarget == "lang") Modifier.focusRequester(leftFR) else Modifier)
            .onFocusChanged { st ->
                if (st.isFocused) {
                    // Only index 0 with firstKind "lang" stores true; focusing index 2 stores
                    // false.
                    leftFocusedFirst.value = firstKind == "lang" && index == 0
                }
            },
    )
}
