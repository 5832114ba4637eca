/*
 * Assembles DeviceRegistrar from three collaborators: the EltarexApi client, the AuthTokenStore
 * and the DeviceInfoProvider. The factory only holds providers; each get() resolves all three and
 * hands them, in that order, to newInstance. newInstance also lets a caller build a registrar
 * without the provider layer. The javax.inject create overload adapts each provider on its own
 * before it delegates to the same constructor.
 */
package com.eltarex.stream.data.device;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceRegistrar_Factory implements Factory<DeviceRegistrar> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public DeviceRegistrar_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public DeviceRegistrar get() {
    // Java evaluates these arguments left to right, so the API is resolved before the token store
    // and the device info. If a provider throws, construction stops before the later providers are
    // asked.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), deviceInfoProvider.get());
  }

  public static DeviceRegistrar_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<DeviceInfoProvider> deviceInfoProvider) {
    // Each of the three providers is wrapped separately, in the same order as the constructor
    // parameters.
    return new DeviceRegistrar_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(deviceInfoProvider));
  }

  public static DeviceRegistrar_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new DeviceRegistrar_Factory(apiProvider, tokenStoreProvider, deviceInfoProvider);
  }

  public static DeviceRegistrar newInstance(EltarexApi api, AuthTokenStore tokenStore,
      DeviceInfoProvider deviceInfo) {
    return new DeviceRegistrar(api, tokenStore, deviceInfo);
  }
}
