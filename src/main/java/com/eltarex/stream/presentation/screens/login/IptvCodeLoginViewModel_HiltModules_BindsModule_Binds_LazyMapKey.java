/*
 * Holds IptvCodeLoginViewModel's fully qualified name as the string key for its Hilt view-model
 * map binding. The string must match the class name exactly.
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
public final class IptvCodeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel";

  @KeepFieldType
  static IptvCodeLoginViewModel keepFieldType;
}
