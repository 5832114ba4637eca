package com.eltarex.stream.presentation.screens.movies

/**
 * An explicit [hintAlreadyFinished] decides on its own. Without it, the
 * source counts as watched when its id parses as a `Long` contained in [eps].
 */
internal fun isMarkedWatched(
	lastClickedSourceId: String?,
	eps: Set<Long>,
	hintAlreadyFinished: Boolean?,
): Boolean = when {
	// A non-null hint wins even when the id is in eps.
	hintAlreadyFinished != null -> hintAlreadyFinished
	// An id that does not parse as a Long counts as unwatched.
	lastClickedSourceId != null -> lastClickedSourceId.toLongOrNull()?.let { it in eps } ?: false
	else -> false
}
