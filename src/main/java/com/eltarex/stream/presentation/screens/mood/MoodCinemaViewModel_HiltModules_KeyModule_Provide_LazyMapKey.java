/*
 * Holds the string form of the class key for the KeyModule key-set entry of MoodCinemaViewModel.
 */
package com.eltarex.stream.presentation.screens.mood;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MoodCinemaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the class's fully qualified name; the class annotation lets the shrinker rewrite it
   * if that class is renamed.
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel";

  @KeepFieldType
  static MoodCinemaViewModel hiltViewModelNeverCalled;
}
