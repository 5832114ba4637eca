/*
 * Builds SettingsViewModel from five dependencies, each held behind a provider. Each get call
 * pulls one value from every provider in constructor order and hands them to newInstance, which
 * calls the constructor directly. The two create overloads differ only in the provider type they
 * accept: the javax.inject form is wrapped with Providers.asDaggerProvider before being stored.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.device.DeviceInfoProvider;
import com.eltarex.stream.data.network.CustomDns;
import com.eltarex.stream.data.network.SpeedTester;
import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.preferences.LocalePreferenceStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Providers are stored instead of values, so every get call asks them again. Whether a call
   * receives a new or a shared object depends on how each dependency is bound elsewhere.
   */
  private final Provider<DnsPreferenceStore> dnsPrefsProvider;

  private final Provider<LocalePreferenceStore> localePrefsProvider;

  private final Provider<CustomDns> customDnsProvider;

  private final Provider<SpeedTester> speedTesterProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public SettingsViewModel_Factory(Provider<DnsPreferenceStore> dnsPrefsProvider,
      Provider<LocalePreferenceStore> localePrefsProvider, Provider<CustomDns> customDnsProvider,
      Provider<SpeedTester> speedTesterProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.dnsPrefsProvider = dnsPrefsProvider;
    this.localePrefsProvider = localePrefsProvider;
    this.customDnsProvider = customDnsProvider;
    this.speedTesterProvider = speedTesterProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates the arguments left to right, so the DNS preference store is requested first
    // and the device info last. If any provider throws, the view model is never constructed.
    return newInstance(dnsPrefsProvider.get(), localePrefsProvider.get(), customDnsProvider.get(), speedTesterProvider.get(), deviceInfoProvider.get());
  }

  public static SettingsViewModel_Factory create(
      javax.inject.Provider<DnsPreferenceStore> dnsPrefsProvider,
      javax.inject.Provider<LocalePreferenceStore> localePrefsProvider,
      javax.inject.Provider<CustomDns> customDnsProvider,
      javax.inject.Provider<SpeedTester> speedTesterProvider,
      javax.inject.Provider<DeviceInfoProvider> deviceInfoProvider) {
    // Adapts javax.inject providers, so callers that hold the older provider type reach the same
    // constructor as the overload below.
    return new SettingsViewModel_Factory(Providers.asDaggerProvider(dnsPrefsProvider), Providers.asDaggerProvider(localePrefsProvider), Providers.asDaggerProvider(customDnsProvider), Providers.asDaggerProvider(speedTesterProvider), Providers.asDaggerProvider(deviceInfoProvider));
  }

  public static SettingsViewModel_Factory create(Provider<DnsPreferenceStore> dnsPrefsProvider,
      Provider<LocalePreferenceStore> localePrefsProvider, Provider<CustomDns> customDnsProvider,
      Provider<SpeedTester> speedTesterProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new SettingsViewModel_Factory(dnsPrefsProvider, localePrefsProvider, customDnsProvider, speedTesterProvider, deviceInfoProvider);
  }

  /**
   * Static, so a caller that already holds the five values can build the view model without any
   * providers.
   */
  public static SettingsViewModel newInstance(DnsPreferenceStore dnsPrefs,
      LocalePreferenceStore localePrefs, CustomDns customDns, SpeedTester speedTester,
      DeviceInfoProvider deviceInfoProvider) {
    return new SettingsViewModel(dnsPrefs, localePrefs, customDns, speedTester, deviceInfoProvider);
  }
}
