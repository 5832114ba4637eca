/*
 * Builds ProfileSelectionViewModel instances from six dependencies: the profile list, selected
 * profile, profile repository, avatar image, DNS preference and adult unlock stores. The container
 * builds the factory with one provider per dependency. Each get() then reads every provider and
 * hands the values to newInstance in constructor order. No instance is cached, so each get()
 * yields a fresh view model.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.profile.AdultUnlockStore;
import com.eltarex.stream.data.profile.AvatarImageStore;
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
public final class ProfileSelectionViewModel_Factory implements Factory<ProfileSelectionViewModel> {
  // There is one provider per constructor parameter, and all are final and set once, so the
  // factory never changes after construction.
  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<ProfileRepository> repoProvider;

  private final Provider<AvatarImageStore> avatarImageStoreProvider;

  private final Provider<DnsPreferenceStore> dnsPrefsProvider;

  private final Provider<AdultUnlockStore> adultUnlockStoreProvider;

  // Stores the providers as given with no null checks, so a null provider only fails later, when
  // get() calls it.
  public ProfileSelectionViewModel_Factory(Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> repoProvider,
      Provider<AvatarImageStore> avatarImageStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider,
      Provider<AdultUnlockStore> adultUnlockStoreProvider) {
    this.profilesStoreProvider = profilesStoreProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.repoProvider = repoProvider;
    this.avatarImageStoreProvider = avatarImageStoreProvider;
    this.dnsPrefsProvider = dnsPrefsProvider;
    this.adultUnlockStoreProvider = adultUnlockStoreProvider;
  }

  @Override
  public ProfileSelectionViewModel get() {
    // Each call reads all six providers, so sharing between view models depends on how each
    // binding is scoped, not on this factory. The argument order here must match the parameter
    // order of newInstance.
    return newInstance(profilesStoreProvider.get(), selectedStoreProvider.get(), repoProvider.get(), avatarImageStoreProvider.get(), dnsPrefsProvider.get(), adultUnlockStoreProvider.get());
  }

  // Overload for standard javax.inject providers. Each one is wrapped into Dagger's Provider type
  // so the rest of the factory works with a single provider type.
  public static ProfileSelectionViewModel_Factory create(
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<ProfileRepository> repoProvider,
      javax.inject.Provider<AvatarImageStore> avatarImageStoreProvider,
      javax.inject.Provider<DnsPreferenceStore> dnsPrefsProvider,
      javax.inject.Provider<AdultUnlockStore> adultUnlockStoreProvider) {
    return new ProfileSelectionViewModel_Factory(Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(avatarImageStoreProvider), Providers.asDaggerProvider(dnsPrefsProvider), Providers.asDaggerProvider(adultUnlockStoreProvider));
  }

  // Takes Dagger providers directly and skips the wrapping step.
  public static ProfileSelectionViewModel_Factory create(
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<ProfileRepository> repoProvider,
      Provider<AvatarImageStore> avatarImageStoreProvider,
      Provider<DnsPreferenceStore> dnsPrefsProvider,
      Provider<AdultUnlockStore> adultUnlockStoreProvider) {
    return new ProfileSelectionViewModel_Factory(profilesStoreProvider, selectedStoreProvider, repoProvider, avatarImageStoreProvider, dnsPrefsProvider, adultUnlockStoreProvider);
  }

  // Calls the constructor directly, for use when all six dependencies are already in hand without
  // providers.
  public static ProfileSelectionViewModel newInstance(UserProfilesStore profilesStore,
      SelectedProfileStore selectedStore, ProfileRepository repo,
      AvatarImageStore avatarImageStore, DnsPreferenceStore dnsPrefs,
      AdultUnlockStore adultUnlockStore) {
    return new ProfileSelectionViewModel(profilesStore, selectedStore, repo, avatarImageStore, dnsPrefs, adultUnlockStore);
  }
}
