/*
 * When invoked, shows a short toast made by formatting filmographyTpl with the actor's real name.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.widget.Toast
import com.eltarex.stream.data.entities.MovieCast

// Wrapper for lambda/internal function
internal class MovieDetailsScreenKtExtendedCastSectionOnCastClick(
    private val context: Context,
    private val filmographyTpl: String,
    private val actor: MovieCast
) : Function0<Unit> {
    override fun invoke() {
        // filmographyTpl must hold a placeholder that accepts one string argument, such as %s,
        // which realName fills.
        Toast.makeText(context, String.format(filmographyTpl, actor.realName), Toast.LENGTH_SHORT).show()
    }
}
