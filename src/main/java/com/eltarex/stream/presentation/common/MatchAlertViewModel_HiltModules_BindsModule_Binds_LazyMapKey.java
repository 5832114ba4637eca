/*
 * Keeps the class name of MatchAlertViewModel as a string so the binds-module map entry can be
 * keyed by name without loading the class early.
 */
package com.eltarex.stream.presentation.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MatchAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static MatchAlertViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.common.MatchAlertViewModel";
}
