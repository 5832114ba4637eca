/*
 * Ties the KeyModule's lazy class key to the AdminViewModel class name string and keeps that type
 * referenced through a typed static field.
 */
package com.eltarex.stream.presentation.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AdminViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static AdminViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.eltarex.stream.presentation.common.AdminViewModel";
}
