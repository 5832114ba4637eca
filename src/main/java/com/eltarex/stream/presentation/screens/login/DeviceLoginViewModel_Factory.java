/*
 * Creates DeviceLoginViewModel instances from an EltarexApi provider and an AuthTokenStore
 * provider. The providers stay unresolved until get(), which asks each one for a value and hands
 * both to newInstance. newInstance is the single place here that calls the view model constructor.
 */
package com.eltarex.stream.presentation.screens.login;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;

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
public final class DeviceLoginViewModel_Factory implements Factory<DeviceLoginViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  public DeviceLoginViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  // Each call constructs a fresh view model, asking the API provider first and the token store
  // provider second.
  @Override
  public DeviceLoginViewModel get() {
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  // Adapts javax.inject providers through Providers.asDaggerProvider, then builds the same kind of
  // factory as the Dagger-provider overload.
  public static DeviceLoginViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider) {
    return new DeviceLoginViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider));
  }

  public static DeviceLoginViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider) {
    return new DeviceLoginViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  // Builds the view model straight from ready dependencies without touching any provider.
  public static DeviceLoginViewModel newInstance(EltarexApi api, AuthTokenStore tokenStore) {
    return new DeviceLoginViewModel(api, tokenStore);
  }
}
