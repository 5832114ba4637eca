package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.eltarex.stream.MovieRepositoryModule"
)
public class _com_eltarex_stream_MovieRepositoryModule {}
