/*
 * Records the class name of LiveZapperViewModel as the lazy key of its key-set entry. The typed
 * field keeps that key bound to the actual class.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class LiveZapperViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel";

  @KeepFieldType
  static LiveZapperViewModel keepFieldType;
}
