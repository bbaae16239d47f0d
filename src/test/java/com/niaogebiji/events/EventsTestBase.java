package com.niaogebiji.events;

import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;

/** Server stand-in up before each test. */
public abstract class EventsTestBase {
    @Before
    public void server() {
        StubServerProcess.ensureStarted();
    }
}
