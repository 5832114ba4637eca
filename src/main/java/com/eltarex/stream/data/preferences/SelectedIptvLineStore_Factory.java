/*
 * Supplies a SelectedIptvLineStore built from the application Context. get() resolves the Context
 * through contextProvider when it is called, not when the factory is created, and passes it to
 * newInstance, which calls the store's constructor. Either create overload may be used; the
 * javax.inject form is converted to a Dagger provider first.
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
public final class SelectedIptvLineStore_Factory implements Factory<SelectedIptvLineStore> {
  private final Provider<Context> contextProvider;

  public SelectedIptvLineStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelectedIptvLineStore get() {
    // Returns a new store per call; the Singleton scope recorded above is applied by the
    // component, not here.
    return newInstance(contextProvider.get());
  }

  public static SelectedIptvLineStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new SelectedIptvLineStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SelectedIptvLineStore_Factory create(Provider<Context> contextProvider) {
    return new SelectedIptvLineStore_Factory(contextProvider);
  }

  public static SelectedIptvLineStore newInstance(Context context) {
    return new SelectedIptvLineStore(context);
  }
}
