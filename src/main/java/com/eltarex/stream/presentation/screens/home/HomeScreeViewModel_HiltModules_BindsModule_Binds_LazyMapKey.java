/*
 * Holds HomeScreeViewModel's class name as the string key for its BindsModule map entry, alongside
 * a typed field that keeps the class referenced.
 */
package com.eltarex.stream.presentation.screens.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class HomeScreeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.home.HomeScreeViewModel";

  @KeepFieldType
  static HomeScreeViewModel keepFieldType;
}
