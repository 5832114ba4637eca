/*
 * Stores the fully qualified name of VideoPlayerScreenViewModel as the lazy map key, so the key
 * can be matched without loading the class. The kept static field ties that string to the real
 * type.
 */
package com.eltarex.stream.presentation.screens.videoPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class VideoPlayerScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel";

  @KeepFieldType
  static VideoPlayerScreenViewModel keepFieldType;
}
