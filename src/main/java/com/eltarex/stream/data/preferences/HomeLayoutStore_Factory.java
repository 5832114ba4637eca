/*
 * Builds a HomeLayoutStore around the Context that the component supplies under the
 * ApplicationContext qualifier. Each get() reads the provider and calls the store's constructor
 * through newInstance, so this factory keeps no instance itself. The Singleton scope is only
 * metadata that the component acts on.
 */
package com.eltarex.stream.data.preferences;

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
public final class HomeLayoutStore_Factory implements Factory<HomeLayoutStore> {
  private final Provider<Context> contextProvider;

  public HomeLayoutStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeLayoutStore get() {
    return newInstance(contextProvider.get());
  }

  public static HomeLayoutStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new HomeLayoutStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static HomeLayoutStore_Factory create(Provider<Context> contextProvider) {
    return new HomeLayoutStore_Factory(contextProvider);
  }

  /**
   * Can be called directly when a Context is already available, bypassing the provider.
   */
  public static HomeLayoutStore newInstance(Context context) {
    return new HomeLayoutStore(context);
  }
}
