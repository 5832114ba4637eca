/*
 * Supplies the OkHttpClient qualified as XtreamClient, which
 * NetworkModule.INSTANCE.provideXtreamOkHttpClient builds from an HttpLoggingInterceptor and a
 * CustomDns. Unlike the PlayerClient factory, it takes a logging interceptor and no
 * PlayerIdentityInterceptor, though both factories draw on a CustomDns provider. get() pulls the
 * interceptor first, then the DNS, and the static method rejects a null result from the module.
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
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.eltarex.stream.data.network.XtreamClient")
@DaggerGenerated
public final class NetworkModule_ProvideXtreamOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * This is the same CustomDns type the player client uses; whether both clients get one instance
   * depends on how the component scopes CustomDns.
   */
  private final Provider<CustomDns> customDnsProvider;

  public NetworkModule_ProvideXtreamOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CustomDns> customDnsProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.customDnsProvider = customDnsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideXtreamOkHttpClient(loggingInterceptorProvider.get(), customDnsProvider.get());
  }

  public static NetworkModule_ProvideXtreamOkHttpClientFactory create(
      javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<CustomDns> customDnsProvider) {
    // Adapts javax.inject providers so this overload reaches the same constructor as the next one.
    return new NetworkModule_ProvideXtreamOkHttpClientFactory(Providers.asDaggerProvider(loggingInterceptorProvider), Providers.asDaggerProvider(customDnsProvider));
  }

  public static NetworkModule_ProvideXtreamOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideXtreamOkHttpClientFactory(loggingInterceptorProvider, customDnsProvider);
  }

  public static OkHttpClient provideXtreamOkHttpClient(
      HttpLoggingInterceptor loggingInterceptor, CustomDns customDns) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideXtreamOkHttpClient(loggingInterceptor, customDns));
  }
}
