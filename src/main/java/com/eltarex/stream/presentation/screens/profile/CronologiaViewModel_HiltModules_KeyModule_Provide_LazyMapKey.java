/*
 * Holds CronologiaViewModel's fully qualified name as the string key for KeyModule's lazy
 * class-keyed entry, along with a field typed as that class.
 */
package com.eltarex.stream.presentation.screens.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@SuppressWarnings("nullness")
@DaggerGenerated
@IdentifierNameString
public final class CronologiaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static CronologiaViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.CronologiaViewModel";
}
