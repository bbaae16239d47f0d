package com.niaogebiji.testing;

import com.tencent.tinker.lib.tinker.Tinker;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric creates the Application afresh for every test, in the same JVM, while Tinker keeps its
 * instance in a static that refuses a second install ("Tinker instance is already set"). On a device
 * the process starts once; here the static is cleared before each test's Application is created.
 * Tinker also tells the main process by its pid, which Robolectric leaves at 0: the app's process
 * gets a pid, as on a device.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class TinkerReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Tinker.class, "sInstalled", false);
        ShadowProcess.setPid(1000);
    }
}
