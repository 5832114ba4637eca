package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.eltarex.stream.presentation.common.AdminViewModel_HiltModules.KeyModule"
)
public class _com_eltarex_stream_presentation_common_AdminViewModel_HiltModules_KeyModule {}
