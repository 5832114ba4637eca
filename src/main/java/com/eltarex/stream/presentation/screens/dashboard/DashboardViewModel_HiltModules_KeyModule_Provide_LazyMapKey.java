/*
 * Holds the lazy class key used by KeyModule.provide, so the key set can name DashboardViewModel
 * by string without loading the class.
 */
package com.eltarex.stream.presentation.screens.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Referencing the type keeps a shrinker from removing DashboardViewModel.
   */
  @KeepFieldType
  static DashboardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel";
}
