package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.util.AssetsReader
import javax.inject.Inject

/** Source of the category list bundled in the app's assets, read through [AssetsReader]. */
class MovieCategoryDataSource @Inject constructor(
    private val assetsReader: AssetsReader,
)
