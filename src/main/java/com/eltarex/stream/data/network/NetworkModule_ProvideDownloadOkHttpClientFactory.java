/*
 * Provides the download OkHttpClient by handing a CustomDns to NetworkModule's
 * provideDownloadOkHttpClient and null-checking what comes back. Unlike the backend client
 * factory, this one passes no interceptors or call factory. Its single dependency is the DNS
 * resolver, and the client is recorded under the DownloadClient qualifier.
 */
package com.eltarex.stream.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.eltarex.stream.data.network.DownloadClient")
@DaggerGenerated
public final class NetworkModule_ProvideDownloadOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CustomDns> customDnsProvider;

  public NetworkModule_ProvideDownloadOkHttpClientFactory(Provider<CustomDns> customDnsProvider) {
    this.customDnsProvider = customDnsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves the DNS dependency again and asks the module for a new client.
    return provideDownloadOkHttpClient(customDnsProvider.get());
  }

  public static NetworkModule_ProvideDownloadOkHttpClientFactory create(
      javax.inject.Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideDownloadOkHttpClientFactory(Providers.asDaggerProvider(customDnsProvider));
  }

  public static NetworkModule_ProvideDownloadOkHttpClientFactory create(
      Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideDownloadOkHttpClientFactory(customDnsProvider);
  }

  public static OkHttpClient provideDownloadOkHttpClient(CustomDns customDns) {
    // A null return from the module method ends in NullPointerException rather than a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDownloadOkHttpClient(customDns));
  }
}
