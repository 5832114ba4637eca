/*
 * Records the AdminViewModel class name as the string behind the binding's lazy class key, with a
 * static field that keeps the type referenced.
 */
package com.eltarex.stream.presentation.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AdminViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static AdminViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.eltarex.stream.presentation.common.AdminViewModel";
}
