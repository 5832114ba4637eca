/*
 * Holds LiveTvViewModel's fully qualified name as the string key for its Hilt view-model map
 * binding. The string must match the real class name, or the key will not line up.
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
public final class LiveTvViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel";

  @KeepFieldType
  static LiveTvViewModel keepFieldType;
}
