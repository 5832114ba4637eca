package com.eltarex.stream.data.watchnext

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.eltarex.stream.EltarexStreamApplication
import com.eltarex.stream.data.entities.Movie
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Mirrors playback progress into the TV Provider "Watch Next" row using the
 * `TvContractCompat` + `WatchNextProgram` API.
 *
 * The `internal_provider_id` of each row is set to the movie id, so later
 * upserts find and update the existing entry instead of adding a new one.
 */
@Singleton
class WatchNextRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * Upsert / replace the Watch Next entry.
     * Everything runs inside runCatching; failures are logged, not thrown.
     */
    fun upsertContinue(movie: Movie, progressMs: Long, durationMs: Long) {
        // A blank id could not be matched later by internal provider id; non-positive durations
        // are skipped.
        if (movie.id.isBlank() || durationMs <= 0) return
        // Fire OS doesn't expose a real TV Watch Next channel — skip silently.
        if (EltarexStreamApplication.isFireOs()) {
            Log.d(TAG, "Fire OS detected → WatchNext skip (no system channel available)")
            return
        }

        runCatching {
            // Program type codes of the TV provider: 3 for series entries, 0 for movies.
            val type = if (movie.isSeries()) 3 else 0

            val builder = WatchNextProgram.Builder()
                .setType(type)
                .setWatchNextType(0)
                .setTitle(movie.name)
                .setDescription(movie.description.take(200).ifBlank { " " })
                .setIntentUri(Uri.parse("eltarex://movie/${movie.id}?resume=$progressMs"))
                .setInternalProviderId(movie.id)
                .setLastPlaybackPositionMillis(progressMs.coerceAtLeast(0).toInt())
                .setDurationMillis(durationMs.toInt())
                .setLastEngagementTimeUtcMillis(System.currentTimeMillis())

            if (movie.posterUri.isNotBlank()) {
                builder.setPosterArtUri(Uri.parse(movie.posterUri))
                builder.setPosterArtAspectRatio(4)
            }

            val values = builder.build().toContentValues()

            // Looking up first makes repeated calls update one row; a failed lookup yields null
            // and falls through to insert.
            val existing = findExisting(movie.id)
            if (existing != null) {
                val updateUri = TvContractCompat.buildWatchNextProgramUri(existing)
                val rows = context.contentResolver.update(updateUri, values, null, null)
                Log.d(TAG, "WatchNext UPDATE id=$existing rows=$rows movie=${movie.name} progress=$progressMs/$durationMs")
            } else {
                val insertedUri = context.contentResolver.insert(
                    TvContractCompat.WatchNextPrograms.CONTENT_URI,
                    values,
                )
                Log.d(TAG, "WatchNext INSERT uri=$insertedUri movie=${movie.name}")
            }
        }.onFailure {
            Log.w(TAG, "upsertContinue failed for movie=${movie.id}: ${it.message}", it)
        }
    }

    /** Remove a Watch Next entry. */
    fun remove(movieId: String) {
        if (movieId.isBlank()) return
        // Fire OS doesn't expose a real TV Watch Next channel — skip silently.
        if (EltarexStreamApplication.isFireOs()) return
        runCatching {
            // runCatching is inline, so this returns from remove when no row matches.
            val existing = findExisting(movieId) ?: return
            val uri = TvContractCompat.buildWatchNextProgramUri(existing)
            val rows = context.contentResolver.delete(uri, null, null)
            Log.d(TAG, "WatchNext DELETE id=$existing rows=$rows movieId=$movieId")
        }.onFailure {
            Log.w(TAG, "remove failed for movieId=$movieId: ${it.message}", it)
        }
    }

    /**
     * Scans every Watch Next row the query returns and gives the _ID whose internal provider id
     * equals movieId; null when none matches, the cursor is null, or the query throws.
     */
    private fun findExisting(movieId: String): Long? {
        return runCatching {
            val proj = arrayOf(TvContractCompat.WatchNextPrograms._ID, TvContractCompat.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID)
            context.contentResolver.query(
                TvContractCompat.WatchNextPrograms.CONTENT_URI,
                proj,
                null,
                null,
                null,
            )?.use { c ->
                while (c.moveToNext()) {
                    // Column indexes follow proj: 0 is _ID, 1 is the internal provider id.
                    if (c.getString(1) == movieId) return@runCatching c.getLong(0)
                }
            }
            null
        }.getOrNull()
    }

    /**
     * Always false, so every entry is written with type 0.
     */
    private fun Movie.isSeries(): Boolean = false

    companion object {
        private const val TAG = "WatchNextRepo"
    }
}
