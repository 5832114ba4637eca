/*
 * Holds the full class name that serves as the lazy map key for the KeyModule binding, and the
 * typed field links that string to the class.
 */
package com.eltarex.stream.presentation.screens.platforms;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class PlatformDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static PlatformDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel";
}
