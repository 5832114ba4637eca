/*
 * Supplies NavFlags objects, which take no dependencies, so the factory has no fields and get()
 * just calls the no-argument constructor.
 */
package com.eltarex.stream.data.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NavFlags_Factory implements Factory<NavFlags> {
  @Override
  public NavFlags get() {
    return newInstance();
  }

  public static NavFlags_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavFlags newInstance() {
    return new NavFlags();
  }

  /**
   * Holds one shared factory, created when this nested class is first loaded by create(); sharing
   * it is harmless because the factory has no state.
   */
  public static final class InstanceHolder {
    static final NavFlags_Factory INSTANCE = new NavFlags_Factory();

    private InstanceHolder() {}
  }
}
