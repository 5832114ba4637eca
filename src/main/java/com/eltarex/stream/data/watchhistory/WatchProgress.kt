package com.eltarex.stream.data.watchhistory

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.resetOnCorruption
import kotlinx.serialization.Serializable

/** Local watch history (`eltarex_watch_history`), recreated empty if the file is corrupt. */
internal val Context.watchHistoryDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_watch_history",
    corruptionHandler = resetOnCorruption()
)

/**
 * One locally saved playback position. [id] is the movie id, or "<movieId>#ep<index>" for an
 * episode; [updatedAt] is when it was saved (epoch ms).
 */
@Serializable
data class WatchProgress(
    val id: String,
    val name: String,
    val posterUri: String,
    val backdropUri: String,
    val description: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long = System.currentTimeMillis(),
) {
    /** Position over duration, 0..1 (0 without a duration). */
    val progressFraction: Float
        get() = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f

    /** Watched to the end (95 % or more). */
    val isCompleted: Boolean
        get() = progressFraction >= 0.95f
}
