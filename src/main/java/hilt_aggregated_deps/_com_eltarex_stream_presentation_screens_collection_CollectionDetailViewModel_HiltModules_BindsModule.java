package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules.BindsModule"
)
public class _com_eltarex_stream_presentation_screens_collection_CollectionDetailViewModel_HiltModules_BindsModule {}
