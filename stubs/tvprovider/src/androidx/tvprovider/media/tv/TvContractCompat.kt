// Stand-in for androidx.tvprovider:tvprovider (package androidx.tvprovider.media.tv), which no
// registry serves. Written from the app's call sites (WatchNextRepository), not from the
// library's source: only what the app uses, handing on to the platform's TvContract.
package androidx.tvprovider.media.tv

import android.content.ContentUris
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build

/** The TV provider's contract: the Watch Next table and its row URIs. */
object TvContractCompat {
    /** URI of the Watch Next row [watchNextProgramId]. */
    @JvmStatic
    fun buildWatchNextProgramUri(watchNextProgramId: Long): Uri =
        if (Build.VERSION.SDK_INT >= 26) {
            TvContract.buildWatchNextProgramUri(watchNextProgramId)
        } else {
            ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, watchNextProgramId)
        }

    /** The Watch Next table (API 26+); below API 26 no provider answers its URI. */
    object WatchNextPrograms {
        /** URI of the whole table. */
        @JvmField
        val CONTENT_URI: Uri =
            if (Build.VERSION.SDK_INT >= 26) {
                TvContract.WatchNextPrograms.CONTENT_URI
            } else {
                Uri.parse("content://${TvContract.AUTHORITY}/watch_next_program")
            }

        /** Row id column. */
        const val _ID: String = TvContract.WatchNextPrograms._ID

        /** Column of the id the app gives its own rows. */
        const val COLUMN_INTERNAL_PROVIDER_ID: String =
            TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID
    }
}
