package com.niaogebiji.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import elvevel.utils.VolleryUtils;

/** Runs the main looper until the server's answers (delivered there by Volley) make a condition true. */
public final class Idle {
    private Idle() { }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until Volley has delivered the answer of every request the app sent. */
    public static void untilAnswered() {
        final Set<?> current = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(VolleryUtils.class, "requestQueue"), "mCurrentRequests");
        until("the answers", () -> {
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }
}
