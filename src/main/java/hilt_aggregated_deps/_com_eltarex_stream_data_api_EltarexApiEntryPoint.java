package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.eltarex.stream.data.api.EltarexApiEntryPoint"
)
public class _com_eltarex_stream_data_api_EltarexApiEntryPoint {}
