/*
 * Wires MonitoringReporter to the EltarexApi client, the AuthTokenStore and the
 * DeviceInfoProvider, the same three dependency types the DeviceRegistrar factory takes. It holds
 * one provider per dependency, and on each get() it resolves all three and constructs a new
 * reporter. The javax.inject create overload adapts every provider before it delegates, while the
 * Dagger-provider overload passes them through unchanged. Either way the reporter receives its
 * dependencies in the order API, token store, device info.
 */
package com.eltarex.stream.data.monitoring;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MonitoringReporter_Factory implements Factory<MonitoringReporter> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> authTokenStoreProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public MonitoringReporter_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> authTokenStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.apiProvider = apiProvider;
    this.authTokenStoreProvider = authTokenStoreProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public MonitoringReporter get() {
    // Dependencies are resolved left to right on every call, so each get() produces a distinct
    // reporter holding whatever instances the providers return at that moment.
    return newInstance(apiProvider.get(), authTokenStoreProvider.get(), deviceInfoProvider.get());
  }

  public static MonitoringReporter_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> authTokenStoreProvider,
      javax.inject.Provider<DeviceInfoProvider> deviceInfoProvider) {
    // Adaptation happens once, when the factory is created, not on each get().
    return new MonitoringReporter_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(authTokenStoreProvider), Providers.asDaggerProvider(deviceInfoProvider));
  }

  public static MonitoringReporter_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> authTokenStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new MonitoringReporter_Factory(apiProvider, authTokenStoreProvider, deviceInfoProvider);
  }

  public static MonitoringReporter newInstance(EltarexApi api, AuthTokenStore authTokenStore,
      DeviceInfoProvider deviceInfoProvider) {
    return new MonitoringReporter(api, authTokenStore, deviceInfoProvider);
  }
}
