package com.eltarex.stream.presentation.screens.login;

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
 * Hilt modules that register IptvCodeLoginViewModel with the Hilt view model factory.
 */
@OriginatingElement(
    topLevelClass = IptvCodeLoginViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class IptvCodeLoginViewModel_HiltModules {
  // Private constructor, so this class can't be instantiated; it exists only as a container for
  // the modules.
  private IptvCodeLoginViewModel_HiltModules() {
  }

  /**
   * Binds IptvCodeLoginViewModel into the Hilt view model map, keyed by its @LazyClassKey.
   */
  @dagger.Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Installed only in ViewModelComponent. Its class key has to match KeyModule's, or the view
     * model map and the key set fall out of step.
     */
    @Binds
    @IntoMap
    @LazyClassKey(IptvCodeLoginViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IptvCodeLoginViewModel viewModel);
  }

  /**
   * Adds the @LazyClassKey of IptvCodeLoginViewModel to the Hilt view model key set.
   */
  @dagger.Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Installed in ActivityRetainedComponent. The true value is only a marker, because key
     * presence is what registers the view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(IptvCodeLoginViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
