/*
 * Supplies SubtitleOffsetStore instances to the injection graph by turning a Context provider into
 * a store on demand. get() fetches a Context and passes it to newInstance, the one place the
 * constructor is called.
 */
package com.eltarex.stream.data.subtitles;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SubtitleOffsetStore_Factory implements Factory<SubtitleOffsetStore> {
  private final Provider<Context> contextProvider;

  public SubtitleOffsetStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubtitleOffsetStore get() {
    return newInstance(contextProvider.get());
  }

  // Accepts a plain javax.inject provider and wraps it with Providers.asDaggerProvider, so the
  // field keeps a single provider type.
  public static SubtitleOffsetStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new SubtitleOffsetStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SubtitleOffsetStore_Factory create(Provider<Context> contextProvider) {
    return new SubtitleOffsetStore_Factory(contextProvider);
  }

  // Callers that already hold a Context can use this directly, without any provider.
  public static SubtitleOffsetStore newInstance(Context context) {
    return new SubtitleOffsetStore(context);
  }
}
