/*
 * String class key for ProfileViewModel's binds map entry, marked so renaming tools rewrite it.
 * The typed field stops the class from being removed as unused.
 */
package com.eltarex.stream.presentation.screens.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.profile.ProfileViewModel";

  @KeepFieldType
  static ProfileViewModel keepFieldType;
}
