/*
 * Creates IptvCodeLoginViewModel instances from five providers: the API client, the auth token
 * store, the profile repository, the navigation flags and the device registrar. The constructor
 * stores the providers without calling them, so resolution waits until get(). get() requests one
 * value from each provider, in constructor order, and passes them to newInstance, which is the
 * only path here that invokes the view model constructor. Both create overloads produce an
 * equivalent factory, and one of them first wraps javax.inject providers.
 */
package com.eltarex.stream.presentation.screens.login;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceRegistrar;
import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.ProfileRepository;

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
public final class IptvCodeLoginViewModel_Factory implements Factory<IptvCodeLoginViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<NavFlags> navFlagsProvider;

  private final Provider<DeviceRegistrar> deviceRegistrarProvider;

  public IptvCodeLoginViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.navFlagsProvider = navFlagsProvider;
    this.deviceRegistrarProvider = deviceRegistrarProvider;
  }

  // Returns a distinct IptvCodeLoginViewModel on each call and asks all five providers again every
  // time.
  @Override
  public IptvCodeLoginViewModel get() {
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), profileRepositoryProvider.get(), navFlagsProvider.get(), deviceRegistrarProvider.get());
  }

  // Converts every javax.inject.Provider with Providers.asDaggerProvider, so the stored fields
  // hold only Dagger providers.
  public static IptvCodeLoginViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<ProfileRepository> profileRepositoryProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider,
      javax.inject.Provider<DeviceRegistrar> deviceRegistrarProvider) {
    return new IptvCodeLoginViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(profileRepositoryProvider), Providers.asDaggerProvider(navFlagsProvider), Providers.asDaggerProvider(deviceRegistrarProvider));
  }

  // Takes Dagger providers as they are and passes them straight to the constructor.
  public static IptvCodeLoginViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<NavFlags> navFlagsProvider,
      Provider<DeviceRegistrar> deviceRegistrarProvider) {
    return new IptvCodeLoginViewModel_Factory(apiProvider, tokenStoreProvider, profileRepositoryProvider, navFlagsProvider, deviceRegistrarProvider);
  }

  // Builds the view model directly when all dependencies are already at hand, bypassing the
  // providers. get() also goes through this method.
  public static IptvCodeLoginViewModel newInstance(EltarexApi api, AuthTokenStore tokenStore,
      ProfileRepository profileRepository, NavFlags navFlags, DeviceRegistrar deviceRegistrar) {
    return new IptvCodeLoginViewModel(api, tokenStore, profileRepository, navFlags, deviceRegistrar);
  }
}
