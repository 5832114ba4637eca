/*
 * Registers AiCollectionsViewModel with Hilt in two parts. BindsModule, installed in
 * ViewModelComponent, maps its lazy class key to the injected instance typed as ViewModel.
 * KeyModule, installed in ActivityRetainedComponent, adds the same key to the HiltViewModelMap key
 * set.
 */
package com.eltarex.stream.presentation.common;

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

@OriginatingElement(
    topLevelClass = AiCollectionsViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AiCollectionsViewModel_HiltModules {
  // Private constructors here and in both modules block instantiation. BindsModule only declares
  // an abstract binding, and KeyModule only a static provider method.
  private AiCollectionsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AiCollectionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AiCollectionsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AiCollectionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
