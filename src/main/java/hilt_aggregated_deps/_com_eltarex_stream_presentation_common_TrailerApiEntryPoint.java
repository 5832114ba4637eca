package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.eltarex.stream.presentation.common.TrailerApiEntryPoint"
)
public class _com_eltarex_stream_presentation_common_TrailerApiEntryPoint {}
