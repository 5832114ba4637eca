package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules.KeyModule"
)
public class _com_eltarex_stream_presentation_screens_categories_CategoryMovieListScreenViewModel_HiltModules_KeyModule {}
