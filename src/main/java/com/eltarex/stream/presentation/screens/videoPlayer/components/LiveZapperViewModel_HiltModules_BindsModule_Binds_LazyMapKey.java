/*
 * Supplies the string class name of LiveZapperViewModel as the lazy key of the binds entry. The
 * kept static field ties the string to the real type.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class LiveZapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel";

  @KeepFieldType
  static LiveZapperViewModel keepFieldType;
}
