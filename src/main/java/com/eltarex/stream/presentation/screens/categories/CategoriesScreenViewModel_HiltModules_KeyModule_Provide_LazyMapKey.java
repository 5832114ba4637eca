/*
 * Gives KeyModule's lazy map key for CategoriesScreenViewModel as a class-name string. The
 * keepFieldType field keeps the type referenced, and the string must match the class's fully
 * qualified name.
 */
package com.eltarex.stream.presentation.screens.categories;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class CategoriesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static CategoriesScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel";
}
