/*
 * Holds the string form of the class key for the BindsModule map entry of ActorMoviesViewModel.
 */
package com.eltarex.stream.presentation.screens.movies;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ActorMoviesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the class's fully qualified name; the class annotation lets the shrinker rewrite it
   * if that class is renamed.
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel";

  @KeepFieldType
  static ActorMoviesViewModel hiltViewModelNeverCalled;
}
