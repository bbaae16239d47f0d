/*
 * Runs a full app start under Robolectric with native graphics. The stub server process is started
 * first, and the Application is checked to be SampleApplication. The launcher activity is found
 * through the package manager's launch intent rather than named in code. The test waits until the
 * Home tab's feed has rows and checks that the four bottom-bar entries are visible. It then draws
 * the window's decor view into a bitmap and writes it as a PNG under target/screenshots.
 */
package com.niaogebiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import elvevel.ui.fragment.home.HomeNewNewFragment;
import tinker.sample.android.app.SampleApplication;

/**
 * The start, as Android does it: the Application the manifest names, then the activity the manifest
 * marks as launcher, against the server stand-in; the screen is saved to target/screenshots/start.png.
 * It is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherShowsBottomBarAndHomeTab() throws Exception {
        StubServerProcess.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SampleApplication);
        // Resolving the launcher from the package's launch intent means a change of launcher
        // activity in the manifest needs no change here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes its window
        // visible. The cast requires the launcher to be a FragmentActivity, because the support
        // fragment manager is used below.
        final FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        // All three conditions must hold together: HomeNewNewFragment sits in content_fragment,
        // its recycleview exists, and the list has at least one child, which happens only once
        // feed data has arrived.
        Idle.until("the Home tab's feed", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_fragment) instanceof HomeNewNewFragment
                && activity.findViewById(R.id.recycleview) != null
                && ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycleview)).getChildCount() > 0);
        for (int id : new int[]{R.id.lv_home, R.id.lv_school, R.id.lv_study, R.id.lv_my}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the test's working directory.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "start.png"))) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
