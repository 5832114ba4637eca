package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.eltarex.stream.data.update.UpdateInstallActivity_GeneratedInjector"
)
public class _com_eltarex_stream_data_update_UpdateInstallActivity_GeneratedInjector {}
