/*
 * Builds HostConfigStore from two inputs, the EltarexApi client and the HostPreferenceStore,
 * resolving both through providers on each get(). The store receives them in the order API, then
 * preferences, through newInstance, which callers may also use directly. The javax.inject create
 * overload adapts both providers before construction.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.preferences.HostPreferenceStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * HostConfigStore depends on EltarexApi while sitting in the network package. Its scope is
 * metadata only, and get() constructs a new store every time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HostConfigStore_Factory implements Factory<HostConfigStore> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<HostPreferenceStore> hostPrefProvider;

  public HostConfigStore_Factory(Provider<EltarexApi> apiProvider,
      Provider<HostPreferenceStore> hostPrefProvider) {
    this.apiProvider = apiProvider;
    this.hostPrefProvider = hostPrefProvider;
  }

  @Override
  public HostConfigStore get() {
    // The API provider is asked before the preference provider, so a failure in the first stops
    // construction before any preference store is fetched.
    return newInstance(apiProvider.get(), hostPrefProvider.get());
  }

  public static HostConfigStore_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<HostPreferenceStore> hostPrefProvider) {
    return new HostConfigStore_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(hostPrefProvider));
  }

  public static HostConfigStore_Factory create(Provider<EltarexApi> apiProvider,
      Provider<HostPreferenceStore> hostPrefProvider) {
    return new HostConfigStore_Factory(apiProvider, hostPrefProvider);
  }

  /**
   * Static so the constructor call can be reached without a factory instance; it takes its
   * arguments in the same order as get().
   */
  public static HostConfigStore newInstance(EltarexApi api, HostPreferenceStore hostPref) {
    return new HostConfigStore(api, hostPref);
  }
}
