/*
 * Creates LiveChannelHistoryStore objects from an application-qualified Context. The single
 * provider field is read on each get(), and the Context goes straight to the store's constructor
 * through newInstance. Callers that already hold a Context can skip the provider and call
 * newInstance themselves. Both create overloads end in the same constructor.
 */
package com.eltarex.stream.data.livetv;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LiveChannelHistoryStore_Factory implements Factory<LiveChannelHistoryStore> {
  private final Provider<Context> contextProvider;

  public LiveChannelHistoryStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveChannelHistoryStore get() {
    // A new history store results from each call; this method does no caching of its own.
    return newInstance(contextProvider.get());
  }

  public static LiveChannelHistoryStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new LiveChannelHistoryStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static LiveChannelHistoryStore_Factory create(Provider<Context> contextProvider) {
    return new LiveChannelHistoryStore_Factory(contextProvider);
  }

  public static LiveChannelHistoryStore newInstance(Context context) {
    return new LiveChannelHistoryStore(context);
  }
}
