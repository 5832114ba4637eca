package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.eltarex.stream.EltarexStreamApplication_GeneratedInjector"
)
public class _com_eltarex_stream_EltarexStreamApplication_GeneratedInjector {}
