/*
 * Enrolls AppUpdateViewModel in Hilt's view model lookup. BindsModule, in the view model
 * component, binds the class key to the injected instance. KeyModule, in the activity-retained
 * component, adds the key to a key set so the view model is listed as injectable before an
 * instance exists.
 */
package com.eltarex.stream.presentation.screens.update;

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
        topLevelClass = AppUpdateViewModel.class
)
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation",
        "nullness:initialization.field.uninitialized"
})
public final class AppUpdateViewModel_HiltModules {
    private AppUpdateViewModel_HiltModules() {
    }

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Binding declaration only; it places the AppUpdateViewModel binding in the ViewModel map
         * under its class key.
         */
        @Binds
        @IntoMap
        @LazyClassKey(AppUpdateViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(AppUpdateViewModel vm);
    }

    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Returns true every time; the key's membership in the set is what counts.
         */
        @Provides
        @IntoMap
        @LazyClassKey(AppUpdateViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
