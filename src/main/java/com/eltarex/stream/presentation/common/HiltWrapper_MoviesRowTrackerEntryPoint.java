/*
 * Installs MoviesRowTrackerEntryPoint into the singleton component by extending it, so its methods
 * can be reached through Hilt's entry point lookup.
 */
package com.eltarex.stream.presentation.common;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@InstallIn({SingletonComponent.class})
@EntryPoint
@OriginatingElement(
    topLevelClass = MoviesRowTrackerEntryPoint.class
)
public interface HiltWrapper_MoviesRowTrackerEntryPoint extends MoviesRowTrackerEntryPoint {
}
