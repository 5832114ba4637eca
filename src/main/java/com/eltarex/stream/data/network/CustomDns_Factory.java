/*
 * Supplies CustomDns, which is built around a DnsPreferenceStore. get() fetches the store from its
 * provider each time and passes it to the constructor through newInstance. Both create overloads
 * lead to that same constructor and differ only in provider adaptation.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.preferences.DnsPreferenceStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CustomDns_Factory implements Factory<CustomDns> {
  private final Provider<DnsPreferenceStore> dnsPreferenceStoreProvider;

  public CustomDns_Factory(Provider<DnsPreferenceStore> dnsPreferenceStoreProvider) {
    this.dnsPreferenceStoreProvider = dnsPreferenceStoreProvider;
  }

  @Override
  public CustomDns get() {
    // Each call constructs a new CustomDns. This method shares none between callers such as the
    // backend and download client factories in this package, which both take a CustomDns.
    return newInstance(dnsPreferenceStoreProvider.get());
  }

  public static CustomDns_Factory create(
      javax.inject.Provider<DnsPreferenceStore> dnsPreferenceStoreProvider) {
    return new CustomDns_Factory(Providers.asDaggerProvider(dnsPreferenceStoreProvider));
  }

  public static CustomDns_Factory create(
      Provider<DnsPreferenceStore> dnsPreferenceStoreProvider) {
    return new CustomDns_Factory(dnsPreferenceStoreProvider);
  }

  public static CustomDns newInstance(DnsPreferenceStore dnsPreferenceStore) {
    return new CustomDns(dnsPreferenceStore);
  }
}
