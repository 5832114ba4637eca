/*
 * Pairs the KeyModule's lazy class key with the AppViewModel class name string and a typed field
 * that keeps that class referenced.
 */
package com.eltarex.stream.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static AppViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.eltarex.stream.presentation.AppViewModel";
}
