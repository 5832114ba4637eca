/*
 * Keeps SearchScreenViewModel's name as a string so the lazy class key can be resolved without
 * loading the class early.
 */
package com.eltarex.stream.presentation.screens.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Holds the fully-qualified name of the lazy class key.
 */
@DaggerGenerated
@IdentifierNameString
public final class SearchScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Referencing the type keeps the class alive through shrinking.
   */
  @KeepFieldType
  static SearchScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.search.SearchScreenViewModel";
}
