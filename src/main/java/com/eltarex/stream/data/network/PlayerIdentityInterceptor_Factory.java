/*
 * Builds a PlayerIdentityInterceptor from an AuthTokenStore and a DeviceInfoProvider. No module
 * method is involved, so newInstance calls the interceptor's constructor directly and has no null
 * check. get() resolves the token store, then the device info, on every call and hands both to
 * newInstance. The PlayerClient OkHttpClient factory takes a provider of this interceptor type.
 */
package com.eltarex.stream.data.network;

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
public final class PlayerIdentityInterceptor_Factory implements Factory<PlayerIdentityInterceptor> {
  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public PlayerIdentityInterceptor_Factory(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public PlayerIdentityInterceptor get() {
    // Returns a new interceptor per call; sharing one relies on the component caching this factory
    // under its Singleton scope metadata.
    return newInstance(tokenStoreProvider.get(), deviceInfoProvider.get());
  }

  public static PlayerIdentityInterceptor_Factory create(
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new PlayerIdentityInterceptor_Factory(Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(deviceInfoProvider));
  }

  public static PlayerIdentityInterceptor_Factory create(
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new PlayerIdentityInterceptor_Factory(tokenStoreProvider, deviceInfoProvider);
  }

  public static PlayerIdentityInterceptor newInstance(AuthTokenStore tokenStore,
      DeviceInfoProvider deviceInfoProvider) {
    // Can also be called without a factory when both dependencies are already at hand.
    return new PlayerIdentityInterceptor(tokenStore, deviceInfoProvider);
  }
}
