/*
 * Holds the lazy class key for KeyModule.provide, naming DaznGoViewModel by string for the key
 * set.
 */
package com.eltarex.stream.presentation.screens.dazn;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DaznGoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Referencing the type keeps a shrinker from removing DaznGoViewModel.
   */
  @KeepFieldType
  static DaznGoViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.dazn.DaznGoViewModel";
}
