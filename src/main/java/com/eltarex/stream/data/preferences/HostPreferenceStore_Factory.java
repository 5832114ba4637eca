/*
 * Produces a HostPreferenceStore from an application Context. The two create overloads differ only
 * in provider type: the javax.inject one is adapted with Providers.asDaggerProvider before it
 * reaches the constructor. get() pulls a Context each time and forwards it to newInstance, which
 * constructs a fresh store.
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
public final class HostPreferenceStore_Factory implements Factory<HostPreferenceStore> {
  private final Provider<Context> contextProvider;

  public HostPreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HostPreferenceStore get() {
    // Nothing is cached here, so calling get() twice yields two stores unless the component wraps
    // this factory.
    return newInstance(contextProvider.get());
  }

  public static HostPreferenceStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new HostPreferenceStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static HostPreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new HostPreferenceStore_Factory(contextProvider);
  }

  public static HostPreferenceStore newInstance(Context context) {
    return new HostPreferenceStore(context);
  }
}
