package com.eltarex.stream.presentation.screens.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HomeScreeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Must stay the fully qualified name of HomeScreeViewModel. @IdentifierNameString lets the
  // shrinker rewrite this string when it renames the class.
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.home.HomeScreeViewModel";

  /**
   * This class should only be referenced by generated code!
   * The class name above is used by the {@link HomeScreeViewModel_HiltModules.KeyModule}
   * {@code @LazyClassKey} to create a map key.
   */
  @KeepFieldType
  static HomeScreeViewModel keepFieldType;
}
