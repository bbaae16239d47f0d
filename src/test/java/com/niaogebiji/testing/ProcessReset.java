package com.niaogebiji.testing;

import com.android.volley.RequestQueue;
import com.tencent.tinker.lib.tinker.Tinker;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import elvevel.utils.VolleryUtils;

/**
 * Robolectric creates the Application afresh for every test, in the same JVM, where on a device the
 * process starts anew. What the app keeps in statics for the life of its process is made new here,
 * before each test's Application is created:
 * - Tinker's instance, which refuses a second install ("Tinker instance is already set");
 * - the pid, which Robolectric leaves at 0, and by which Tinker tells the main process;
 * - VolleryUtils' request queue: an answer still on its way when a test ends is dropped with that
 *   test's main looper, and Volley then holds back every later request with the same method and URL.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class ProcessReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Tinker.class, "sInstalled", false);
        ShadowProcess.setPid(1000);
        RequestQueue queue = ReflectionHelpers.getStaticField(VolleryUtils.class, "requestQueue");
        if (queue != null) queue.stop();
        ReflectionHelpers.setStaticField(VolleryUtils.class, "requestQueue", null);
    }
}
