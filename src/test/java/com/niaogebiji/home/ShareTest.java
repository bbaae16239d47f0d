/*
 * Checks the current article page's share sheet: WeChat reports that it is not installed and
 * leaves the sheet open, while QQ closes it. A Weibo share whose thumbnail cannot be downloaded
 * must still end its loading dialog.
 */
package com.niaogebiji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import elvevel.ui.activity.home.ArticleDetailActivity;

/** J15: the article's share sheet; the share apps are not installed here (stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends HomeTestBase {

    @Test
    public void shareSheetOpensAndItsButtonsRun() throws Exception {
        // The article opened from the first row of feed "4" supplies the "pic" extra used below.
        Intent intent = Articles.tapFeedRow("4", 0);
        ArticleDetailActivity article = Articles.open(intent);
        Articles.click(article.findViewById(R.id.img_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        Articles.click(sheet.findViewById(R.id.lv_wechatfrd));
        assertEquals("您的设备没有安装微信!", ShadowToast.getTextOfLatestToast());
        // The sheet stays open after the not-installed toast.
        assertTrue(sheet.isShowing());
        Articles.click(sheet.findViewById(R.id.lv_qq));
        assertFalse(sheet.isShowing());

        // Weibo while the thumbnail can't be fetched: the loading dialog ends
        StubServerProcess.post("mod", "stub", "act", "fail", "what", new URL(intent.getStringExtra("pic")).getPath());
        Articles.click(article.findViewById(R.id.img_share));
        Articles.click(ShadowDialog.getLatestDialog().findViewById(R.id.lv_weibo));
        // Taken straight after the Weibo tap, the latest dialog is the loading dialog shown while
        // the thumbnail is fetched.
        Dialog loading = ShadowDialog.getLatestDialog();
        Idle.until("the thumbnail's failure", () -> !loading.isShowing());
    }
}
