/*
 * Links the KeyModule's lazy class key to the AiCollectionsViewModel class name string and keeps
 * the class referenced through a typed static field.
 */
package com.eltarex.stream.presentation.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AiCollectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static AiCollectionsViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.eltarex.stream.presentation.common.AiCollectionsViewModel";
}
