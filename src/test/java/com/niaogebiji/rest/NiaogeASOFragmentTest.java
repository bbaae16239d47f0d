/*
 * Hosts the ASO fragment from newInstance() in a bare FragmentActivity. The page state is read
 * from the WebView shadow and the no-data panel. host() keeps the ActivityController so that
 * tearDown can destroy the host after each test. The offline test clears the active network before
 * hosting, because the fragment chooses between the page and the panel while it is created. It
 * then restores the network and shows that the reload button loads the page again. The panel hides
 * only when onPageFinished is called by hand.
 */
package com.niaogebiji.rest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.niaogebiji.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import elvevel.ui.fragment.aso.NiaogeASOFragment;

/** J31: the ASO tab, its fragment hosted in a FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class NiaogeASOFragmentTest {
    /**
     * Set only by host(), so every test must call host() for tearDown to have a controller to
     * destroy.
     */
    private ActivityController<FragmentActivity> controller;

    private FragmentActivity host() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NiaogeASOFragment.newInstance()).commitNow();
        return activity;
    }

    @After
    public void tearDown() {
        controller.destroy();   // the fragment is a single instance: free it for the next test
    }

    @Test
    public void showsTheAsoPage() {
        FragmentActivity activity = host();
        WebView web = activity.findViewById(R.id.webView_x5);
        // The loaded URL comes from the shadow, since no page actually loads under Robolectric.
        assertEquals("http://aso.app.example/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_nodata).getVisibility());
    }

    @Test
    public void offlineShowsThePanelAndReloadBringsThePageBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is saved so it can be restored later for the reload.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // This has to happen before host(), because the panel is already showing by the time setup
        // returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentActivity activity = host();
        WebView web = activity.findViewById(R.id.webView_x5);
        View panel = activity.findViewById(R.id.lv_nodata);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        // The reload button checks connectivity again on each click, so while offline it loads
        // nothing.
        activity.findViewById(R.id.tv_load).performClick();   // still offline: nothing happens
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(web).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.findViewById(R.id.tv_load).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("http://aso.app.example/", shadowOf(web).getLastLoadedUrl());
        // onPageFinished is invoked by hand; the swap back from the panel to the page happens in
        // that callback, not when the URL is loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://aso.app.example/");
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
