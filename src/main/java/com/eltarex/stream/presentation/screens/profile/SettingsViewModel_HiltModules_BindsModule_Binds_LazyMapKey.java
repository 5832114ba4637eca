package com.eltarex.stream.presentation.screens.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The lazy class key for the binding element {@link SettingsViewModel
 * com.eltarex.stream.presentation.screens.profile.SettingsViewModel}.
 */
@DaggerGenerated
@IdentifierNameString
public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field creates a compile time link to the original class referenced by the
   * lazy class key name (see {@link #lazyClassKeyName}), so compilation fails
   * if that class is not present.
   */
  @KeepFieldType
  static SettingsViewModel keepFieldType;

  /**
   * The lazy class key for the binding element {@link SettingsViewModel
   * com.eltarex.stream.presentation.screens.profile.SettingsViewModel}.
   */
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.SettingsViewModel";
}
