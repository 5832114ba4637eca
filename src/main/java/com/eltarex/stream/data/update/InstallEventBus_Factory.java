/*
 * Supplies InstallEventBus instances, which need no dependencies, so get() just calls the
 * no-argument constructor through newInstance.
 */
package com.eltarex.stream.data.update;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InstallEventBus_Factory implements Factory<InstallEventBus> {
  @Override
  public InstallEventBus get() {
    return newInstance();
  }

  // Returns one shared factory from InstanceHolder, created when that holder class is first
  // initialized. The factory has no state, but each get() still builds a fresh bus.
  public static InstallEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InstallEventBus newInstance() {
    return new InstallEventBus();
  }

  public static final class InstanceHolder {
    static final InstallEventBus_Factory INSTANCE = new InstallEventBus_Factory();

    private InstanceHolder() {
    }
  }
}
