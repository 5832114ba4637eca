/*
 * Holds the key name for KeyModule's entry, matching the BindsModule holder, so
 * RequestDetailsViewModel's key is looked up by name.
 */
package com.eltarex.stream.presentation.screens.request;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Holds the fully-qualified name of the lazy class key.
 */
@DaggerGenerated
@IdentifierNameString
public final class RequestDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The field's type keeps RequestDetailsViewModel from being dropped by shrinking.
   */
  @KeepFieldType
  static RequestDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.request.RequestDetailsViewModel";
}
