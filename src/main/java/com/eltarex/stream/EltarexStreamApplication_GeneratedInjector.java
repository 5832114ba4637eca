package com.eltarex.stream;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * This entry point is installed on SingletonComponent, so the application is injected from the
 * singleton component.
 */
@OriginatingElement(
    topLevelClass = EltarexStreamApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface EltarexStreamApplication_GeneratedInjector {
  void injectEltarexStreamApplication(EltarexStreamApplication eltarexStreamApplication);
}
