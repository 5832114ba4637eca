/*
 * Holds the string name of SubtitleMenuViewModel used as the lazy key of the binds map entry. The
 * kept static field preserves the link between that string and the real class.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SubtitleMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel";

  @KeepFieldType
  static SubtitleMenuViewModel keepFieldType;
}
