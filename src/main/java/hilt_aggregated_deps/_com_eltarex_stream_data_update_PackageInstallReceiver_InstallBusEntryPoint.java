package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Generated aggregated dependency for Hilt. Do NOT use.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.eltarex.stream.data.update.PackageInstallReceiver.InstallBusEntryPoint"
)
public class _com_eltarex_stream_data_update_PackageInstallReceiver_InstallBusEntryPoint {}
