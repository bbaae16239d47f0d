package com.niaogebiji.home;

import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;

/** Server stand-in up before each test. */
public abstract class HomeTestBase {
    @Before
    public void server() {
        StubServerProcess.ensureStarted();
    }
}
