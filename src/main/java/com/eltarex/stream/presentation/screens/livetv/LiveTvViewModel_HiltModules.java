package com.eltarex.stream.presentation.screens.livetv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules that register LiveTvViewModel with the Hilt view model factory.
 */
@OriginatingElement(
    topLevelClass = LiveTvViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LiveTvViewModel_HiltModules {
  // Private constructor, so this class can't be instantiated; it only groups the two modules
  // below.
  private LiveTvViewModel_HiltModules() {
  }

  /**
   * Binds LiveTvViewModel into the Hilt view model map, keyed by its @LazyClassKey.
   */
  @dagger.Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Installed only in ViewModelComponent. The class key here must match the one in KeyModule, or
     * the key set and the view model map disagree.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LiveTvViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LiveTvViewModel viewModel);
  }

  /**
   * Adds the @LazyClassKey of LiveTvViewModel to the Hilt view model key set.
   */
  @dagger.Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Installed in ActivityRetainedComponent. The value true is only a marker: what matters is
     * that the key is present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LiveTvViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
