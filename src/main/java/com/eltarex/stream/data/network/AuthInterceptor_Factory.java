/*
 * Builds the AuthInterceptor that the backend call factory in this package takes as a dependency.
 * It draws on five collaborators: the AuthTokenStore, the AuthEventBus, the SelectedProfileStore,
 * the UserProfilesStore and the AdultUnlockStore. Each collaborator arrives through its own
 * provider field, and get() resolves all five in constructor order and passes them to newInstance.
 * The two create overloads differ only in whether each javax.inject provider is first adapted. No
 * instance is cached here, so the holder of the result decides how long the interceptor lives.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.profile.AdultUnlockStore;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private final Provider<SelectedProfileStore> selectedProfileStoreProvider;

  private final Provider<UserProfilesStore> userProfilesStoreProvider;

  private final Provider<AdultUnlockStore> adultUnlockStoreProvider;

  public AuthInterceptor_Factory(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<AuthEventBus> authEventBusProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider,
      Provider<UserProfilesStore> userProfilesStoreProvider,
      Provider<AdultUnlockStore> adultUnlockStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.authEventBusProvider = authEventBusProvider;
    this.selectedProfileStoreProvider = selectedProfileStoreProvider;
    this.userProfilesStoreProvider = userProfilesStoreProvider;
    this.adultUnlockStoreProvider = adultUnlockStoreProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Resolution runs in the order token store, event bus, selected profile, user profiles, adult
    // unlock. If any provider throws, the later ones are never asked and no interceptor is built.
    return newInstance(tokenStoreProvider.get(), authEventBusProvider.get(), selectedProfileStoreProvider.get(), userProfilesStoreProvider.get(), adultUnlockStoreProvider.get());
  }

  public static AuthInterceptor_Factory create(
      javax.inject.Provider<AuthTokenStore> tokenStoreProvider,
      javax.inject.Provider<AuthEventBus> authEventBusProvider,
      javax.inject.Provider<SelectedProfileStore> selectedProfileStoreProvider,
      javax.inject.Provider<UserProfilesStore> userProfilesStoreProvider,
      javax.inject.Provider<AdultUnlockStore> adultUnlockStoreProvider) {
    // All five providers are wrapped when the factory is created, so get() only ever works with
    // Dagger providers.
    return new AuthInterceptor_Factory(Providers.asDaggerProvider(tokenStoreProvider), Providers.asDaggerProvider(authEventBusProvider), Providers.asDaggerProvider(selectedProfileStoreProvider), Providers.asDaggerProvider(userProfilesStoreProvider), Providers.asDaggerProvider(adultUnlockStoreProvider));
  }

  public static AuthInterceptor_Factory create(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<AuthEventBus> authEventBusProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider,
      Provider<UserProfilesStore> userProfilesStoreProvider,
      Provider<AdultUnlockStore> adultUnlockStoreProvider) {
    return new AuthInterceptor_Factory(tokenStoreProvider, authEventBusProvider, selectedProfileStoreProvider, userProfilesStoreProvider, adultUnlockStoreProvider);
  }

  /**
   * With the five collaborators already in hand, a caller can build an interceptor here without
   * any providers.
   */
  public static AuthInterceptor newInstance(AuthTokenStore tokenStore, AuthEventBus authEventBus,
      SelectedProfileStore selectedProfileStore, UserProfilesStore userProfilesStore,
      AdultUnlockStore adultUnlockStore) {
    return new AuthInterceptor(tokenStore, authEventBus, selectedProfileStore, userProfilesStore, adultUnlockStore);
  }
}
