package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.util.AssetsReader
import javax.inject.Inject

/** Source of the TV show list bundled in the app's assets, read through [AssetsReader]. */
class TvDataSource @Inject constructor(
    private val assetsReader: AssetsReader,
)
