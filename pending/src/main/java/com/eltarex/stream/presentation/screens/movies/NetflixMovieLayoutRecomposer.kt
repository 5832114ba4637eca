/*
 * Holds every argument of the movie layout content, plus two change masks and a default mask, as a
 * function of a Composer and an Int. Calling it hands all stored values, then the given composer
 * and flags, to `netflixMovieLayoutContent$lambda$6`.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails

public class NetflixMovieLayoutRecomposer(
    private val details: MovieDetails,
    private val flag: Boolean,
    private val onAction: () -> Unit,
    private val onFirstChange: (Int?) -> Unit,
    private val onSecondChange: (Int?) -> Unit,
    private val onSecondAction: () -> Unit,
    private val selectedValue: Int?,
    private val secondFlag: Boolean,
    private val onThirdAction: () -> Unit,
    private val reactionsState: ReactionsState,
    private val onThirdChange: (Int?) -> Unit,
    private val onFourthChange: (Int?) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
    private val defaultMask: Int
) : (Composer, Int) -> Unit {

    /**
     * Only the composer and changedFlags come from the caller; the masks are passed unchanged, so
     * each call reuses the values captured at construction.
     */
    override fun invoke(composer: Composer, changedFlags: Int) =
        `netflixMovieLayoutContent$lambda$6`(details, flag, onAction, onFirstChange, onSecondChange, onSecondAction, selectedValue, secondFlag, onThirdAction, reactionsState, onThirdChange, onFourthChange, modifier, changed, changed1, defaultMask, composer, changedFlags)
}
