// Stand-in for androidx.tvprovider:tvprovider (package androidx.tvprovider.media.tv), which no
// registry serves. Written from the app's call sites (WatchNextRepository), not from the
// library's source: only what the app uses, handing on to the platform's TvContract.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.media.tv.TvContract
import android.net.Uri

/** One Watch Next row, as the column values it was built with. */
class WatchNextProgram private constructor(private val values: ContentValues) {

    /** A copy of the row's values, keyed by `TvContract.WatchNextPrograms` column names. */
    fun toContentValues(): ContentValues = ContentValues(values)

    /** Collects the row's columns; only the ones set are written. */
    class Builder {
        private val values = ContentValues()

        /** Program type (`TYPE_*` of the platform contract, e.g. 0 = movie). */
        fun setType(type: Int) = apply { values.put(TvContract.WatchNextPrograms.COLUMN_TYPE, type) }

        /** Why the row is shown (`WATCH_NEXT_TYPE_*`, e.g. 0 = continue watching). */
        fun setWatchNextType(watchNextType: Int) =
            apply { values.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, watchNextType) }

        fun setTitle(title: String?) =
            apply { values.put(TvContract.WatchNextPrograms.COLUMN_TITLE, title) }

        /** The short description. */
        fun setDescription(description: String?) =
            apply { values.put(TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, description) }

        /** What the launcher opens when the row is picked. */
        fun setIntentUri(intentUri: Uri?) =
            apply { values.put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI, intentUri?.toString()) }

        /** The app's own id for the row. */
        fun setInternalProviderId(providerId: String?) =
            apply { values.put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, providerId) }

        fun setLastPlaybackPositionMillis(positionMillis: Int) = apply {
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, positionMillis)
        }

        fun setDurationMillis(durationMillis: Int) =
            apply { values.put(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS, durationMillis) }

        fun setLastEngagementTimeUtcMillis(timeMillis: Long) = apply {
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, timeMillis)
        }

        fun setPosterArtUri(posterArtUri: Uri?) =
            apply { values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI, posterArtUri?.toString()) }

        /** Poster shape (`ASPECT_RATIO_*` of the platform contract). */
        fun setPosterArtAspectRatio(ratio: Int) =
            apply { values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio) }

        fun build(): WatchNextProgram = WatchNextProgram(ContentValues(values))
    }
}
