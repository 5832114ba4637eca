/*
 * Creates WatchNextRepository objects for the injection graph. The constructor saves a Context
 * provider, and get() asks it for a Context each time and forwards it to newInstance, the only
 * place in this class that calls the repository constructor.
 */
package com.eltarex.stream.data.watchnext;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class WatchNextRepository_Factory implements Factory<WatchNextRepository> {
  // Supplies the application-qualified Context, looked up again on every get() rather than
  // captured once.
  private final Provider<Context> contextProvider;

  public WatchNextRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchNextRepository get() {
    return newInstance(contextProvider.get());
  }

  // Wraps a javax.inject provider so that both overloads store the same provider type.
  public static WatchNextRepository_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new WatchNextRepository_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static WatchNextRepository_Factory create(Provider<Context> contextProvider) {
    return new WatchNextRepository_Factory(contextProvider);
  }

  public static WatchNextRepository newInstance(Context context) {
    return new WatchNextRepository(context);
  }
}
