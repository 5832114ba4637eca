/*
 * Builds XtreamDirectClient objects by pulling an XtreamDirectApi from a provider and passing it
 * to the client's constructor. The two create overloads accept either provider type, and get()
 * routes through newInstance, so every construction path ends in the same constructor call.
 */
package com.eltarex.stream.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class XtreamDirectClient_Factory implements Factory<XtreamDirectClient> {
  private final Provider<XtreamDirectApi> apiProvider;

  public XtreamDirectClient_Factory(Provider<XtreamDirectApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public XtreamDirectClient get() {
    // The API is resolved afresh on each call and nothing is kept here, so two get() calls yield
    // two separate clients.
    return newInstance(apiProvider.get());
  }

  /**
   * Adapts a javax.inject provider so the field always holds the Dagger provider type; the other
   * overload skips this step.
   */
  public static XtreamDirectClient_Factory create(javax.inject.Provider<XtreamDirectApi> apiProvider) {
    return new XtreamDirectClient_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static XtreamDirectClient_Factory create(Provider<XtreamDirectApi> apiProvider) {
    return new XtreamDirectClient_Factory(apiProvider);
  }

  public static XtreamDirectClient newInstance(XtreamDirectApi api) {
    return new XtreamDirectClient(api);
  }
}
