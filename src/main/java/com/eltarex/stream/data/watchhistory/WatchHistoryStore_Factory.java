/*
 * Produces WatchHistoryStore instances for injection. It holds a Context provider and, on each
 * get(), looks up a Context and passes it to newInstance, where the constructor is called. The
 * store needs only that Context, bound under the application-context qualifier.
 */
package com.eltarex.stream.data.watchhistory;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is only metadata. get() itself never caches, so each call returns a new
 * store.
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
public final class WatchHistoryStore_Factory implements Factory<WatchHistoryStore> {
  private final Provider<Context> contextProvider;

  public WatchHistoryStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchHistoryStore get() {
    return newInstance(contextProvider.get());
  }

  // Accepts a javax.inject provider and adapts it before construction.
  public static WatchHistoryStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new WatchHistoryStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static WatchHistoryStore_Factory create(Provider<Context> contextProvider) {
    return new WatchHistoryStore_Factory(contextProvider);
  }

  public static WatchHistoryStore newInstance(Context context) {
    return new WatchHistoryStore(context);
  }
}
