/*
 * Names IptvCodeLoginViewModel for its key-set entry. The string must equal the class's fully
 * qualified name, and the typed field ties the two together.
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
public final class IptvCodeLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel";

  @KeepFieldType
  static IptvCodeLoginViewModel keepFieldType;
}
