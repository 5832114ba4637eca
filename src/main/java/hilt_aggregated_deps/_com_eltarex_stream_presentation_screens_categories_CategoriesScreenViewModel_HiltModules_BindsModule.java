package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules.BindsModule"
)
public class _com_eltarex_stream_presentation_screens_categories_CategoriesScreenViewModel_HiltModules_BindsModule {}
