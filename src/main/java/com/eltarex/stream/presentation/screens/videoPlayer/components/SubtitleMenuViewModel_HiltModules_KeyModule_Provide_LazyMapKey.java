package com.eltarex.stream.presentation.screens.videoPlayer.components;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Holds the lazy class key for SubtitleMenuViewModel.
 */
@DaggerGenerated
@IdentifierNameString
public final class SubtitleMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified name of the ViewModel, used as the lazy map key.
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel";

  /**
   * Keeps the ViewModel type referenced so that shrinkers retain it.
   */
  @KeepFieldType
  static SubtitleMenuViewModel keepFieldType;
}
