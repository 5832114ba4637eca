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
 * Hilt modules that register DeviceLoginViewModel with the Hilt view model factory.
 */
@OriginatingElement(
    topLevelClass = DeviceLoginViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeviceLoginViewModel_HiltModules {
  // Private constructor, so this class can't be instantiated; it only holds the nested modules.
  private DeviceLoginViewModel_HiltModules() {
  }

  /**
   * Binds DeviceLoginViewModel into the Hilt view model map, keyed by its @LazyClassKey.
   */
  @dagger.Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Installed only in ViewModelComponent. The class key must equal the one in KeyModule so the
     * key-set entry finds this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DeviceLoginViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceLoginViewModel viewModel);
  }

  /**
   * Adds the @LazyClassKey of DeviceLoginViewModel to the Hilt view model key set.
   */
  @dagger.Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Installed in ActivityRetainedComponent. The returned true is a marker, and only the presence
     * of the class key counts.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DeviceLoginViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
