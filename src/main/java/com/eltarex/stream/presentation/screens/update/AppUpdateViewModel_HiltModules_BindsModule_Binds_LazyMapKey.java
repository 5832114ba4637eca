/*
 * Holds AppUpdateViewModel's class name as the string map key, avoiding class loading on lookup;
 * the typed field keeps that name bound to the class.
 */
package com.eltarex.stream.presentation.screens.update;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
@SuppressWarnings("nullness:initialization.field.uninitialized")
public final class AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static AppUpdateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.update.AppUpdateViewModel";
}
