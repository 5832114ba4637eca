package com.eltarex.stream.presentation.screens.categories

object CategoryMovieListScreen {
    /**
     * Bundle key for the category id. Whatever writes and reads it must use the same key.
     */
    const val CategoryIdBundleKey = "categoryId"
}
