/*
 * Holds the DeviceLoginViewModel class name, used as the lazy string key for its entry in the Hilt
 * view-model map.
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
public final class DeviceLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Must equal the view model's fully qualified name, or the map key will not match.
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel";

  @KeepFieldType
  static DeviceLoginViewModel keepFieldType;
}
