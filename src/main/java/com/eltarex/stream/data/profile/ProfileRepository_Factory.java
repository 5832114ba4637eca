/*
 * Builds ProfileRepository objects from three dependencies: the API, the user profiles store and
 * the selected-profile store. The factory keeps one provider per dependency. On get() it resolves
 * all three and passes them positionally to newInstance, which calls the repository constructor in
 * the same order. The create overloads accept javax.inject providers, adapting each one, or Dagger
 * providers unchanged.
 */
package com.eltarex.stream.data.profile;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  /**
   * The three provider fields are set once in the constructor and only read in get().
   */
  private final Provider<EltarexApi> apiProvider;

  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  public ProfileRepository_Factory(Provider<EltarexApi> apiProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider) {
    this.apiProvider = apiProvider;
    this.profilesStoreProvider = profilesStoreProvider;
    this.selectedStoreProvider = selectedStoreProvider;
  }

  @Override
  public ProfileRepository get() {
    // The providers are resolved left to right: api first, then the profiles store, then the
    // selected store. A new repository is built on every call.
    return newInstance(apiProvider.get(), profilesStoreProvider.get(), selectedStoreProvider.get());
  }

  public static ProfileRepository_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider) {
    // Each of the three javax.inject providers is wrapped separately with asDaggerProvider before
    // construction.
    return new ProfileRepository_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(selectedStoreProvider));
  }

  public static ProfileRepository_Factory create(Provider<EltarexApi> apiProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider) {
    return new ProfileRepository_Factory(apiProvider, profilesStoreProvider, selectedStoreProvider);
  }

  /**
   * The parameter order here must match the ProfileRepository constructor, because the arguments
   * are forwarded positionally.
   */
  public static ProfileRepository newInstance(EltarexApi api, UserProfilesStore profilesStore,
      SelectedProfileStore selectedStore) {
    return new ProfileRepository(api, profilesStore, selectedStore);
  }
}
