/*
 * Builds CreateProfileViewModel instances for dependency injection. Four providers are stored once
 * at construction, and each get() call reads a value from every provider and passes them to the
 * view model constructor through newInstance. The two create overloads differ only in the provider
 * type they accept: one wraps javax.inject providers with Providers.asDaggerProvider, and the
 * other stores Dagger providers as they are. Because newInstance is static, a caller that already
 * holds the four dependencies can build the view model without any providers.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;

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
    "KotlinInternalInJava"
})
public final class CreateProfileViewModel_Factory implements Factory<CreateProfileViewModel> {
  // Supplies the UserProfilesStore that becomes the first constructor argument; it is read again
  // on every get().
  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<NavFlags> navFlagsProvider;

  public CreateProfileViewModel_Factory(Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<NavFlags> navFlagsProvider) {
    this.profilesStoreProvider = profilesStoreProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.navFlagsProvider = navFlagsProvider;
  }

  // Reads the providers in constructor-argument order: profiles store, selected store, repository,
  // then nav flags. Whether each read returns a shared or a new object depends on that provider's
  // own scope, not on this factory, but newInstance always constructs a new view model.
  @Override
  public CreateProfileViewModel get() {
    return newInstance(profilesStoreProvider.get(), selectedStoreProvider.get(), profileRepositoryProvider.get(), navFlagsProvider.get());
  }

  public static CreateProfileViewModel_Factory create(
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<ProfileRepository> profileRepositoryProvider,
      javax.inject.Provider<NavFlags> navFlagsProvider) {
    return new CreateProfileViewModel_Factory(Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(profileRepositoryProvider), Providers.asDaggerProvider(navFlagsProvider));
  }

  // Overload for callers that already hold Dagger providers, so no wrapping step is needed.
  public static CreateProfileViewModel_Factory create(
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<NavFlags> navFlagsProvider) {
    return new CreateProfileViewModel_Factory(profilesStoreProvider, selectedStoreProvider, profileRepositoryProvider, navFlagsProvider);
  }

  public static CreateProfileViewModel newInstance(UserProfilesStore profilesStore,
      SelectedProfileStore selectedStore, ProfileRepository profileRepository,
      NavFlags navFlags) {
    return new CreateProfileViewModel(profilesStore, selectedStore, profileRepository, navFlags);
  }
}
