/*
 * Names DeviceLoginViewModel for its key-set entry, and the string has to match that class's fully
 * qualified name.
 */
package com.eltarex.stream.presentation.screens.login;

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
public final class DeviceLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel";

  // The field's type ties the class to the string above, so the two stay consistent if the class
  // is renamed.
  @KeepFieldType
  static DeviceLoginViewModel keepFieldType;
}
