/*
 * Obtains the RebuildableCallFactory for backend calls by calling NetworkModule's
 * provideBackendCallFactory with four inputs: an application Context, the AuthInterceptor, an
 * HttpLoggingInterceptor and the CustomDns. Unlike the store factories, it calls no constructor;
 * the module's shared INSTANCE builds the object, and the result is checked for null before it is
 * returned. The recorded qualifiers name BackendClient and ApplicationContext. The backend
 * OkHttpClient factory in this package takes this type as its only input, so a change to what this
 * returns reaches that client.
 */
package com.eltarex.stream.data.network;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.eltarex.stream.data.network.BackendClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class NetworkModule_ProvideBackendCallFactoryFactory implements Factory<RebuildableCallFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CustomDns> customDnsProvider;

  public NetworkModule_ProvideBackendCallFactoryFactory(Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CustomDns> customDnsProvider) {
    this.contextProvider = contextProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.customDnsProvider = customDnsProvider;
  }

  @Override
  public RebuildableCallFactory get() {
    // All four dependencies are fetched on every call, in the order context, auth interceptor,
    // logging interceptor, DNS, and the module method runs again each time.
    return provideBackendCallFactory(contextProvider.get(), authInterceptorProvider.get(), loggingInterceptorProvider.get(), customDnsProvider.get());
  }

  public static NetworkModule_ProvideBackendCallFactoryFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AuthInterceptor> authInterceptorProvider,
      javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideBackendCallFactoryFactory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(authInterceptorProvider), Providers.asDaggerProvider(loggingInterceptorProvider), Providers.asDaggerProvider(customDnsProvider));
  }

  public static NetworkModule_ProvideBackendCallFactoryFactory create(
      Provider<Context> contextProvider, Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CustomDns> customDnsProvider) {
    return new NetworkModule_ProvideBackendCallFactoryFactory(contextProvider, authInterceptorProvider, loggingInterceptorProvider, customDnsProvider);
  }

  // Static so the module call and its null check can be reused without a factory instance.
  public static RebuildableCallFactory provideBackendCallFactory(Context context,
      AuthInterceptor authInterceptor, HttpLoggingInterceptor loggingInterceptor,
      CustomDns customDns) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // no null call factory is ever handed out.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBackendCallFactory(context, authInterceptor, loggingInterceptor, customDns));
  }
}
