/*
 * Stores FavouriteScreenViewModel's fully qualified name as the string key for its BindsModule map
 * entry, plus a typed field keeping that class referenced.
 */
package com.eltarex.stream.presentation.screens.favourites;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class FavouriteScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel";

  @KeepFieldType
  static FavouriteScreenViewModel keepFieldType;
}
