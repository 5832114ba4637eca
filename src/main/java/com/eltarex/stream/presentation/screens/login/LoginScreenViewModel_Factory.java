/*
 * Builds LoginScreenViewModel instances from providers of the Eltarex API, the auth token store
 * and the device registrar. The providers are held unresolved until get(), which asks each for a
 * value, in constructor order, and passes them to newInstance, which calls the constructor. The
 * create overloads differ only in whether javax.inject providers must first be wrapped.
 */
package com.eltarex.stream.presentation.screens.login;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceRegistrar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoginScreenViewModel_Factory implements Factory<LoginScreenViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<DeviceRegistrar> deviceRegistrarProvider;

  public LoginScreenViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.deviceRegistrarProvider = deviceRegistrarProvider;
  }

  // Each call yields a new view model and queries all three providers again.
  @Override
  public LoginScreenViewModel get() {
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), deviceRegistrarProvider.get());
  }

  // Wraps each argument with Providers.asDaggerProvider before building the factory, so both
  // overloads leave the fields with the same Dagger provider type.
  public static LoginScreenViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<DeviceRegistrar> deviceRegistrarProvider) {
    return new LoginScreenViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(deviceRegistrarProvider));
  }

  public static LoginScreenViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider) {
    return new LoginScreenViewModel_Factory(apiProvider, tokenStoreProvider, deviceRegistrarProvider);
  }

  // Constructs the view model from ready dependencies without touching any provider. get() also
  // relies on this method.
  public static LoginScreenViewModel newInstance(EltarexApi api, AuthTokenStore tokenStore,
      DeviceRegistrar deviceRegistrar) {
    return new LoginScreenViewModel(api, tokenStore, deviceRegistrar);
  }
}
