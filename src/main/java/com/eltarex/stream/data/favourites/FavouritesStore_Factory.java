/*
 * Produces FavouritesStore instances, each built around a Context that the qualifier metadata
 * marks as the application context. get() fetches the Context from its provider on every call and
 * forwards it through newInstance. The two create overloads differ only in whether the incoming
 * javax.inject provider must first be adapted.
 */
package com.eltarex.stream.data.favourites;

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
public final class FavouritesStore_Factory implements Factory<FavouritesStore> {
  private final Provider<Context> contextProvider;

  public FavouritesStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FavouritesStore get() {
    // Every call yields a separate store; nothing here reuses an earlier one.
    return newInstance(contextProvider.get());
  }

  public static FavouritesStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new FavouritesStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static FavouritesStore_Factory create(Provider<Context> contextProvider) {
    return new FavouritesStore_Factory(contextProvider);
  }

  public static FavouritesStore newInstance(Context context) {
    return new FavouritesStore(context);
  }
}
