package com.eltarex.stream.presentation.screens.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The lazy class key for the binding element {@link SearchHistoryViewModel
 * com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel}.
 */
@DaggerGenerated
@IdentifierNameString
public final class SearchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field creates a compile time link to the original class referenced by the
   * lazy class key name (see {@link #lazyClassKeyName}), so compilation fails
   * if that class is not present.
   */
  @KeepFieldType
  static SearchHistoryViewModel keepFieldType;

  /**
   * The lazy class key for the binding element {@link SearchHistoryViewModel
   * com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel}.
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel";
}
