/*
 * Names LiveTvViewModel for its key-set entry. The string must equal the class's fully qualified
 * name, and the typed field ties the class and the string together.
 */
package com.eltarex.stream.presentation.screens.livetv;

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
public final class LiveTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel";

  @KeepFieldType
  static LiveTvViewModel keepFieldType;
}
