package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.eltarex.stream.presentation.common.HiltWrapper_MoviesRowTrackerEntryPoint"
)
public class _com_eltarex_stream_presentation_common_HiltWrapper_MoviesRowTrackerEntryPoint {}
