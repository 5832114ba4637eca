package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * A generated, aggregated root used by Hilt.
 */
@AggregatedRoot(
    root = "com.eltarex.stream.EltarexStreamApplication",
    originatingRoot = "com.eltarex.stream.EltarexStreamApplication",
    originatingRootPackage = "com.eltarex.stream",
    rootSimpleNames = "EltarexStreamApplication",
    originatingRootSimpleNames = "EltarexStreamApplication",
    rootPackage = "com.eltarex.stream",
    rootAnnotation = HiltAndroidApp.class
)
public class _com_eltarex_stream_EltarexStreamApplication {}
