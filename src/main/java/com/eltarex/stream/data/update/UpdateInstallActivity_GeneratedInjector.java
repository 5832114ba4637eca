/*
 * Declares an entry point installed in the activity component. Calling injectUpdateInstallActivity
 * with an activity fills that activity's injected members.
 */
package com.eltarex.stream.data.update;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UpdateInstallActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UpdateInstallActivity_GeneratedInjector {
  void injectUpdateInstallActivity(UpdateInstallActivity activity);
}
