/*
 * Keeps the string key and the typed field for EsploraViewModel's KeyModule entry, mirroring the
 * BindsModule key so both maps use the same name.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EsploraViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eltarex.stream.presentation.screens.dazn.esplora.EsploraViewModel";

  @KeepFieldType
  static EsploraViewModel keepFieldType;
}
