/*
 * Holds the class name string of VideoPlayerScreenViewModel used as the lazy key for its key-set
 * entry. The typed static field keeps that string linked to the actual class.
 */
package com.eltarex.stream.presentation.screens.videoPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class VideoPlayerScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel";

  @KeepFieldType
  static VideoPlayerScreenViewModel keepFieldType;
}
