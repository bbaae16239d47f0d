package com.niaogebiji.search;

import com.tencent.tinker.lib.tinker.Tinker;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for every test in one class loader, while Tinker allows one
 * install per process: forget the install after each test so the next Application can install it.
 */
final class FreshApp {
    private FreshApp() { }

    static void forgetTinker() {
        try {
            for (String name : new String[]{"sInstance", "sInstalled"}) {
                Field f = Tinker.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, name.equals("sInstance") ? null : Boolean.FALSE);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
