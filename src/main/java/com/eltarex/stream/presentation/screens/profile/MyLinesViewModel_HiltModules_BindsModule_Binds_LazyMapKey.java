/*
 * Holds MyLinesViewModel's fully qualified name as the string key for BindsModule's lazy
 * class-keyed binding, along with a field typed as that class.
 */
package com.eltarex.stream.presentation.screens.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@SuppressWarnings("nullness")
@DaggerGenerated
@IdentifierNameString
public final class MyLinesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static MyLinesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.MyLinesViewModel";
}
