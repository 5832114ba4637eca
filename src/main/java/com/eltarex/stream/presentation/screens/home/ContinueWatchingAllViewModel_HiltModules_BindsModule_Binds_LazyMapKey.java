/*
 * Carries ContinueWatchingAllViewModel's class name as the string key for its BindsModule entry,
 * with a typed field that keeps the class referenced.
 */
package com.eltarex.stream.presentation.screens.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ContinueWatchingAllViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel";

  @KeepFieldType
  static ContinueWatchingAllViewModel keepFieldType;
}
