package com.niaogebiji.events;

import com.niaogebiji.testing.StubServerProcess;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/**
 * Server stand-in up before each test; after it, Tinker's process-wide instance is cleared, because
 * Robolectric creates the Application (which installs Tinker once per process) again for every test.
 */
public abstract class EventsTestBase {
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
