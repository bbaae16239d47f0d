package com.niaogebiji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.niaogebiji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elvevel.ui.activity.home.ArticleDetailActivity;

/** J15: the article's share sheet; the share apps are not installed here (stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends HomeTestBase {

    @Test
    public void shareSheetOpensAndItsButtonsRun() {
        ArticleDetailActivity article = Articles.open(Articles.tapFeedRow("4", 0));
        Articles.click(article.findViewById(R.id.img_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        Articles.click(sheet.findViewById(R.id.lv_wechatfrd));
        assertEquals("您的设备没有安装微信!", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        Articles.click(sheet.findViewById(R.id.lv_qq));
        assertFalse(sheet.isShowing());
    }
}
