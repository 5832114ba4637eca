/*
 * Creates LastSeenVersionStore objects for injection. The constructor keeps a Context provider,
 * and get() reads a Context from it each time and passes it to newInstance, which runs the store
 * constructor.
 */
package com.eltarex.stream.data.update;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is noted here only as metadata. This factory does not cache, so repeated
 * get() calls yield distinct stores.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LastSeenVersionStore_Factory implements Factory<LastSeenVersionStore> {
  private final Provider<Context> contextProvider;

  public LastSeenVersionStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastSeenVersionStore get() {
    return newInstance(contextProvider.get());
  }

  public static LastSeenVersionStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    // Adapts a javax.inject provider to the Dagger provider type before delegating to the
    // constructor.
    return new LastSeenVersionStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static LastSeenVersionStore_Factory create(Provider<Context> contextProvider) {
    return new LastSeenVersionStore_Factory(contextProvider);
  }

  public static LastSeenVersionStore newInstance(Context context) {
    return new LastSeenVersionStore(context);
  }
}
