package com.niaogebiji.home;

import com.niaogebiji.testing.StubServerProcess;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/** Server stand-in up before each test; Tinker's process-wide instance cleared after it (a new Application comes with every test). */
public abstract class HomeTestBase {
    @Before
    public void server() {
        StubServerProcess.ensureStarted();
    }

    @After
    public void tinkerOncePerApplication() {
        ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Tinker.class, "sInstalled", false);
    }
}
