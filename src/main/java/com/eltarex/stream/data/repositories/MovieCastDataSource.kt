package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.util.AssetsReader
import javax.inject.Inject

/** Source of the cast list bundled in the app's assets, read through [AssetsReader]. */
class MovieCastDataSource @Inject constructor(
    private val assetsReader: AssetsReader,
)
