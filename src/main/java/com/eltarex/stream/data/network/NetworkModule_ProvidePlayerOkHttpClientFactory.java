/*
 * Supplies the OkHttpClient qualified as PlayerClient, which
 * NetworkModule.INSTANCE.providePlayerOkHttpClient builds from a CustomDns and a
 * PlayerIdentityInterceptor. get() takes both dependencies from their providers, DNS first, and
 * passes them to the static providePlayerOkHttpClient, which throws if the module returns null.
 * Each get() asks the module again, so one shared client depends on the component caching this
 * factory under its recorded Singleton scope.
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
@QualifierMetadata("com.eltarex.stream.data.network.PlayerClient")
@DaggerGenerated
public final class NetworkModule_ProvidePlayerOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CustomDns> customDnsProvider;

  private final Provider<PlayerIdentityInterceptor> playerIdentityProvider;

  public NetworkModule_ProvidePlayerOkHttpClientFactory(Provider<CustomDns> customDnsProvider,
      Provider<PlayerIdentityInterceptor> playerIdentityProvider) {
    this.customDnsProvider = customDnsProvider;
    this.playerIdentityProvider = playerIdentityProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are queried on every call, and nothing is kept in this factory between calls.
    return providePlayerOkHttpClient(customDnsProvider.get(), playerIdentityProvider.get());
  }

  public static NetworkModule_ProvidePlayerOkHttpClientFactory create(
      javax.inject.Provider<CustomDns> customDnsProvider,
      javax.inject.Provider<PlayerIdentityInterceptor> playerIdentityProvider) {
    // The javax.inject overload adapts each provider and then uses the same constructor as the
    // Dagger overload below.
    return new NetworkModule_ProvidePlayerOkHttpClientFactory(Providers.asDaggerProvider(customDnsProvider), Providers.asDaggerProvider(playerIdentityProvider));
  }

  public static NetworkModule_ProvidePlayerOkHttpClientFactory create(
      Provider<CustomDns> customDnsProvider,
      Provider<PlayerIdentityInterceptor> playerIdentityProvider) {
    return new NetworkModule_ProvidePlayerOkHttpClientFactory(customDnsProvider, playerIdentityProvider);
  }

  public static OkHttpClient providePlayerOkHttpClient(CustomDns customDns,
      PlayerIdentityInterceptor playerIdentityInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlayerOkHttpClient(customDns, playerIdentityInterceptor));
  }
}
